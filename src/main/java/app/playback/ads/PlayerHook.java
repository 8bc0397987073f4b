package app.playback.ads;

/**
 * Shows the state of the playing video outside the app, in the media notification.
 */
public interface PlayerHook {
	/**
	 * Implementations redraw the notification from the video's state at the moment of the call.
	 */
	void updateNotification();
}
