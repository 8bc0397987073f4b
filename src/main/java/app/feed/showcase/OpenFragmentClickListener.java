/*
 * Click handler that opens a new ColumnSectionFragment as a child screen of the hosting activity;
 * when the fragment's context is not a CODESMainActivity, including null, the click does nothing.
 */
package app.feed.showcase;

import android.content.Context;
import android.view.View;

import com.prinorix.ui.CODESMainActivity;

import app.social.ui.ColumnSectionFragment;

public final class OpenFragmentClickListener implements View.OnClickListener {
    public final CreateContentFragment fragment;

    public OpenFragmentClickListener(CreateContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.getContext();
        if (context instanceof CODESMainActivity) {
            ((CODESMainActivity) context).openChildFragment(new ColumnSectionFragment(), null);
        }
    }
}
