/*
 * Shared instance that, given the activity, only calls its requestJump method.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.d_2;

public final class MenuCloseConsumer implements d_2 {
    public static final MenuCloseConsumer INSTANCE = new MenuCloseConsumer();

    @Override
    public final void accept(Object obj) {
        ((CODESMainActivity) obj).requestJump();
    }
}
