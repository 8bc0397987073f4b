/*
 * Base activity for detail screens. On creation it reads the premium flag once from the settings
 * stream and shares a lazily created notification manager as its session. It drives an update
 * flow: showUpdateDialog offers the update, onCreateDialog builds the progress dialog under id 0,
 * onProgress advances and closes that dialog, and onResult installs the update. It can also ask
 * for a parent's email address, and once a valid address is stored it starts the notification
 * manager.
 */
package app.tv.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;


import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.di.AppComponents;
import app.events.Marker;
import app.main.handlers.BaseActivity;
import app.push.NotificationManager2;
import app.share.CancelListener;
import app.share.Prefs;
import app.share.TextInputCallback;
import app.share.TextInputConfirmListener;
import app.update.DownloadCallback;
import app.update.UpdateState;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

public abstract class BaseDetailActivity extends BaseActivity implements SectionRowsCallbacks, DownloadCallback {
    public static final int DIALOG_PROGRESS = 0;
    public ProgressDialog progressDialog;
    public Marker session;
    public boolean premium;
    public h.a.t<ThemeConfig> playerStream = ConfigurationManager.getPlayerSettings();
    public h.a.t<RemoteConfig> authStream = ConfigurationManager.getSettingsObservable();

    /**
     * The message is the given string resource followed by the pending version from UpdateState,
     * and the neutral button's listener receives z.
     */
    public void showUpdateDialog(int i2, boolean z) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.title_alert_update)
                .setMessage(getResources().getString(i2) + " (version " + UpdateState.getInstance().version + ")")
                .setPositiveButton(R.string.alert_update_yes, new DownloadUpdateClickListener(this))
                .setNeutralButton(R.string.alert_update_not_now, new UpgradeDialogClickListener(this, z));
        // Showing is skipped while the activity is finishing. Any exception from creating or
        // showing the dialog is swallowed so the caller carries on. The dialog is not cancelable,
        // so back or an outside touch cannot dismiss it.
        try {
            if (!isFinishing()) {
                builder.setCancelable(false);
                builder.create().show();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Computed once, with Boolean.FALSE supplied as the fallback value. Nothing in this class
        // refreshes the field afterwards.
        this.premium = ((Boolean) this.authStream.f(RemoteConfig::isPremium).j(Boolean.FALSE)).booleanValue();
        AppComponents components = App.instance.appComponent;
        // The notification manager lives on the shared app component and is created on first use.
        // Every detail activity after the first reuses that same instance as its session.
        if (components.notificationManager == null) {
            components.notificationManager = new NotificationManager2();
        }
        this.session = components.notificationManager;
    }

    @Override
    public Dialog onCreateDialog(int i2) {
        switch (i2) {
            case 0:
                // Only id 0 (DIALOG_PROGRESS) yields a dialog, and any other id returns null.
                // Style 1 is the horizontal bar, so onProgress can set a percentage. The dialog is
                // not cancelable, so it stays up while progress arrives.
                ProgressDialog progressDialog = new ProgressDialog(this);
                this.progressDialog = progressDialog;
                progressDialog.setCancelable(false);
                this.progressDialog.setProgressStyle(1);
                this.progressDialog.setMessage(getString(R.string.loading));
                return this.progressDialog;
            default:
                return null;
        }
    }

    @Override
    public void onResult(int i2) {
        // The result code is ignored here, so every result triggers installation.
        // ProgressListener, by contrast, installs only on 1.
        UpdateState.getInstance().installUpdate(this);
    }

    @Override
    public void onProgress(int i2) {
        ProgressDialog progressDialog = this.progressDialog;
        // Progress is applied only while the dialog exists and is showing. At 100 or more the
        // dialog with id 0 is dismissed: for example, 99 only moves the bar, while 100 closes it.
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.setProgress(i2);
            if (i2 >= 100) {
                dismissDialog(0);
            }
        }
    }

    /**
     * Submitted text that matches Android's email pattern is saved under the parentsEmailAddress
     * preference. Any other text shows a toast and opens the prompt again, so it repeats until
     * valid input or cancel, and cancel does nothing.
     */
    public final void showParentsEmailDialog() {
        TextInputCallback textInputCallback = new TextInputCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSubmit(String str) {
                if (Patterns.EMAIL_ADDRESS.matcher(str).matches()) {
                    // The cast needs onCreate to have run, so that session holds the
                    // NotificationManager2 stored there.
                    Prefs.putString2("parentsEmailAddress", str);
                    ((NotificationManager2) BaseDetailActivity.this.session).start(BaseDetailActivity.this);
                    return;
                }
                AppUtils.showShortToast(BaseDetailActivity.this, R.string.register_valid_email);
                BaseDetailActivity.this.showParentsEmailDialog();
            }
        };
        EditText editText = new EditText(this);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setMessage(R.string.enter_parents_email);
        builder.setView(editText).setPositiveButton(R.string._continue, new TextInputConfirmListener(textInputCallback, editText)).setNegativeButton(R.string.cancel, new CancelListener(textInputCallback)).show();
    }
}
