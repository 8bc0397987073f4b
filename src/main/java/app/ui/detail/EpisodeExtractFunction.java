/*
 * Function that reads the Serializable stored under the "param_episode" key of a Bundle; a missing
 * key gives null, as with any Bundle lookup.
 */
package app.ui.detail;

import android.os.Bundle;

import h.a.j0.g_2;

public final class EpisodeExtractFunction implements g_2 {
    public static final EpisodeExtractFunction INSTANCE = new EpisodeExtractFunction();

    @Override
    public final Object apply(Object obj) {
        int i = VideoDetailFragment.DEFAULT_INDEX;
        return ((Bundle) obj).getSerializable("param_episode");
    }
}
