/*
 * Portrait header that shows playback as a ViewPager, hidden until showPlayer builds a
 * VideoPagerAdapter; clickTarget is visible whenever the pager is hidden. Swiping away from the
 * primary page fades the pager to alpha 0 over a duration of 1000 and then runs
 * ScrollPageRunnable, which may route next or previous and calls showPlayer again. That call
 * rebuilds the adapter on its primary page. Changes to the single-session period data also snap
 * the pager back to that page.
 */
package app.playback.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;


import app.config.AppUtils;
import app.state.PeriodState;

public class PortraitVideoHeaderFragment extends SubscriptionFragment implements ViewPager.OnPageChangeListener {

    //region Variables

    public ViewPager pager;
    public VideoPagerAdapter pagerAdapter;

    //endregion

    //region Life Cycle Methods

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_portrait_video_header, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = view.findViewById(R.id.pager_video);
        pager.addOnPageChangeListener(this);
        // The pager stays hidden until updatePager finds a usable adapter.
        pager.setVisibility(View.GONE);

        h.a.t<PeriodState> playerItem = App.instance.appComponent.getPlaybackController().getSingleSessionPlayer();
        PagerSelectionConsumer consumer = new PagerSelectionConsumer(this);
        Object value = playerItem.a;
        if (value != null) {
            consumer.accept(value);
        }
    }

    @Override
    public void onDestroyView() {
        if (pager != null) {
            // The pager is null when the view was never created; the listener is removed before
            // the view is torn down.
            pager.removeOnPageChangeListener(this);
        }

        super.onDestroyView();
    }

    @Override
    public void showPlayer() {
        pagerAdapter = new VideoPagerAdapter(getChildFragmentManager(), mediaType);
        // updatePager is posted rather than called, so the adapter is set on a later pass of the
        // view's queue, after super.showPlayer below has run.
        pager.post(this::updatePager);

        super.showPlayer();
    }

    @Override
    public void hidePlayer() {
        playbackState = PlaybackState.STOPPED;

        pagerAdapter = null;
        updatePager();
    }

    public final void updatePager() {
        pager.setAdapter(pagerAdapter);
        // Example: pageCount 3 with primaryPosition 1 shows the pager on page 1 and hides
        // clickTarget; pageCount 1 or a null adapter hides the pager and shows clickTarget.
        if (pagerAdapter != null && pagerAdapter.pageCount > pagerAdapter.primaryPosition) {
            pager.setVisibility(View.VISIBLE);
            pager.setCurrentItem(pagerAdapter.primaryPosition);

            clickTarget.setVisibility(View.GONE);
        } else {
            pager.setVisibility(View.GONE);

            clickTarget.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onIntersectionChanged(boolean intersects) {
        if (intersects) {
            // Restores alpha 1 at once after the fade in onPageSelected left the pager
            // transparent.
            if (pager.getAlpha() != 1f) {
                AppUtils.fadeView(pager, 1f, 0, null);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Landing on the primary page, as updatePager and PagerPositionObserver do, starts
        // nothing.
        if (position != pagerAdapter.primaryPosition) {
            AppUtils.fadeView(pager, 0f, 1000, new ScrollPageRunnable(this, position));
        }
    }

    //endregion

}
