/*
 * Click handler that asks the parent fragment to show its player.
 */
package app.playback.pager;

import android.view.View;

import com.prinorix.app.App;

import java.util.Objects;

public final class ClickListener implements View.OnClickListener {
    public final SubscriptionFragment parent;

    @Override
    public final void onClick(View v) {
        SubscriptionFragment parent = this.parent;
        Objects.requireNonNull(parent);
        // Throws NullPointerException before showPlayer runs when the app component has no
        // controller, so a click cannot start the player without one.
        Objects.requireNonNull(App.instance.appComponent.getController());
        parent.showPlayer();
    }

    public ClickListener(SubscriptionFragment parent) {
        this.parent = parent;
    }
}
