/*
 * Starts or tears down showcase playback sessions when the active section changes, depending on
 * whether the section's item style passes ShowcaseTypeFilter.
 */
package app.feed.showcase;

import com.prinorix.app.App;

import androidx.lifecycle.Observer;

import app.config.Section2;

import java.util.Objects;

public final class ActiveSectionObserver implements Observer {
    public final ShowcaseVideoFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        ShowcaseVideoFragment showcaseVideoFragment = this.fragment;
        Section2 section2 = (Section2) obj;
        int i = ShowcaseVideoFragment.DEFAULT_POSITION;
        Objects.requireNonNull(showcaseVideoFragment);
        // A null section is treated like a non-showcase style: all showcase sessions are destroyed
        // and nothing is started.
        if (section2 == null || !ShowcaseTypeFilter.INSTANCE.a(section2.getItemsStyle())) {
            App.instance.appComponent.periodStateManager().destroyShowcaseSessions();
            return;
        }
        // Showcases are started before the fragment tries its own showcase, and the session is
        // reactivated last.
        App.instance.appComponent.periodStateManager().startShowcases();
        showcaseVideoFragment.maybeStartShowcase();
        App.instance.appComponent.periodStateManager().reactivateSession();
    }

    public ActiveSectionObserver(ShowcaseVideoFragment showcaseVideoFragment) {
        this.fragment = showcaseVideoFragment;
    }
}
