package app.feed.showcase;

import com.prinorix.app.App;

import d.q.r;
import d.t.d_2;

import app.config.Section2;

import java.util.Objects;

/**
 * Stops period state on a null or rejected section. Otherwise it prepares, starts the showcase and
 * then starts, in that order.
 */
public final class ActiveSectionObserver implements r {
    public final ShowcaseVideoFragment fragment;

    @Override
    public final void a(Object obj) {
        ShowcaseVideoFragment showcaseVideoFragment = this.fragment;
        Section2 section2 = (Section2) obj;
        int i = ShowcaseVideoFragment.DEFAULT_POSITION;
        Objects.requireNonNull(showcaseVideoFragment);
        if (section2 == null || !d_2.A(section2)) {
            App.instance.appComponent.periodStateManager().stop();
            return;
        }
        App.instance.appComponent.periodStateManager().prepare();
        showcaseVideoFragment.maybeStartShowcase();
        App.instance.appComponent.periodStateManager().start();
    }

    public ActiveSectionObserver(ShowcaseVideoFragment showcaseVideoFragment) {
        this.fragment = showcaseVideoFragment;
    }
}
