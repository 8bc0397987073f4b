package app.playback.ads;

/**
 * Emits whether the player is ready or buffering while set to play.
 */
public final class EmitterUpdater implements Runnable {


	public final h.a.i0.a emitter;
	public final e.j.b.c.l1 player;

	public EmitterUpdater(h.a.i0.a emitter, e.j.b.c.l1 player) {

		this.emitter = emitter;
		this.player = player;
	}

	@Override
	public void run() {

		h.a.i0.a emitter = this.emitter;
		e.j.b.c.l1 player = this.player;
		// Only states 2 and 3 count, and only when the play flag is set.
		boolean ok = (player.j() == 3 || player.j() == 2)
				&& player.n();
		emitter.d(ok);

	}
}
