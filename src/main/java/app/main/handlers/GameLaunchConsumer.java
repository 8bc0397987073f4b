/*
 * Launches GameActivity for the stored Game when AccessChecker allows it. Otherwise it shows the
 * premium dialog with argument 0.
 */
package app.main.handlers;

import android.content.Intent;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.game.GameActivity;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.config.AppUtils;
import app.content.model.Game;
import app.access.AccessChecker;
import app.share.DimensionUtils;

import h.a.j0.d_2;

public final class GameLaunchConsumer implements d_2 {
    public final Game asset;

    @Override
    public final void accept(Object obj) {
        Game game = this.asset;
        CODESMainActivity activity = (CODESMainActivity) obj;
        if (!AccessChecker.hasAccess(game)) {
            AppUtils.showPremiumDialog(activity, 0);
        } else {
            ((Analytics) App.instance.appComponent.getAnalytics()).trackEvent(R.string.event_play_game, game);
            int i = GameActivity.NO_FLAGS;
            App.instance.appComponent.history.addToRecentlyWatched(game);
            DimensionUtils.launchActivity(activity, new Intent(activity, GameActivity.class).putExtra("param_game", game));
        }
    }

    public GameLaunchConsumer(Game game) {
        this.asset = game;
    }
}
