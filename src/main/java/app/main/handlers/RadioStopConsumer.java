package app.main.handlers;

import android.app.Activity;

import com.prinorix.ui.CODESMainActivity;

import app.helpers.launch.HostAction;
import app.helpers.launch.LaunchHelper;
import app.radio.RadioPlayback;

import h.a.j0.d_2;

/** Hides the radio bar, stops radio playback and starts the launch helper for its host. */
public final class RadioStopConsumer implements d_2<CODESMainActivity> {
    public static final RadioStopConsumer instance = new RadioStopConsumer();

    @Override
    public void accept(CODESMainActivity activity) {
        // The radio bar is hidden and playback stopped before the launch helper starts.
        activity.showRadioBar(false);
        RadioPlayback.stop();
        LaunchHelper helper = activity.launchHelper;
        LaunchHelper.Host host = helper.host;
        // The helper host is cast to Activity, so a host that is not an Activity throws
        // ClassCastException; 12 is passed as the request value.
        Activity hostActivity = (Activity) host;
        helper.start(hostActivity, new HostAction(host), 12);
    }
}
