/*
 * Closes the episode description panel on tap through dismissAndPostEvent, matching the drawer
 * close listener.
 */
package app.ui.rows;

import android.view.View;

public final class OverlayCloseClickListener implements View.OnClickListener {

    public final EpisodeDescriptionFragment panel;

    public OverlayCloseClickListener(EpisodeDescriptionFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.dismissAndPostEvent();
    }

}
