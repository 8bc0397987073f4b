/*
 * Turns a JSON object into a Video. When the object has an "objects" array, its first entry is
 * used; otherwise the object itself is used.
 */
package app.json.adapters;

import app.config.AppUtils;
import app.content.model.Video;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CodesObjectParser {
	public static Video parseCodesObject(JsonObject json) {
		if (json == null) {
			return null;
		}
		Video cItem = null;
		
		if (json.has("objects")) {
			// If "objects" is not an array, this cast throws ClassCastException. An empty array
			// leaves cItem null.
			final JsonArray objects =  (JsonArray) json.get("objects");
			if (objects.size() > 0) {
				json = objects.get(0).getAsJsonObject();
				cItem = AppUtils.createGson().fromJson(json, Video.class);
			}
		}
		else {
			cItem = AppUtils.createGson().fromJson(json, Video.class);
		}
		
		return cItem;
	}
}
