/*
 * Maps a Player to whether the long returned by A() on its products() value is above zero.
 */
package app.ads.ui;

import app.content.config.Player;

import h.a.j0.g_2;

public final class ProductCountMapper implements g_2<Object, Boolean> {
    @Override
    public final Boolean apply(final Object player) {
        return ((h.a.k0.e2) ((Player) player).products()).A() > 0L;
    }

    public static final ProductCountMapper INSTANCE = new ProductCountMapper();
}
