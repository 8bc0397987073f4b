/*
 * Dialog button handler that dismisses the dialog first. When the flag given at construction is
 * false, it then shows the can_upgrade message dialog on the activity; when the flag is true, it
 * only dismisses.
 */
package app.tv.detail;

import android.content.DialogInterface;

import com.rcs.socialclub.tv.R;

import app.config.AppUtils;

public final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseDetailActivity activity;
    public final boolean premium;

    public UpgradeDialogClickListener(BaseDetailActivity activity2, boolean z) {
        this.activity = activity2;
        this.premium = z;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseDetailActivity baseDetailActivity = this.activity;
        boolean z = this.premium;
        dialogInterface.dismiss();
        if (!z) {
            AppUtils.showMessageDialog(baseDetailActivity, R.string.can_upgrade);
        }
    }
}
