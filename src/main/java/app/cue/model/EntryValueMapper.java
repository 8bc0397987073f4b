package app.cue.model;

import e.j.e.q;
import e.j.e.u;

import h.a.j0.g_2;

import java.util.Map;
import java.util.Objects;

public final class EntryValueMapper implements g_2<Map.Entry<String, q>, String> {
	public final RequestSpec spec;

	@Override
	public final String apply(Map.Entry<String, q> entry) {
		// The spec is never read beyond this non-null check.
		RequestSpec spec = this.spec;
		Objects.requireNonNull(spec);
		q value = (q)entry.getValue();
		Objects.requireNonNull(value);
		// A u value is unwrapped through l(), and any other JSON value keeps its toString() text.
		// Null values are rejected.
		return value instanceof u ? value.l() : value.toString();
	}

	public EntryValueMapper(RequestSpec spec) {
		this.spec = spec;
	}
}
