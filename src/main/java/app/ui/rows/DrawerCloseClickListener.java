/*
 * Closes the episode description panel on tap by calling its dismissAndPostEvent, the same action
 * the overlay close listener takes.
 */
package app.ui.rows;

import android.view.View;

public final class DrawerCloseClickListener implements View.OnClickListener {

    public final EpisodeDescriptionFragment panel;

    public DrawerCloseClickListener(EpisodeDescriptionFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.dismissAndPostEvent();
    }

}
