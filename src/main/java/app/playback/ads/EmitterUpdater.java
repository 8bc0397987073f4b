package app.playback.ads;

/**
 * Emits whether the player is ready or buffering while set to play.
 */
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
		// Only states 2 and 3 count, and only when the play flag is set.
		boolean ok = (player.getPlaybackState() == 3 || player.getPlaybackState() == 2)
				&& player.getPlayWhenReady();
		emitter.d(ok);

	}
}
