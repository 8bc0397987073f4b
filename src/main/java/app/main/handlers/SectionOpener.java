/*
 * Opens a Section2 in one of two ways. A layout-only section, unless keepCurrent is set, gets a
 * fresh TVSectionFragment titled with the section's title and is recorded as selected in the
 * activity's view model. Every other section goes through the navigator after the
 * "BaseAssetsFragment" entry is popped.
 */
package app.main.handlers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import app.config.Section2;
import app.tv.detail.TVSectionFragment;

import h.a.j0.d_2;

public final class SectionOpener implements d_2 {
    public final boolean keepCurrent;
    public final CODESMainActivity activity;

    public SectionOpener(boolean keepCurrent, CODESMainActivity activity) {
        this.keepCurrent = keepCurrent;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        boolean keepCurrent = this.keepCurrent;
        CODESMainActivity activity = this.activity;
        Section2 section = (Section2) obj;
        // When keepCurrent is true, even a layout-only section takes the navigator branch.
        if (section.isLayoutOnly() && !keepCurrent) {
            Fragment tvSectionFragment = new TVSectionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("section", section);
            tvSectionFragment.setArguments(bundle);
            activity.replaceContentFragment(tvSectionFragment, section.getTitle(), true, true);
            // Set after the fragment replace, so observers of selectedSection are notified only
            // after that replace has been requested.
            activity.assetViewModel.selectedSection.setValue(section);
        } else {
            activity.popBackStackIfFound("BaseAssetsFragment");
            activity.getNavigator().openSection(section);
        }
    }
}
