/*
 * Shows a section row as a horizontally paged strip of content items, with optional timed
 * auto-advance. onViewCreated sizes the pager, shows progress and fetches the row;
 * ObjectListCallback then calls clearItems, showItems and setControlsHidden. The wrap logic
 * expects a copy of the last item on page 0 and a copy of the first item on the last page. One
 * main-thread handler holds at most one pending advance: each page selection reschedules it and
 * onPause cancels it.
 */
package app.ui.rows;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import app.config.RemoteConfig;
import app.config.Section;
import app.deeplink.RouteController;
import app.network2.ApiClient;
import app.tv.detail.BaseDetailFragment;
import app.ui.sections.SectionFragment;
import app.ui.widgets.FixedDurationScroller;
import app.video.ItemsPagerAdapter;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;


import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.content.model.ContentItem;
import timber.log.Timber;

public class FeaturedFragment extends BaseDetailFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public ViewPager pager;
    public Handler handler;
    public Runnable autoScrollTask;
    public Section row;
    public ItemsPagerAdapter adapter;
    public static final int DEFAULT_INDEX;

    public FeaturedFragment() {
    }

    /**
     * GONE (8) hides the view and VISIBLE (0) shows it; a parent SectionFragment is told whether
     * the row has content even when there is no view.
     */
    public final void setControlsHidden(boolean hidden) {
        if (this.getView() != null) {
            View view = this.getView();
            byte visibility;
            if (hidden) {
                visibility = 8;
            } else {
                visibility = 0;
            }

            if (view != null) {
                view.setVisibility(visibility);
            }
        }

        if (this.getParentFragment() instanceof SectionFragment) {
            ((SectionFragment)this.getParentFragment()).onRowLoaded(!hidden);
        }

    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public ItemsPagerAdapter createAdapter(List<ContentItem> items) {
        return new ItemsPagerAdapter(this.getChildFragmentManager(), items);
    }

    public final void scheduleAutoScroll() {
        // The remote interval passes NonZeroPredicate and a seconds MillisConverter, with 5000 ms
        // passed last; an interval of 3 gives 3000 ms.
        long delay = (Long) this.remoteConfig.f(RemoteConfig::getSliderAutoAdvanceInterval).a(NonZeroPredicate.INSTANCE).f(new MillisConverter(TimeUnit.SECONDS)).j(5000L);
        // Removing first keeps at most one advance pending, so repeated selections restart the
        // delay instead of stacking posts.
        this.handler.removeCallbacks(this.autoScrollTask);
        if (this.row != null && this.row.isAutoAdvance()) {
            this.handler.postDelayed(this.autoScrollTask, delay);
        }

    }

    public void setScrollSpeed(int durationMillis) {
        // Replaces the pager's internal scroller through reflection to control the scroll duration
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
            FixedDurationScroller scroller = new FixedDurationScroller(this.pager.getContext(), sInterpolator);
            scroller.duration = durationMillis;
            mScroller.set(this.pager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            // If the field cannot be replaced, the trace is printed and the pager keeps its
            // current scroller.
            e.printStackTrace();
        }

    }

    /**
     * The reply has come: the progress goes and the old pages are dropped.
     */
    public void clearItems() {
        hideProgress();
        this.adapter = null;
        if (this.pager != null) {
            this.pager.setAdapter(null);
        }
    }

    public void showItems(List<ContentItem> items) {
        Timber.d("swap " + this.getActivity() + " " + this.isAdded() + " " + this);
        // A response can arrive after the fragment is detached; then nothing is built and the
        // adapter stays null after clearItems.
        if (this.isAdded()) {
            this.adapter = this.createAdapter(items);
            if (this.pager != null && this.adapter != null) {
                try {
                    this.pager.setAdapter(this.adapter);
                    // Page 1 is the first real item, because page 0 holds the copy of the last
                    // one.
                    this.pager.setCurrentItem(1, false);
                    this.pager.setOnPageChangeListener(this);
                    this.scheduleAutoScroll();
                } catch (IllegalStateException | NullPointerException ignored) {
                }
            }

        }
    }

    public void onPageScrollStateChanged(int state) {
        // 0 and 1 are ViewPager's idle and dragging states: settling restores the 1000 ms scroll
        // speed, and a drag switches to 100 ms.
        if (state == 0) {
            this.setScrollSpeed(1000);
            // Wraps around from the padding pages at either end of the list
            int item = this.pager.getCurrentItem();
            // Example: items A B C padded to C A B C A give a count of 5 and a last of 3; resting
            // on page 0 jumps to page 3 (C), and resting on page 4 jumps to page 1 (A).
            int last = this.pager.getAdapter().getCount() - 2;
            if (item == 0) {
                this.pager.setCurrentItem(last, false);
            } else if (item > last) {
                this.pager.setCurrentItem(1, false);
            }
        } else if (state == 1) {
            this.setScrollSpeed(100);
        }

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        this.scheduleAutoScroll();
    }

    public void onClick(View v) {
        Timber.d("onClick");
        // CurrentItemMapper, ObjectToItemMapper and NotSeenPredicate are applied to the adapter;
        // NotSeenPredicate may show a lock, and only a non-null result is routed.
        Object item = h.a.t.h(this.adapter).f(new CurrentItemMapper(this)).f(ObjectToItemMapper.INSTANCE).a(new NotSeenPredicate(this)).a;
        if (item != null) {
            Timber.d("openObject");
            RouteController.routeContentItem((ContentItem) item);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.row = (Section)this.getArguments().getSerializable("param_row");
        }

        // Created once per instance so that removeCallbacks in scheduleAutoScroll and onPause
        // matches the posted runnable.
        this.handler = new Handler(Looper.getMainLooper());
        this.autoScrollTask = new AutoAdvanceRunnable(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_featured, container, false);
    }

    public void onDestroyView() {
        if (this.pager != null) {
            this.pager.setAdapter(null);
        }

        super.onDestroyView();
    }

    public void onPause() {
        super.onPause();
        // Cancels a pending advance so the pager does not move while paused; onResume reschedules
        // it once items are loaded.
        if (this.handler != null && this.autoScrollTask != null) {
            this.handler.removeCallbacks(this.autoScrollTask);
        }

    }

    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            this.scheduleAutoScroll();
        }

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.pager = (ViewPager)view.findViewById(R.id.horizontal_pager);
        if (this.pager != null) {
            // Integer division: a width of 1000 gives 1000 / 16 = 62, times 9 = 558 px; the width
            // -1 is MATCH_PARENT.
            int height = this.getScreenWidth() / 16 * 9;
            this.pager.setLayoutParams(new FrameLayout.LayoutParams(-1, height));
        }

        this.setScrollSpeed(1000);
        this.showProgress();
        ApiClient api = App.instance.appComponent.apiClient;
        if (api != null && this.row != null) {
            ApiClient.RequestOptions options = new ApiClient.RequestOptions();
            // Requests from index 0; the fetch is skipped when there is no API client or row.
            options.withStartIndex(0);
            api.fetch(this.row, options, new ObjectListCallback(this));
        }

    }

    static {
        DEFAULT_INDEX = 0;
    }
}
