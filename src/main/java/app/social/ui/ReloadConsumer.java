package app.social.ui;

import app.tv.detail.SectionRowsCallbacks;

import h.a.j0.d_2;

/**
 * Stateless action that shows the rows again (show2) on each row callback it receives.
 */
public final class ReloadConsumer implements d_2 {

    public static final ReloadConsumer instance = new ReloadConsumer();

    @Override
    public final void accept(Object obj) {
        ((SectionRowsCallbacks) obj).show2();
    }
}
