/*
 * Pops the back stack of the FragmentManager it receives. popBackStack is asynchronous, so the pop
 * happens later.
 */
package app.tv.detail;

import h.a.j0.d_2;

public final class FragmentPopper implements d_2 {
    public static final FragmentPopper INSTANCE = new FragmentPopper();

    @Override
    public final void accept(Object obj) {
        ((androidx.fragment.app.FragmentManager) obj).popBackStack();
    }
}
