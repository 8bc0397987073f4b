/*
 * Long-press handler that toggles the favorite checkbox by running its click handling, as if the
 * user had tapped it.
 */
package app.ui.detail;

import android.view.View;
import timber.log.Timber;


public final class LongClickPerformer implements View.OnLongClickListener {
    public final VideoDetailFragment fragment;

    public LongClickPerformer(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onLongClick(View view) {
        VideoDetailFragment videoDetailFragment = this.fragment;
        Timber.d("onLongClickOption");
        videoDetailFragment.favoriteCheck.performClick();
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
