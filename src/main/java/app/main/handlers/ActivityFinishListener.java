/*
 * Finishes the held activity when any dialog button is clicked; the dialog and the button index
 * are ignored.
 */
package app.main.handlers;

import android.content.DialogInterface;

import com.prinorix.ui.CODESMainActivity;

public final class ActivityFinishListener implements DialogInterface.OnClickListener {

	public final CODESMainActivity activity;

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		activity.finish();
	}

	public ActivityFinishListener(CODESMainActivity activity) {
		this.activity = activity;
	}
}
