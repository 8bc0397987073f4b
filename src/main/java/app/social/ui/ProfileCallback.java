/*
 * Applies a fetched section to the leaderboard: it stores the section and title, redraws the
 * title, and reloads the group only when the section has entries. A failed request is printed, and
 * hideProgress runs in finally, so the spinner clears on every outcome.
 */
package app.social.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section2;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

import java.util.Objects;

public final class ProfileCallback implements BaseResponseCallback {
    public final LeaderboardFragment fragment;

    public ProfileCallback(LeaderboardFragment leaderboardFragment) {
        this.fragment = leaderboardFragment;
    }

    @Override
    public final void onResponse(DataResponse dataResponse) {
        LeaderboardFragment leaderboardFragment = this.fragment;
        Objects.requireNonNull(leaderboardFragment);
        try {
            Section2 sectionGroup = (Section2) dataResponse.getOrThrow();
            if (sectionGroup != null) {
                leaderboardFragment.section = sectionGroup;
                leaderboardFragment.title = sectionGroup.getTitle();
                leaderboardFragment.updateTitle();
                // An empty entry list leaves the current group as it was.
                if (!sectionGroup.getEntries().isEmpty()) {
                    leaderboardFragment.reloadCurrentGroup();
                }
            }
        } catch (DataRequestException e2) {
            e2.printStackTrace();
        } finally {
            leaderboardFragment.hideProgress();
        }
    }
}
