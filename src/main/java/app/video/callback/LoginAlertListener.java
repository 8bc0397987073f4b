/*
 * Login/register button of the record screen's alert: it logs the alert analytics event, pushes
 * the "record" route and then the "loginregister" route, and closes the record screen.
 */
package app.video.callback;

import android.content.DialogInterface;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.deeplink.RouteController;

import java.util.Objects;

public final class LoginAlertListener implements DialogInterface.OnClickListener {
    public final AbstractRecordActivity recordActivity;

    public LoginAlertListener(AbstractRecordActivity abstractRecordActivity) {
        this.recordActivity = abstractRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AbstractRecordActivity abstractRecordActivity = this.recordActivity;
        Objects.requireNonNull(abstractRecordActivity);
        ((Analytics) App.instance.appComponent.getAnalytics()).trackEventWithDetail(R.string.event_recording_alert, "Alert", "Login/Register");
        // The routes are pushed in this order, "record" before "loginregister".
        RouteController.pushNav("record");
        RouteController.pushNav("loginregister");
        abstractRecordActivity.finish();
    }
}
