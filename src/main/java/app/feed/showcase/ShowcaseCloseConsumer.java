/*
 * Shared stateless consumer that casts its argument to PlayerBase and calls onBind on it.
 */
package app.feed.showcase;

import app.core.ui.player.PlayerBase;

import h.a.j0.d_2;

public final class ShowcaseCloseConsumer implements d_2 {

    public static final ShowcaseCloseConsumer INSTANCE = new ShowcaseCloseConsumer();

    @Override
    public final void accept(Object object) {
        ((PlayerBase) object).onBind();
    }
}
