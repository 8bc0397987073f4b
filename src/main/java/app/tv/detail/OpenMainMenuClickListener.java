/*
 * Click listener that resets the section back stack of the fragment's host activity. A detached
 * fragment yields a null activity, which fails the instanceof check just as any other activity
 * type does, so the click is then ignored.
 */
package app.tv.detail;

import android.view.View;

import com.prinorix.ui.CODESMainActivity;

import androidx.fragment.app.FragmentActivity;

public final class OpenMainMenuClickListener implements View.OnClickListener {
    public final ToolBarFragment fragment;

    public OpenMainMenuClickListener(ToolBarFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity instanceof CODESMainActivity) {
            ((CODESMainActivity) activity).resetSectionBackStack();
        }
    }
}
