/*
 * Gives a toggle button the fragment's theme color as text color while focused and black
 * otherwise, reading textColor when called.
 */
package app.settings;

import android.content.res.ColorStateList;
import android.widget.ToggleButton;

public final class ToggleTextColorConsumer implements h.a.j0.d_2 {
    public final ParentControlsFragment fragment;

    public ToggleTextColorConsumer(ParentControlsFragment parentControlsFragment) {
        this.fragment = parentControlsFragment;
    }

    @Override
    public final void accept(Object obj) {
        ParentControlsFragment parentControlsFragment = this.fragment;
        ToggleButton toggleButton = (ToggleButton) obj;
        // A ColorStateList picks the first row whose states match, so the focused row comes first
        // and the empty row catches every other state. -16777216 is 0xFF000000, opaque black.
        toggleButton.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_focused}, new int[0]},
                new int[]{parentControlsFragment.textColor, -16777216}));
    }
}
