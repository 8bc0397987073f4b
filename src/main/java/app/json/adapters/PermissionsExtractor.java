/*
 * A Function that ignores its argument and returns the "permissions" member of the held JSON
 * object, or null when that member is absent.
 */
package app.json.adapters;

import com.google.gson.JsonElement;

import java8.util.function.Function;

public final class PermissionsExtractor implements Function {
	public final JsonElement json;
	
	public PermissionsExtractor(final JsonElement json) {
		this.json = json;
	}
	
	@Override public final Object apply(final Object type) {
		return json.getAsJsonObject().get("permissions");
	}
}
