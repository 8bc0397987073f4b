/*
 * Samples an ExoPlayer's state each time it runs and passes a single is-playing flag to the stored
 * emitter.
 */
package app.playback.ads;

public final class EmitterUpdater implements Runnable {


	public final h.a.i0.a emitter;
	public final com.google.android.exoplayer2.Player player;

	public EmitterUpdater(h.a.i0.a emitter, com.google.android.exoplayer2.Player player) {

		this.emitter = emitter;
		this.player = player;
	}

	@Override
	public void run() {

		h.a.i0.a emitter = this.emitter;
		com.google.android.exoplayer2.Player player = this.player;
		// Only READY and BUFFERING count, and only when the play flag is set.
		boolean ok = (player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY
				|| player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_BUFFERING)
				&& player.getPlayWhenReady();
		// Example: STATE_BUFFERING with playWhenReady false gives false, while STATE_READY with it
		// true gives true.
		emitter.d(ok);

	}
}
