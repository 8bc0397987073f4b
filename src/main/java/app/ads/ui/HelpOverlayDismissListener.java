/*
 * Dismisses the cues help overlay on click. It stores the incremented view count in shared
 * preferences, hides the clicked view, and then notifies the playback fragment.
 */
package app.ads.ui;

import android.content.SharedPreferences;
import android.view.View;

import app.share.Prefs;

import java.util.Objects;

public final class HelpOverlayDismissListener implements View.OnClickListener {
    public HelpOverlayDismissListener(PlaybackFragment host, long viewedCount) {
        this.host = host;
        this.viewedCount = viewedCount;
    }

    @Override
    public final void onClick(View v) {
        final PlaybackFragment fragment = this.host;
        long count = this.viewedCount;
        Objects.requireNonNull(fragment);
        SharedPreferences.Editor edit = Prefs.getPreferences().edit();
        // Example: a viewedCount of 2 captured at construction is saved as 3; apply writes the
        // change asynchronously.
        edit.putLong("cuesHelpOverlayCountViewed", count + 1L);
        edit.apply();
        v.setVisibility(View.GONE);
        fragment.onHelpOverlayDismissed();
    }

    public final PlaybackFragment host;
    public final long viewedCount;
}
