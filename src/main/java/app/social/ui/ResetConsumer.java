/*
 * A shared stateless action that calls refresh on each SectionRowsCallbacks it receives.
 */
package app.social.ui;

import app.tv.detail.SectionRowsCallbacks;

import h.a.j0.d_2;

public final class ResetConsumer implements d_2 {

    public static final ResetConsumer instance = new ResetConsumer();

    @Override
    public final void accept(Object obj) {
        ((SectionRowsCallbacks) obj).refresh();
    }
}
