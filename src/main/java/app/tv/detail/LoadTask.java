/*
 * Chains the fragment's settings value through ThemeConfig::isTrackingEnabled, TruePredicate and a
 * ParentFragmentPredicate for the same fragment. It then hands the resulting Boolean to a
 * ToolsTrackingConsumer.
 */
package app.tv.detail;

import app.config.ThemeConfig;

public final class LoadTask implements Runnable {
    public final BaseFocusFragment fragment;

    public LoadTask(BaseFocusFragment baseFocusFragment) {
        this.fragment = baseFocusFragment;
    }

    @Override
    public final void run() {
        BaseFocusFragment baseFocusFragment = this.fragment;
        h.a.t trackingStream = baseFocusFragment.trackStream.f(ThemeConfig::isTrackingEnabled).a(TruePredicate.INSTANCE).a(new ParentFragmentPredicate(baseFocusFragment));
        ToolsTrackingConsumer consumer = new ToolsTrackingConsumer(baseFocusFragment);
        Object obj = trackingStream.a;
        // Nothing runs when the chain's field a is null.
        if (obj != null) {
            consumer.accept((Boolean) obj);
        }
    }
}
