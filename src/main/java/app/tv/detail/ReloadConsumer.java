/*
 * Ignores the Boolean it receives and asks the fragment to recompute its selection through
 * updateSelection. The cast still throws if a non-Boolean is passed.
 */
package app.tv.detail;

import h.a.j0.d_2;

public final class ReloadConsumer implements d_2 {
    public final BaseFocusFragment fragment;

    public ReloadConsumer(BaseFocusFragment baseFocusFragment) {
        this.fragment = baseFocusFragment;
    }

    @Override
    public final void accept(Object obj) {
        BaseFocusFragment baseFocusFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        baseFocusFragment.updateSelection();
    }
}
