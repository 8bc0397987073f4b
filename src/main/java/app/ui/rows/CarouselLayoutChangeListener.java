package app.ui.rows;

import android.view.View;

/**
 * Centres the carousel's current page: once the pager knows its width, the room left beside a
 * page of the carousel's page width goes to the pager's side padding, where the neighbouring
 * pages show.
 */
public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
    public final FeaturedCarouselFragment fragment;

    public CarouselLayoutChangeListener(FeaturedCarouselFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        // Only a width change repads; other layout passes, height changes included, keep the
        // padding.
        if (width == oldRight - oldLeft) {
            return;
        }
        // Never negative, so a pager narrower than the page gets no padding. E.g. width 1920,
        // getScreenWidth() 1280: 320 on each side.
        int side = Math.max(0, (width - fragment.getScreenWidth()) / 2);
        // Without this the neighbouring pages in the padding would be clipped.
        fragment.pager.setClipToPadding(false);
        fragment.pager.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
    }
}
