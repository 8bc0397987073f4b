/*
 * Opens a SearchFragment as a child fragment of the held activity, tagged "SearchFragment",
 * passing the given Section2 under "section" and group index 0 in the arguments.
 */
package app.main.handlers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import app.config.Section2;
import app.social.ui.SearchFragment;

import h.a.j0.d_2;

public final class SearchFragmentConsumer implements d_2 {

	public final CODESMainActivity activity;

	@Override
	public final void accept(Object o) {
		Section2 section = (Section2) o;
		Fragment fragment = new SearchFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("section", section);
		// The first group is selected whenever search opens this way.
		bundle.putInt("group_index", 0);
		fragment.setArguments(bundle);
		activity.openChildFragment(fragment, "SearchFragment");
	}

	public SearchFragmentConsumer(CODESMainActivity activity) {
		this.activity = activity;
	}
}
