package app.feed.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.List;

import app.config.AppUtils;
import app.config.Reaction;
import app.share.DimensionUtils;

import h.a.j0.d_2;

/**
 * Builds the post cell's reaction controls from the configured reactions: one check button per
 * reaction, its icon swapping to the selected icon while checked, and one coloured segment per
 * reaction in the reaction bar, which the cell slides into place by the reaction counts.
 */
public final class ReactionsBinder implements d_2 {
    public final PostCell holder;

    public ReactionsBinder(PostCell holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Object value) {
        List<Reaction> reactions = (List<Reaction>) value;
        Context context = holder.itemView.getContext();
        // Both containers are cleared first so that rebinding does not duplicate controls; button
        // i and segment i both belong to reaction i.
        holder.reactionButtonsContainer.removeAllViews();
        holder.reactionBarContainer.removeAllViews();
        // Buttons are 40dp squares, each with the cell's spacing as its left margin, so spacing
        // also comes before the first button.
        int size = DimensionUtils.dpToPx(40);
        for (Reaction reaction : reactions) {
            AppCompatCheckBox button = new AppCompatCheckBox(context);
            Drawable icon = DimensionUtils.getDrawableByName(context, reaction.getIcon());
            Drawable selectedIcon = DimensionUtils.getDrawableByName(context, reaction.getIconSelected());
            // Without both icons, the button keeps the default check box drawable.
            if (icon != null && selectedIcon != null) {
                button.setButtonDrawable(AppUtils.createCheckedStateDrawable(selectedIcon, icon, 0));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(holder.spacing, 0, 0, 0);
            holder.reactionButtonsContainer.addView(button, params);

            View segment = new View(context);
            segment.setBackgroundColor(DimensionUtils.parseColor(reaction.getColor(), holder.accentColor));
            // Every segment fills the bar container; the cell then positions each one by its
            // count.
            holder.reactionBarContainer.addView(segment, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
