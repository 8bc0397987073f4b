package app.playback.pager;

import androidx.fragment.app.Fragment;

import d.n.b.q;

import java.util.Objects;

import o.a.a;

/**
 * Removes the tagged playback fragment if present and logs the lookup.
 */
public final class FragmentRemovalConsumer implements h.a.j0.d_2 { // consumer
    public final SubscriptionFragment parent;

    @Override
    public final void accept(Object value) {
        SubscriptionFragment parent = this.parent;
        q fragmentManager = (q) value;
        Objects.requireNonNull(parent);
        Fragment fragment = fragmentManager.I("SimplePlaybackFragment");
        Object[] args = new Object[]{fragment};
        a.d.a("removeFragment %s", args);
        if (fragment != null) {
            try {
                d.n.b.a transaction = new d.n.b.a(fragmentManager);
                transaction.i(fragment);
                transaction.g();
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
        }
    }

    public FragmentRemovalConsumer(SubscriptionFragment parent) {
        this.parent = parent;
    }
}
