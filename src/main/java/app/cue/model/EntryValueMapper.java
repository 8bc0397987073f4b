package app.cue.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import h.a.j0.g_2;

import java.util.Map;
import java.util.Objects;

public final class EntryValueMapper implements g_2<Map.Entry<String, JsonElement>, String> {
	public final RequestSpec spec;

	@Override
	public final String apply(Map.Entry<String, JsonElement> entry) {
		// The spec is never read beyond this non-null check.
		RequestSpec spec = this.spec;
		Objects.requireNonNull(spec);
		JsonElement value = entry.getValue();
		Objects.requireNonNull(value);
		// A primitive value is unwrapped through getAsString(), and any other JSON value keeps its toString() text.
		// Null values are rejected.
		return value instanceof JsonPrimitive ? value.getAsString() : value.toString();
	}

	public EntryValueMapper(RequestSpec spec) {
		this.spec = spec;
	}
}
