/*
 * Maps a LifecycleTracker to its value field, read each time apply runs, not cached.
 */
package app.playback.ads;

import e.app.core.LifecycleTracker;

public final class FieldExtractor implements h.a.j0.g_2 {


	public static final FieldExtractor INSTANCE = new FieldExtractor();

	@Override
	public Object apply(Object o) {

		return ((LifecycleTracker)o).value;

	}
}
