/*
 * Maps a Uri to a label string resource by its scheme: "show" gives watch_now, "game" gives
 * play_now, and any other or null scheme gives learn_more.
 */
package video.listeners;

import android.net.Uri;

import com.rcs.socialclub.tv.R;

public final class ActionLabelMapper implements h.a.j0.g_2 {
    public static final ActionLabelMapper INSTANCE = new ActionLabelMapper();

    @Override
    public final Object apply(Object obj) {
        return "show".equals(((Uri) obj).getScheme()) ? Integer.valueOf(R.string.watch_now) : "game".equals(((Uri) obj).getScheme()) ? Integer.valueOf(R.string.play_now) : Integer.valueOf(R.string.learn_more);
    }
}
