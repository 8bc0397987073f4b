/*
 * Dismisses the share fragment through dismissAndPostEvent whenever the bound view is clicked.
 */
package app.social.ui;

import android.view.View;

public final class ExitClickListener implements View.OnClickListener {
    public final ShareFragment fragment;

    public ExitClickListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.dismissAndPostEvent();
    }
}
