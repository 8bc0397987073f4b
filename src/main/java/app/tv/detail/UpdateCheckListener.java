/*
 * Reacts to an update check by showing the activity's update dialog according to UpdateState.type;
 * nothing happens when z is false.
 */
package app.tv.detail;

import com.rcs.socialclub.tv.R;

import app.update.UpdateState;
import app.share.Prefs;

public final class UpdateCheckListener implements app.update.UpdateCheckListener {
    public final BaseDetailActivity activity;

    public UpdateCheckListener(BaseDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onUpdateChecked(boolean z) {
        BaseDetailActivity baseDetailActivity = this.activity;
        if (z) {
            UpdateState instance = UpdateState.getInstance();
            // routine update maps to 1 and critical update to 2; any other type stays -1, and no
            // dialog is shown.
            int i = -1;
            if ("routine update".equals(instance.type)) {
                i = 1;
            } else if ("critical update".equals(instance.type)) {
                i = 2;
            }
            // Critical updates always show alert_update_cu with true. Routine ones show
            // alert_update_ru with false only when Prefs.isFirstLaunch returns false.
            if (i != 1) {
                if (i == 2) {
                    baseDetailActivity.showUpdateDialog(R.string.alert_update_cu, true);
                }
            } else if (!Prefs.isFirstLaunch()) {
                baseDetailActivity.showUpdateDialog(R.string.alert_update_ru, false);
            }
        }
    }
}
