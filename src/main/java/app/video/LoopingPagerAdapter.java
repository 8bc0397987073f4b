/*
 * Makes the pager appear to wrap by rewriting the caller's item list in place. The last items are
 * copied in front and the first item is copied at the end, and startIndex and endIndex mark the
 * first and last real items in the padded list. Each page's width is the theme's slider width as a
 * fraction of the screen width, and each page is an AspectSliderFragment built with the same
 * argument key as the parent adapter.
 */
package app.video;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.content.model.ContentItem;
import app.share.DimensionUtils;
import app.tv.slider.AspectSliderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping pager adapter that creates instances of {@link AspectSliderFragment} for each item in
 * the list.
 * The adapter provides initial and hidden list of fragments to provide infinite looping
 */
public class LoopingPagerAdapter extends ItemsPagerAdapter {

    /**
     * Passed to j with the theme's tablet slider width when computing page widths.
     */
    public static final int DEFAULT_PAGE_WIDTH = DimensionUtils.dpToPx(120);

    public int startIndex;
    public int endIndex;

    public LoopingPagerAdapter(FragmentManager fragmentManager, List<ContentItem> items) {
        super(fragmentManager, items);
        // An empty list gets -1 for both bounds and a single item gets 0, and neither list is
        // padded.
        if (items.size() == 0) {
            this.startIndex = -1;
            this.endIndex = -1;
        } else if (items.size() == 1) {
            this.startIndex = 0;
            this.endIndex = 0;
        } else {
            int visiblePages = 1;
            // Drops the caller's padding: the last item's copy in front, the first's at the end.
            items.remove(0);
            items.remove(items.size() - 1);
            // After the removal above this only runs when the list is empty, that is, for two
            // items in, and then it adds nothing.
            if (visiblePages > items.size()) {
                int copies = visiblePages - items.size();
                ArrayList<ContentItem> otherItems = new ArrayList<>();
                for (int i = items.size() - copies - 1; i < items.size(); i++) {
                    if (i > 0) otherItems.add(items.get(i));
                }
                otherItems.addAll(items);
                for (int i = 0; i < copies; i++) {
                    if (items.size() > i) otherItems.add(items.get(i));
                }
                items.clear();
                items.addAll(otherItems);
            }

            ArrayList<ContentItem> otherItems = new ArrayList<>();
            // With visiblePages 1, the last two items go in front and the first goes at the end;
            // e.g. [A,B,C] becomes [B,C,A,B,C,A], with startIndex 2 at the real A and endIndex 4
            // at the real C.
            for (int i = items.size() - 1 - visiblePages; i < items.size(); i++) {
                if (i >= 0) otherItems.add(items.get(i));
            }
            otherItems.addAll(items);
            for (int i = 0; i < visiblePages; i++) {
                if (items.size() > i) otherItems.add(items.get(i));
            }

            this.startIndex = 1 + visiblePages;
            this.endIndex = otherItems.size() - 1 - visiblePages;
            items.clear();
            items.addAll(otherItems);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public float getPageWidth(int position) {
        int pageWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // e.g. a slider width of 360 px on a 1080 px wide screen gives 0.333, so about three pages
        // fit across.
        return (float) ConfigurationManager.getPlayerSettings().f(ThemeConfig::getSliderWidthTablet).j(DEFAULT_PAGE_WIDTH) / (float) pageWidth;
    }

    @Override
    public Fragment getItem(int position) {
        ContentItem item = items.get(position);
        Fragment fragment = new AspectSliderFragment();
        Bundle args = new Bundle();
        args.putSerializable("param_object", item);
        fragment.setArguments(args);
        return fragment;
    }
}
