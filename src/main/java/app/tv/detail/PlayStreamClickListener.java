/*
 * Click listener that routes a Tile's link. It uses the authenticated variant's link when a user
 * is logged in and the tile has that variant, and the tile's plain link otherwise.
 */
package app.tv.detail;

import android.view.View;

import app.config.Tile;
import app.deeplink.RouteController;
import app.state.UserState;

public final class PlayStreamClickListener implements View.OnClickListener {
    public final Tile tile;

    public PlayStreamClickListener(Tile tile2) {
        this.tile = tile2;
    }

    @Override
    public final void onClick(View view) {
        Tile tile2 = this.tile;
        if (!UserState.isLoggedIn() || tile2.getAuthenticated() == null) {
            RouteController.routeString(tile2.getLink());
        } else {
            RouteController.routeString(tile2.getAuthenticated().getLink());
        }
    }
}
