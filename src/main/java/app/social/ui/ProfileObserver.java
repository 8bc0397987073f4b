/*
 * Refreshes the leaderboard header each time the observed user profile changes. Screen name,
 * avatar and background image are applied every time, and points are shown only when the profile
 * has gamification data.
 */
package app.social.ui;

import androidx.lifecycle.Observer;

import app.content.model.UserProfile;

public final class ProfileObserver implements Observer {
    public final LeaderboardFragment fragment;

    public ProfileObserver(LeaderboardFragment leaderboardFragment) {
        this.fragment = leaderboardFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LeaderboardFragment leaderboardFragment = this.fragment;
        UserProfile userProfile = (UserProfile) obj;
        leaderboardFragment.userNameView.setText(userProfile.getScreenName());
        leaderboardFragment.loadAvatar(userProfile.getAvatar());
        leaderboardFragment.loadHeaderImage(userProfile.getBackground());
        // An empty gamification value becomes null here, so the points consumer is skipped and the
        // points last shown stay in place.
        h.a.t gamification = h.a.t.h(userProfile.getGamification().orElse(null));
        PointsTextConsumer pointsTextConsumer = new PointsTextConsumer(leaderboardFragment);
        Object value = gamification.a;
        if (value != null) {
            pointsTextConsumer.accept(value);
        }
    }
}
