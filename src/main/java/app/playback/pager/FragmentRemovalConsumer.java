/*
 * Given a FragmentManager, removes the fragment tagged "SimplePlaybackFragment", the tag
 * VideoHeaderFragment uses for its playback child, and does nothing when no fragment has that tag.
 */
package app.playback.pager;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import java.util.Objects;
import timber.log.Timber;

public final class FragmentRemovalConsumer implements h.a.j0.d_2 { // consumer
    public final SubscriptionFragment parent;

    @Override
    public final void accept(Object value) {
        SubscriptionFragment parent = this.parent;
        FragmentManager fragmentManager = (FragmentManager) value;
        Objects.requireNonNull(parent);
        Fragment fragment = fragmentManager.findFragmentByTag("SimplePlaybackFragment");
        Timber.d("removeFragment %s", fragment);
        if (fragment != null) {
            try {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                // Commits synchronously so the fragment is gone when accept returns; allowing
                // state loss lets it run even after the host's state was saved.
                transaction.commitNowAllowingStateLoss();
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
        }
    }

    public FragmentRemovalConsumer(SubscriptionFragment parent) {
        this.parent = parent;
    }
}
