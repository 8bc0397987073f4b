/*
 * When run, hides the held activity's global radio icon, and does nothing if the layout has no
 * such view.
 */
package app.main.handlers;

import android.view.View;

import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;

public final class RadioIconHider implements Runnable {
    public final CODESMainActivity activity;
    public final boolean hasFooter;

    public RadioIconHider(CODESMainActivity activity, boolean hasFooter) {
        this.activity = activity;
        this.hasFooter = hasFooter;
    }

    @Override
    public final void run() {
        // A NullPointerException from the lookup or the visibility change is caught and ignored,
        // so run never throws one.
        try {
            View radioIcon = this.activity.findViewById(R.id.global_radio_icon);
            if (radioIcon != null) {
                // GONE, so the icon takes no layout space. hasFooter is not read here.
                radioIcon.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
        }
    }
}
