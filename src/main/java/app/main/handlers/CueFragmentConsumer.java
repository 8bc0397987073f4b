/*
 * Opens a ProductOfferingFragment for the stored cue: the cue is serialized into the fragment
 * arguments under "in_app_cue", and the fragment is added to the host activity as a root fragment.
 */
package app.main.handlers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import app.cue.model.Cue;
import app.ads.ui.ProductOfferingFragment;

import h.a.j0.d_2;

public final class CueFragmentConsumer implements d_2 {

	public final Cue cue;

	@Override
	public final void accept(Object host) {
		Fragment fragment = new ProductOfferingFragment();
		Bundle args = new Bundle();
		args.putSerializable("in_app_cue", cue);
		fragment.setArguments(args);
		((CODESMainActivity) host).addRootFragment(fragment, true, null);
	}

	public CueFragmentConsumer(Cue cue) {
		this.cue = cue;
	}
}
