/*
 * Opens home through the activity's homeController on any view click; a click before the
 * controller is set does nothing rather than throwing.
 */
package app.main.handlers;

import android.view.View;

import com.prinorix.ui.CODESMainActivity;

public final class MainActivityClickListener implements View.OnClickListener {

	public final CODESMainActivity activity;

	@Override
	public final void onClick(View view) {
		if (activity.homeController != null) {
			activity.homeController.openHome();
		}
	}

	public MainActivityClickListener(CODESMainActivity activity) {
		this.activity = activity;
	}
}
