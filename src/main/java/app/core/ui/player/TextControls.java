/*
 * Adds a title view, hiding of the title, and the PlayerView to the base player contract.
 */
package app.core.ui.player;

import android.widget.TextView;

import com.prinorix.video.PlayerView;

public interface TextControls extends PlayerBase {

    void hideTitle();

    void setTitleView(TextView titleView);

    void setPlayerView(PlayerView playerView);
}
