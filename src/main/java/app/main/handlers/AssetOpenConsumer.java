/*
 * Drops any back-stack entry tagged "BaseAssetsFragment" from the activity it receives. Then it
 * has that activity's navigator open the stored Section2.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import app.config.Section2;

import h.a.j0.d_2;

/**
 *
 * Opens the given section
 *
 */
public final class AssetOpenConsumer implements d_2 {
    public final Section2 asset;

    @Override
    public final void accept(Object obj) {
        Section2 section = this.asset;
        CODESMainActivity activity = (CODESMainActivity) obj;
        // The pop runs before openSection, so the section opens on the trimmed back stack.
        activity.popBackStackIfFound("BaseAssetsFragment");
        activity.getNavigator().openSection(section);
    }

    public AssetOpenConsumer(Section2 section) {
        this.asset = section;
    }
}
