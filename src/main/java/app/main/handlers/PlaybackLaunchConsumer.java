/*
 * Starts video playback for the stored payload: it hides the global radio and stops radio
 * playback, then hands the payload to the activity's permission helper and requests camera
 * permissions.
 */
package app.main.handlers;

import android.app.Activity;

import com.prinorix.ui.CODESMainActivity;

import app.radio.player.PlaybackManager;
import app.video.callback.RenditionLauncher;
import app.main.video.callback.RenditionPermissionCallback;
import app.media.route.payload.VideoFormatPayload;

import h.a.j0.d_2;

public final class PlaybackLaunchConsumer implements d_2 {

	public final VideoFormatPayload channel;

	@Override
	public final void accept(Object host) {
		CODESMainActivity activity = (CODESMainActivity) host;
		activity.setGlobalRadioVisible(false);
		PlaybackManager.stop();
		RenditionLauncher launcher = activity.permissionHelper;
		// Stored before the request so that the callback, which wraps this same launcher, can
		// reach the payload.
		launcher.pendingRendition = channel;
		launcher.requestCameraPermissions((Activity) launcher.callback, new RenditionPermissionCallback(launcher), 13);
	}

	public PlaybackLaunchConsumer(VideoFormatPayload channel) {
		this.channel = channel;
	}
}
