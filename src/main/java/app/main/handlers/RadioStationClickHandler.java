/*
 * Handles a tap on a radio station. It always logs the play-station analytics event first, then
 * takes exactly one outcome in order. An anonymous user gets a non-cancelable dialog offering
 * login/register or cancel. An age-restricted station is blocked while the disabled_radio
 * preference is YES. A station matching the current track's station id opens now playing. Any
 * other station shows a new Fragment through the router.
 */
package app.main.handlers;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;


import app.radio.player.PlaybackManager;


import app.analytics.BasicAnalyticsProvider;

import app.config.AppUtils;

import app.share.Prefs;

import app.content.model.RadioStation;

import h.a.j0.d_2;

import java.util.Objects;

/**
 * Handles a radio station click:
 * logs analytics, then either asks to log in, opens the player (current station matches),
 * or opens a new screen for the station.
 */
public final class RadioStationClickHandler implements d_2<CODESMainActivity> {
    public final MainRouter owner;
    public final RadioStation station;

    public RadioStationClickHandler(MainRouter owner, RadioStation station) {
        this.owner = owner;
        this.station = station;
    }

    @Override
    public void accept(CODESMainActivity activity) {
        MainRouter router = this.owner;
        RadioStation ri = this.station;

        ((BasicAnalyticsProvider) App.instance.appComponent.analytics()).logEvent(R.string.event_play_station, ri);

        // TextUtils.isEmpty treats both a null token and an empty token as anonymous.
        String authToken = App.instance.getAuthToken();
        if (TextUtils.isEmpty(authToken)) {
            LoginDialogListener loginClick = LoginDialogListener.instance;
            CancelDialogListener cancelClick = CancelDialogListener.instance;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setMessage(R.string.radio_anonymous);
            builder.setTitle(R.string.hey);
            builder.setPositiveButton(R.string.login_register, loginClick);
            builder.setNegativeButton(R.string.cancel, cancelClick);
            // The dialog can only be closed through its two buttons, so back presses and outside
            // taps do not dismiss it.
            builder.setCancelable(false);
            builder.create().show();
        } else if (ri.isAgeRestricted() && "YES".equals(Prefs.getString("disabled_radio", "YES"))) {
            AppUtils.showMessage(activity, R.string.radio_locked);
        } else if (PlaybackManager.getCurrentTrack() != null && PlaybackManager.getCurrentTrack().getStationId().equals(ri.getId())) {
            router.openNowPlaying();
        } else {
            // screenProvider is only checked for null here, and a null value throws before any
            // fragment is shown.
            Objects.requireNonNull(App.instance.appComponent.screenProvider());
            router.showFragment(new Fragment(), true, null);
        }
    }
}
