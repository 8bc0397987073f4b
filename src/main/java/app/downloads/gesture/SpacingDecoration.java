/*
 * Gives each RecyclerView item equal horizontal offsets and no vertical offset.
 */
package app.downloads.gesture;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingDecoration(int space) {
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = 0;
        // Applied on both sides of every item, so neighbours end up twice the spacing apart:
        // spacing 8 leaves 16 px between items and 8 px at each end.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = 0;
    }
}
