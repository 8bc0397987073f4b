/*
 * Stateless singleton that calls hide and then select, in that order, on each section rows
 * callbacks object it receives.
 */
package app.form;

import app.tv.detail.SectionRowsCallbacks;

public final class ViewResetConsumer implements h.a.j0.d_2 {
    public static final ViewResetConsumer INSTANCE = new ViewResetConsumer();

    @Override public final void accept(Object callbacks) {
        SectionRowsCallbacks callbacks1 = (SectionRowsCallbacks) callbacks;
        callbacks1.hide();
        callbacks1.select();
    }
}
