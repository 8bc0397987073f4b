/*
 * Adds spacing around RecyclerView items, with a larger centerOffset before the first item and
 * after the last one and edgeSpacing everywhere else. When centered is true the offsets go on the
 * top and bottom and left and right are zero; otherwise they go on the left and right and top and
 * bottom are zero. centerOffset is computed once in the constructor from the screen size, and
 * getItemOffsets only picks which value each side of each item gets.
 */
package app.ui.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;

import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.share.DimensionUtils;
import app.share.UiHelper;

public class EdgeOffsetDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted from 25 dp to pixels; field initializers run before the constructor body, so the
     * value is ready when the large-screen branch adds it to centerOffset.
     */
    public final int edgeSpacing = DimensionUtils.dpToPx(25);
    public final int centerOffset;
    public final boolean centered;

    /**
     * @param centered       defines if the decoration will center the items in the RecyclerView
     */
    public EdgeOffsetDecoration(boolean centered) {
        this.centered = centered;
        int availableSpace = UiHelper.getMinScreenSize();
        // On large screens the offset is half the display width left over after availableSpace,
        // plus one edgeSpacing; e.g. width 1920 and availableSpace 1080 give 840 / 2 = 420 plus
        // edgeSpacing.
        if (App.instance.appComponent.getDeviceInfo().isLargeScreen()) {
            int horizontalRemainingSpace = Resources.getSystem().getDisplayMetrics().widthPixels - availableSpace;
            centerOffset = horizontalRemainingSpace / 2 + edgeSpacing;
        } else {
            // Elsewhere it is half the display height left after availableSpace and the theme's
            // nav background height, with no edgeSpacing added; e.g. 1920 - 1080 - 120 = 720, so
            // the offset is 360.
            int gradHeight = ConfigurationManager.getPlayerSettings().f(ThemeConfig::getNavBackgroundHeight).j(0);
            int verticalRemainingSpace = Resources.getSystem().getDisplayMetrics().heightPixels - availableSpace - 0 - gradHeight;
            centerOffset = verticalRemainingSpace / 2;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // A missing holder gives -1, which normally matches neither the first nor the last
        // position, so such a view gets edgeSpacing.
        int adapterPosition = holder != null ? holder.getAdapterPosition() : -1;

        if (centered) {
            if (adapterPosition == 0) {
                // Only the first item gets the large offset before it; every other item gets
                // edgeSpacing, which spaces it from the item before.
                outRect.top = centerOffset;
            } else {
                outRect.top = edgeSpacing;
            }
        } else {
            outRect.top = 0;
        }

        if (centered) {
            outRect.left = 0;
        } else {
            if (adapterPosition == 0) {
                outRect.left = centerOffset;
            } else {
                outRect.left = edgeSpacing;
            }
        }

        if (centered) {
            outRect.right = 0;
        } else {
            // The last item gets centerOffset after it; with a single item, position 0 is both
            // first and last and gets centerOffset on both sides.
            if (parent.getAdapter() != null && adapterPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.right = centerOffset;
            } else {
                outRect.right = edgeSpacing;
            }
        }

        if (centered) {
            if (parent.getAdapter() != null && adapterPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = centerOffset;
            } else {
                outRect.bottom = edgeSpacing;
            }
        } else {
            outRect.bottom = 0;
        }
    }
}
