/*
 * Holds one selected avatar position and a focused flag; a row's frame shows as selected only when
 * it is the selected position and the list is highlighted. Moves stop at either end instead of
 * wrapping. Each accepted selection rebinds the old and new rows and pushes the chosen avatar into
 * the ProfileFragment that was passed in as the click listener.
 */
package app.form;

import android.view.View;
import android.view.ViewGroup;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.config.ThemeConfig;
import app.content.model.AvatarItem;

public class ProfileAdapter extends AvatarAdapter implements SelectionControl {


    public class ProfileHolder extends AvatarViewHolder {
        public ProfileHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindAvatar(AvatarItem avatar) {
            super.bindAvatar(avatar);

            // focused state
            avatarFrame.setSelected(getAdapterPosition() == selectedPosition && focused);
        }

        @Override
        public void applyAvatarMargins() {
            super.applyAvatarMargins();

            int rad = (int) preferences.f(ThemeConfig::getContentThumbRadius).j(0);

            // set the layout parameters
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = (int) preferences.f(ThemeConfig::getAvatarThumbWidth).j(0);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            ((RoundRectLayout)itemView).setCornerRadius(rad);
        }
    }

    /**
     * -1 means nothing is selected yet, which is the only case where selectNextFromStart acts.
     */
    public int selectedPosition = -1;
    /**
     * Set by setHighlighted and read by every bind, so only the highlighted list shows a selected
     * frame.
     */
    public boolean focused = false;

    public ProfileAdapter(AvatarClickListener clickListener) {
        super(clickListener);
    }

    @Override
    public boolean moveNext() {
        // Stops at the end: with 5 avatars and position 4, 5 < 5 fails and false is returned.
        if (selectedPosition +1 < avatars.size()) {
            selectPosition(selectedPosition + 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean movePrevious() {
        // From position 0 this returns false and the selection stays put.
        if (selectedPosition -1 >= 0) {
            selectPosition(selectedPosition - 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean selectNextFromStart() {
        if (selectedPosition == -1) {
            selectPosition(0);
            return true;
        }
        return false;
    }

    @Override
    public void setHighlighted(boolean focused) {
        this.focused = focused;

        // Only the selected row's look depends on focus, so only that row is rebound.
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getCurrentPosition() {
        return selectedPosition;
    }

    @Override
    public AvatarViewHolder newAvatarViewHolder(View inflate) {
        return new ProfileHolder(inflate);
    }

    public boolean selectPosition(int position) {
        // A position out of range changes nothing and returns false.
        if (position < 0 || position >= avatars.size())
            return false;

        int oldPosition = selectedPosition;
        selectedPosition = position;

        // Rebinding the old row clears its selected frame, and rebinding the new row sets it.
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);

        // update the fragment's selected avatar
        AvatarItem avatar = getAvatar(this.selectedPosition);

        // The click listener must be a ProfileFragment, or this cast throws ClassCastException.
        ProfileFragment fragment = (ProfileFragment) clickListener;
        // Stores the avatar's id in the fragment and loads its image into the fragment's current
        // avatar view, using a placeholder drawable.
        fragment.avatarUrl = avatar.getId();
        fragment.imageLoader.loadPlaceholder(avatar.getImageUrl(), fragment.currentAvatarView, R.drawable.profile_placeholder);
        return true;
    }
}
