/*
 * Writes the points from a received UserProgress into the leaderboard's points view, which must
 * already be found; ProfileBaseFragment.onViewCreated finds it.
 */
package app.social.ui;

import app.progress.UserProgress;

import h.a.j0.d_2;

public final class PointsTextConsumer implements d_2 {
    public final LeaderboardFragment view;

    public PointsTextConsumer(LeaderboardFragment leaderboardFragment) {
        this.view = leaderboardFragment;
    }

    @Override
    public final void accept(Object obj) {
        ProfileBaseFragment baseFragment = this.view;
        baseFragment.pointsValueView.setText(((UserProgress) obj).getPoints());
    }
}
