package app.tv.detail;

import android.view.View;

import com.prinorix.ui.CODESMainActivity;

import d.n.b.d_2;

/**
 * Resets the section back stack, only when the host is CODESMainActivity.
 */
public final class OpenMainMenuClickListener implements View.OnClickListener {
    public final ToolBarFragment fragment;

    public OpenMainMenuClickListener(ToolBarFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        d_2 activity = this.fragment.getActivity();
        if (activity instanceof CODESMainActivity) {
            ((CODESMainActivity) activity).resetSectionBackStack();
        }
    }
}
