/*
 * Hands each Section2 straight to the held activity's navigator, without popping
 * "BaseAssetsFragment" as SectionOpener and AssetOpenConsumer do.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import app.config.Section2;

import h.a.j0.d_2;

public final class SectionShowConsumer implements d_2 {
    public final CODESMainActivity activity;

    public SectionShowConsumer(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        CODESMainActivity activity = this.activity;
        Section2 section = (Section2) obj;
        activity.getNavigator().openSection(section);
    }
}
