/*
 * A stateless consumer that calls release on the Player passed to it, shared through INSTANCE.
 */
package app.ads.ui;

import app.content.config.Player;

import h.a.j0.d_2;

public final class PlayerReleaser implements d_2 {

    public static final PlayerReleaser INSTANCE = new PlayerReleaser();

    @Override
    public final void accept(Object obj) {
        ((Player) obj).release();
    }
}
