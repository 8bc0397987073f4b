/*
 * Spaces the cells of a grid and forces each cell to a precomputed width. The constructor reads
 * the edge and collection margins from the theme settings, derives cellWidth from the available
 * width, and derives topSpacing from the edge margin. getItemOffsets reads the span index and span
 * size from GridLayoutManager params, or derives them from the position. It then sets the side and
 * top offsets and writes cellWidth into the view's layout params.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    // Horizontal spacing between columns.
    public final int horizontalSpacing;
    // Vertical spacing between rows.
    public final int topSpacing;
    /**
     * Read only to derive topSpacing.
     */
    public final int baseSpacing;

    public final int cellWidth;
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public int spanCount;

    /**
     * Creates a new decoration.
     *
     * @param spanCount       span count in the grid
     * @param availableWidth  width available for the items
     */
    public GridSpacingDecoration(int spanCount, int availableWidth) {
        this.spanCount = spanCount;
        int defaultSpacing = 0;

        baseSpacing = ConfigurationManager.getPlayerSettings().f(ThemeConfig::getEdgeMargin).j(defaultSpacing);
        horizontalSpacing = ConfigurationManager.getPlayerSettings().f(ThemeConfig::getCollectionMargin).j(defaultSpacing);
        if (spanCount > 1) {
            // The float product is subtracted first and the cast applies before the integer
            // division; e.g. width 1000, 3 spans and spacing 20 give (1000 - 2 * 40) / 3 = 306.
            cellWidth = (int) (availableWidth - (spanCount - 1) * (2f * horizontalSpacing)) / spanCount;
        } else {
            cellWidth = availableWidth;
        }

        // Three quarters of the edge margin, truncated; e.g. 16 gives 12.
        topSpacing = (int) (baseSpacing * 0.75f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        if (cachedWidth == 0) {
            cachedWidth = view.getLayoutParams().width;
        }
        if (cachedHeight == 0) {
            cachedHeight = view.getLayoutParams().height;
        }

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        int spanSize;
        int spanIndex;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (lp instanceof GridLayoutManager.LayoutParams) {
            spanSize = ((GridLayoutManager.LayoutParams) lp).getSpanSize();
            spanIndex = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
        } else {
            // Without grid params, each item takes one span in turn; e.g. position 7 with 3 spans
            // gets index 1.
            spanIndex = position % spanCount;
            spanSize = 1;
        }

        // A negative span index, such as GridLayoutManager's invalid-span value, or a span size
        // below one leaves the rect untouched.
        if (spanSize < 1 || spanIndex < 0) {
            return;
        }

        // An item spanning the full row gets the spacing on both sides and returns early, so it
        // gets no top offset and keeps its own width.
        if (spanSize == spanCount) {
            outRect.left = outRect.right = horizontalSpacing;
            return;
        }

        float leftOffset;
        float rightOffset = horizontalSpacing / 3.f;

        // Outer edges of the row get half the spacing and inner edges a third; e.g. spacing 30
        // with 3 columns gives left/right of 15/10, 10/10 and 10/15.
        if (spanIndex == 0) {
            leftOffset = horizontalSpacing / 2f;
        } else {
            leftOffset = horizontalSpacing / 3f;
        }

        if (spanIndex == spanCount - 1) {
            rightOffset = horizontalSpacing / 2f;
        }

        // Left and right are filled only while they are still zero in the rect passed in.
        if (outRect.left == 0) {
            outRect.left = (int) leftOffset;
        }
        if (outRect.right == 0) {
            outRect.right = (int) rightOffset;
        }

        outRect.top = topSpacing;

        //set correct cell width
        view.getLayoutParams().width = cellWidth;
    }
}
