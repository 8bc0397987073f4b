/*
 * Dialog button handler that, for any button index, asks the owning BaseDetailActivity to show its
 * parents' email dialog; it does not call dismiss itself.
 */
package app.tv.detail;

import android.content.DialogInterface;

public final class DismissUpdateClickListener implements DialogInterface.OnClickListener {
    public final BaseDetailActivity activity;

    public DismissUpdateClickListener(BaseDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.showParentsEmailDialog();
    }
}
