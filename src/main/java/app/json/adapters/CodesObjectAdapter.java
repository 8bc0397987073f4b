package app.json.adapters;

import app.content.model.Content;
import app.content.model.ContentType;
import app.cue.model.Cue;
import app.cue.model.TimedCue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java8.util.Optional;
import java8.util.function.Function;

import java.io.IOException;

/**
 * Picks the concrete model class from the "type" field. It then passes the whole tree to Gson's
 * next adapter for that class.
 */
public class CodesObjectAdapter extends TypeAdapter {
	public final CodesObjectAdapterFactory factory;
	
	public CodesObjectAdapter(final CodesObjectAdapterFactory factory) {
		this.factory = factory;
	}
	
	@Override @SuppressWarnings("unchecked")
	public Object read(final JsonReader in) throws IOException {
		
		// The value is parsed into a tree because "type" must be read before the class is known,
		// and the tree is edited below. JSON null gives null; any other non-object value throws
		// IllegalStateException.
		final JsonElement json = JsonParser.parseReader(in);
		if (json.isJsonNull()) {
			return null;
		}
		
		//make sure "type" exists
		final JsonElement typeElement = json.getAsJsonObject().get("type");
		if (typeElement == null) {
			throw new IllegalArgumentException("tried to parse an object that doesn't have a type");
		}
		
		final String type = typeElement.getAsString();
		
		//get the type of model class for this object
		final Class<? extends Content> type1;
		
		// A cue with cue_type "loop" maps to TimedCue. Any other cue_type maps to Cue.
		if ("cue".equals(type)) {
			//we have to differentiate cues that are part of a unified loop
			//from cues that stand alone and aren't part of a unified loop
			
			//make sure "cue_type" exists
			final JsonElement type2 = json.getAsJsonObject().get("cue_type");
			if (type2 == null) {
				throw new IllegalArgumentException("tried to parse a cue object that doesn't have a cue_type");
			}
			
			type1 = "loop".equals(type2.getAsString()) ? TimedCue.class : Cue.class;
		} else {
			//get the class for the object type
			type1 = ContentType.classForType(type);
		}
		
		// A type with no model class fails here, so delegation never runs without a target class.
		if (type1 == null) {
			throw new IllegalArgumentException("encountered unknown CodesObject type: " + type);
		}
		
		if (json instanceof JsonObject) {
			//remove the user object from each package of a notification
			final JsonElement type3 = json.getAsJsonObject().get("type");
			
			// The "user" member is removed from each package of a notification before delegation,
			// so the model adapter never sees it.
			if (type3 != null && "notification".equals(type3.getAsString())) {
				final JsonElement packages = json.getAsJsonObject().get("packages");
				
				if (packages != null && packages instanceof JsonArray) {
					final JsonArray array = packages.getAsJsonArray();
					
					for (int i = 0; i < array.size(); i++) {
						final JsonElement child = array.get(i);
						if (child != null && child instanceof JsonObject) {
							final JsonElement user = child.getAsJsonObject().remove("user");
						}
					}
				}
			}
		}
		
		//manually deserialize permissions
		
		if (json instanceof JsonObject) {
			//make sure "type" exists
			final JsonElement type2 = json.getAsJsonObject().get("type");
			if (type2 != null) {
				
				//for comments and posts, a "permissions" field may be a CSV string instead of
				//a JsonArray.  in this case, we parse the string into a JsonArray and use that instead.
				
				final Function<JsonElement, String> asString = JsonElement::getAsString;
				// This gives a string only for comments or posts whose "permissions" member is a
				// primitive. Otherwise it gives null and the tree is left alone.
				final String permissions = (String) Optional.ofNullable(type2)
				                                  .map(asString)
				                                  .filter(CommentOrPostFilter.INSTANCE)
				                                  .map(new PermissionsExtractor(json))
				                                  .filter(PrimitiveFilter.INSTANCE)
				                                  .map(asString)
				                                  .orElse(null);
				
				if (permissions != null) {
					final JsonArray permissionsArray = new JsonArray();
					
					// "a,b" becomes ["a","b"]. Split drops trailing empty entries, so "a,b," gives
					// the same array.
					for (final String perm : permissions.split(",")) {
						permissionsArray.add(perm == null ? JsonNull.INSTANCE : new JsonPrimitive(perm));
					}
					
					final JsonElement removed = json.getAsJsonObject().remove("permissions");
					json.getAsJsonObject().add("permissions", permissionsArray);
				}
			}
		}
		
		final TypeToken<?> token = TypeToken.get(type1);
		// getDelegateAdapter skips this factory, so the concrete class does not route back into
		// this adapter and recurse.
		final TypeAdapter<?> adapter = factory.gson.getDelegateAdapter(factory, token);
		
		return adapter.fromJsonTree(json);
	}
	
	@Override @SuppressWarnings("unchecked")
	public void write(final JsonWriter out, final Object value) throws IOException {
		// Writes with the adapter for the value's own model class, again skipping this factory. A
		// null value is written as JSON null.
		final Content codesObject = (Content) value;
		
		if (codesObject != null) {
			final Class<? extends Content> type = codesObject.getType().getModelClass();
			final TypeToken token = TypeToken.get(type);
			final TypeAdapter adapter = factory.gson.getDelegateAdapter(factory, token);
			
			//this should write the object using the appropriate model class adapter
			adapter.write(out, codesObject);
		}
		else {
			out.nullValue();
		}
	}
}
