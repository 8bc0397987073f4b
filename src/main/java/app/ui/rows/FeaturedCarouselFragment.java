/*
 * Featured pager variant that uses a LoopingPagerAdapter, sizes itself from the theme's tablet
 * slider width, and keeps the pager inside the adapter's middle range. After items arrive it jumps
 * to startIndex. Whenever a selection lands on endIndex or two pages before startIndex, it jumps
 * without animation to the matching page at the other end and then animates one step.
 * suppressPageEvents is set around these jumps so that the onPageSelected calls they trigger skip
 * the wrap logic.
 */
package app.ui.rows;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.content.model.ContentItem;
import app.tv.slider.PageState;
import app.video.ItemsPagerAdapter;
import app.video.LoopingPagerAdapter;

import com.rcs.socialclub.tv.R;

import java.util.List;

public class FeaturedCarouselFragment extends FeaturedFragment {


    public boolean suppressPageEvents;
    public PageState pageTransformer;
    public static final int DEFAULT_SLOT;

    public FeaturedCarouselFragment() {
    }

    /**
     * Width comes from ItemSortKeyMapper over the theme config, with DEFAULT_PAGE_WIDTH passed
     * last; the base class turns it into a 16:9 height.
     */
    public int getScreenWidth() {
        return (Integer) this.themeConfig.f(ItemSortKeyMapper.INSTANCE).j(LoopingPagerAdapter.DEFAULT_PAGE_WIDTH);
    }

    public ItemsPagerAdapter createAdapter(List<ContentItem> items) {
        return new LoopingPagerAdapter(this.getChildFragmentManager(), items);
    }

    public void setScrollSpeed(int durationMillis) {
        // The drag speed of 100 ms is raised to 250 ms here; the idle speed of 1000 passes
        // unchanged.
        if (durationMillis == 100) {
            durationMillis = 250;
        }

        super.setScrollSpeed(durationMillis);
    }

    public void showItems(List<ContentItem> items) {
        super.showItems(items);
        if (this.isAdded()) {
            this.suppressPageEvents = true;
            this.pager.setCurrentItem(((LoopingPagerAdapter)this.adapter).startIndex, true);
            this.suppressPageEvents = false;
        }

    }

    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    public void onPageSelected(int position) {
        // With one page or none, nothing wraps and no auto-scroll is scheduled.
        if (this.adapter.getCount() <= 1) {
            return;
        }
        if (!this.suppressPageEvents) {
            // Re-positions the pager when it reaches either end of the looping adapter
            LoopingPagerAdapter looping = (LoopingPagerAdapter) this.adapter;
            if (position == looping.endIndex) {
                this.suppressPageEvents = true;
                // Example: with startIndex 5 and endIndex 20, selecting page 20 jumps to page 3
                // and then animates to page 4.
                int dupe = looping.startIndex - 1;
                if (dupe < 0) {
                    dupe = 0;
                }

                this.pager.setCurrentItem(--dupe < 0 ? 0 : dupe, false);
                int settled = ((LoopingPagerAdapter)this.adapter).startIndex - 1;
                this.pager.setCurrentItem(settled < 0 ? 0 : settled, true);
                this.suppressPageEvents = false;
            }

            LoopingPagerAdapter current = (LoopingPagerAdapter) this.adapter;
            int edge = current.startIndex - 2;
            // Mirror case with the same numbers: selecting page 3 jumps to page 20 and animates to
            // page 19, capped at the last page.
            if (position == (edge < 0 ? 0 : edge)) {
                this.suppressPageEvents = true;
                this.pager.setCurrentItem(current.endIndex, false);
                LoopingPagerAdapter latest = (LoopingPagerAdapter) this.adapter;
                int next = latest.endIndex - 1;
                this.pager.setCurrentItem(next >= latest.getCount() ? latest.getCount() - 1 : next, true);
                this.suppressPageEvents = false;
            }
        }

        this.scheduleAutoScroll();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_featured, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated has to run first because it assigns pager.
        int padding = (int) this.getActivity().getResources().getDimension(R.dimen.pager_padding);
        this.pager.setPadding(0, padding, 0, padding);
        this.pager.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        this.pageTransformer = new PageState();
        this.pager.setPageTransformer(false, this.pageTransformer);
        this.pager.addOnLayoutChangeListener(new CarouselLayoutChangeListener(this));
    }

    static {
        DEFAULT_SLOT = 0;
    }
}
