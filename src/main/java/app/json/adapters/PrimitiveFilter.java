/*
 * A predicate that is true when the element is a JSON primitive. It casts its argument, so
 * anything that is not a JsonElement throws ClassCastException.
 */
package app.json.adapters;

import com.google.gson.JsonElement;

import java8.util.function.Predicate;

public final class PrimitiveFilter implements Predicate {
	public static final PrimitiveFilter INSTANCE = new PrimitiveFilter();
	
	@Override public final boolean test(final Object element) {
		return ((JsonElement) element).isJsonPrimitive();
	}
}
