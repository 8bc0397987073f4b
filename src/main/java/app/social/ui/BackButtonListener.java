/*
 * Routes a click to the host activity's back handling for a SimpleTextFragment, and does nothing
 * once the fragment has no activity.
 */
package app.social.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class BackButtonListener implements View.OnClickListener {
    public final SimpleTextFragment fragment;

    @Override
    public final void onClick(View view) {
        Fragment simpleTextFragment = this.fragment;
        if (simpleTextFragment.getActivity() != null) {
            simpleTextFragment.getActivity().onBackPressed();
        }
    }

    public BackButtonListener(SimpleTextFragment simpleTextFragment) {
        this.fragment = simpleTextFragment;
    }
}
