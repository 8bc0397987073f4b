/*
 * Stateless shared callback that calls show2 on each SectionRowsCallbacks passed to it.
 */
package app.tv.detail;

import h.a.j0.d_2;

public final class ButtonInvokeConsumer implements d_2<SectionRowsCallbacks> {
    public static final ButtonInvokeConsumer INSTANCE = new ButtonInvokeConsumer();

    @Override
    public final void accept(SectionRowsCallbacks sectionRowsCallbacks) {
        sectionRowsCallbacks.show2();
    }
}
