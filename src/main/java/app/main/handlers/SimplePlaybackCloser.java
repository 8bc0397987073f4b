/*
 * Shared stateless instance that asks the given activity to remove the fragment tagged
 * "SimplePlaybackFragment".
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.d_2;

public final class SimplePlaybackCloser implements d_2 {
    public static final SimplePlaybackCloser INSTANCE = new SimplePlaybackCloser();

    @Override
    public final void accept(Object obj) {
        ((CODESMainActivity) obj).removeFragmentByTag("SimplePlaybackFragment");
    }
}
