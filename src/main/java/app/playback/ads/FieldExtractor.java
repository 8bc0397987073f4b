package app.playback.ads;

import app.lifecycle.Holder;

/**
 * Mapping function that unwraps a holder to its value.
 */
public final class FieldExtractor implements h.a.j0.g_2 {


	public static final FieldExtractor INSTANCE = new FieldExtractor();

	@Override
	public Object apply(Object o) {

		return ((Holder)o).value;

	}
}
