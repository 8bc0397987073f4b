/*
 * Leaderboard-style row for a user profile. Two theme flags, read once in the constructor, decide
 * whether the rank and level badge are shown. bind fills rank, username and badge from the
 * profile's gamification data, then attaches a UserClickListener.
 */
package app.feed.holders;

import android.view.View;
import android.widget.TextView;

import com.prinorix.ui.view.custom.LevelBadge;
import com.prinorix.ui.view.custom.RankView;
import com.rcs.socialclub.tv.R;

import app.share.DimensionUtils;
import app.share.UiHelper;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.content.model.UserProfile;
import app.progress.Asset;
import app.progress.UserProgress;

public class UserStatsHolder extends RowViewHolder {
    public RankView rankView;
    public TextView userNameView;
    public boolean showLevelBadge;
    public boolean showRank;
    public LevelBadge levelBadge;

    public UserStatsHolder(Config config) {
        super(config.setType(ItemType.USER_STATS));

        showLevelBadge = (Boolean) themeConfig.f(ThemeConfig::isLeaderboardShowLevel).j(Boolean.FALSE);
        showRank = (Boolean) themeConfig.f(ThemeConfig::isLeaderboardShowRank).j(Boolean.FALSE);

        rankView = itemView.findViewById(R.id.rankView);
        levelBadge = itemView.findViewById(R.id.levelBadge);
        userNameView = itemView.findViewById(R.id.userNameView);

        View background = itemView.findViewById(R.id.item_layout);
        if (background != null) {
            background.setBackgroundColor(backgroundColor);
        }

        DimensionUtils.applyStyle(userNameView, fontManager.getPrimaryStyle(), nameTextColor);

        UiHelper.setAllMargins(rankView, spacing);
        UiHelper.setAllMargins(levelBadge, spacing);
        UiHelper.setAllMargins(userNameView, spacing);
    }

    @Override
    public void bind(int position, ContentItem o) {
        super.bind(position, o);
        // Items other than UserProfile return right after the base binding, leaving these views as
        // an earlier bind left them.
        if (!(o instanceof UserProfile)) {
            return;
        }

        UserProfile user = (UserProfile) o;

        // When showRank is off, the view is given null instead of keeping the previous rank.
        if (showRank) {
            String rank = (String) user.getGamification()
                    .f(UserProgress::getRank)
                    .j(null);
            rankView.setRank(rank);
        } else {
            rankView.setRank(null);
        }

        userNameView.setText(user.getUsername());

        if (!showLevelBadge) {
            levelBadge.setVisibility(View.GONE);
        } else {
            levelBadge.setVisibility(View.VISIBLE);
            Object level = user.getGamification()
                    .f(UserProgress::getLevel).a;
            // A missing level keeps whatever level the badge showed before.
            if (level != null) {
                levelBadge.setLevel((Asset) level);
            }

            // Half the spacing goes to the second and fourth margins by integer division; for
            // example, spacing 15 gives 7.
            UiHelper.setMargins(levelBadge, spacing, spacing / 2, 0, spacing / 2);

        }

        itemView.setOnClickListener(new UserClickListener(user));
    }
}
