/*
 * Shows a non-cancelable offline dialog on the held splash activity. Its only button ends the
 * process, so back or an outside touch cannot dismiss it.
 */
package app.main.handlers;

import android.app.AlertDialog;

import com.prinorix.ui.SplashActivity;
import com.rcs.socialclub.tv.R;

public class OfflineDialogRunnable implements Runnable {

    public final SplashActivity activity;

    public OfflineDialogRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.offline);
        builder.setMessage(R.string.offline_tv);
        builder.setPositiveButton(R.string.exit, ExitClickListener.INSTANCE);
        builder.setCancelable(false);
        builder.create().show();
    }
}
