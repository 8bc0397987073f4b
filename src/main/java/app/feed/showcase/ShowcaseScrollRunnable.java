/*
 * Deferred task that scrolls a showcase list to its start position with an offset and then builds
 * the video fragments around it. For a non-zero position the scroll is requested first and video
 * setup is posted to the recycler, so it runs after this runnable returns and the scroll has a
 * chance to lay out. Position zero skips scrolling and sets up the videos at once.
 */
package app.feed.showcase;

import android.content.res.Resources;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prinorix.app.App;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.share.UiHelper;

public final class ShowcaseScrollRunnable implements Runnable {
    public final ShowcaseVideoFragment fragment;
    public final int position;

    public ShowcaseScrollRunnable(ShowcaseVideoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        ShowcaseVideoFragment fragment = this.fragment;
        int position = this.position;

        if (position != 0) {
            // E.g. a start position of 5 sets currentPosition to 3 before initVideoFragments
            // replaces it with 5.
            fragment.currentPosition = position - 2;

            Object object = h.a.t.h(fragment.recyclerView.getLayoutManager())
                    .a(LinearLayoutPredicate.INSTANCE)
                    .f(LinearLayoutCast.INSTANCE).a;
            // The null check guards the cast; without a layout manager only the video setup below
            // runs.
            if (object != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) object;

                int offset;
                int screenSize = UiHelper.getMinScreenSize();
                if (App.instance.appComponent.getScreenConfig().isHorizontal()) {
                    // Horizontal example: 1920 px wide with a 1080 px minimum side gives (1920 -
                    // 1080) / 2 = 420 px.
                    offset = (Resources.getSystem().getDisplayMetrics().widthPixels - screenSize) / 2;
                } else {
                    int headerHeight = (Integer) ConfigurationManager.getPlayerSettings().f(ThemeConfig::getNavBackgroundHeight).j(0);

                    // Vertical example: 1920 px high, 1080 px minimum side and a 120 px nav
                    // background give (1920 - 1080) / 2 - 120 = 300 px.
                    offset = (Resources.getSystem().getDisplayMetrics().heightPixels - screenSize) / 2 - headerHeight;
                }

                layoutManager.scrollToPositionWithOffset(position, offset);
            }

            fragment.recyclerView.post(() -> fragment.initVideoFragments(position));
        } else {
            fragment.initVideoFragments(position);
        }
    }
}
