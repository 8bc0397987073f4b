/*
 * Hides the activity's radio bar and stops radio playback. It then has the activity's permission
 * helper request camera permissions for its host, with a StartRecordingTask for that host and
 * request code 12.
 */
package app.main.handlers;

import android.app.Activity;

import com.prinorix.ui.CODESMainActivity;

import app.video.callback.RenditionLauncher;
import app.video.callback.StartRecordingTask;
import app.radio.player.PlaybackManager;

import h.a.j0.d_2;

/** Hides the radio bar, stops radio playback and starts the launch helper for its host. */
public final class RadioStopConsumer implements d_2<CODESMainActivity> {
    public static final RadioStopConsumer instance = new RadioStopConsumer();

    @Override
    public void accept(CODESMainActivity activity) {
        activity.showRadioBar(false);
        PlaybackManager.stop();
        RenditionLauncher helper = activity.permissionHelper;
        RenditionLauncher.Host host = helper.callback;
        // The helper's callback must also be an Activity, or this cast throws ClassCastException.
        Activity hostActivity = (Activity) host;
        helper.requestCameraPermissions(hostActivity, new StartRecordingTask(host), 12);
    }
}
