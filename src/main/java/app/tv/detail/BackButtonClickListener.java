/*
 * Click listener that forwards a tap to the host activity's onBackPressed, and does nothing once
 * getActivity returns null because the fragment is detached.
 */
package app.tv.detail;

import android.view.View;

public final class BackButtonClickListener implements View.OnClickListener {
    public final ToolBarButtonsFragment fragment;

    public BackButtonClickListener(ToolBarButtonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ToolBarButtonsFragment toolBarButtonsFragment = fragment;
        if (toolBarButtonsFragment.getActivity() != null) {
            toolBarButtonsFragment.getActivity().onBackPressed();
        }
    }
}
