/*
 * Maps a PlaybackActivity to the localized upgrade-to-premium string from its resources; any other
 * argument type throws ClassCastException.
 */
package app.playback.ui;

import com.prinorix.playback.PlaybackActivity;

import com.rcs.socialclub.tv.R;

public final class UpgradeTextMapper implements h.a.j0.g_2 {
    @Override
    public final Object apply(final Object activity) {
        return ((PlaybackActivity) activity).getString(R.string.upgrade_to_premium);
    }

    public static final UpgradeTextMapper INSTANCE = new UpgradeTextMapper();
}
