/*
 * Full-width header row showing a user's level banner, level name and a level progress bar, with
 * optional point details. The constructor reads two theme flags and sizes the banner and details
 * area once. bind then loads the level thumbnail, sets the name, fills and recolors the progress
 * bar, writes the details text when enabled and attaches a UserStatsClickListener. Items that are
 * not a UserProfile get only the base binding.
 */
package app.feed.holders;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rcs.socialclub.tv.R;

import app.share.DimensionUtils;
import app.share.FontManager;
import app.share.UiHelper;
import app.config.AppUtils;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.content.model.UserProfile;
import app.progress.Asset;
import app.progress.UserProgress;

public class UserHeaderHolder extends RowViewHolder {
    public static final int DEFAULT_VALUE = 0;
    public ImageView bannerView;
    public TextView levelNameView;
    public boolean hideLevelName;
    public boolean showDetails;
    public ProgressBar progressBar;
    public View progressDetailsLayout;
    public TextView progressTitleView;
    public TextView progressValueView;

    public UserHeaderHolder(Config config) {
        super(config.setType(ItemType.USER_HEADER));

        // Both flags are read once here and never again, so bind always uses the values from
        // construction.
        hideLevelName = (Boolean) themeConfig.f(ThemeConfig::isStatsHeaderLevelNameDisabled).j(Boolean.FALSE);
        showDetails = (Boolean) themeConfig.f(ThemeConfig::isStatsHeaderProgressDetailsEnabled).j(Boolean.FALSE);

        FontManager.StyleSpec tabStyle = fontManager.getMenuCellStyle();

        // Both the item and the content layout are forced to the full parent width.
        itemView.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;
        contentLayout.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;

        bannerView = itemView.findViewById(R.id.bannerView);
        levelNameView = itemView.findViewById(R.id.levelNameView);
        progressBar = itemView.findViewById(R.id.progressBar);
        progressDetailsLayout = itemView.findViewById(R.id.progressDetailsLayout);
        progressTitleView = itemView.findViewById(R.id.progressDetailsTitleView);
        progressValueView = itemView.findViewById(R.id.progressDetailsValueView);
        View background = itemView.findViewById(R.id.item_layout);
        if (background != null) {
            background.setBackgroundColor(backgroundColor);
        }

        final int ratioHeight = 9;
        final int bannerRatio = 16;
        // Banner height is the device screen width times 9 over 16, taken from system display
        // metrics rather than from the parent. For example, 1080 px gives 9720 / 16 = 607 after
        // truncation.
        bannerView.getLayoutParams().height = (int) (1F
                * Resources.getSystem().getDisplayMetrics().widthPixels
                * ratioHeight / bannerRatio);

        DimensionUtils.applyStyle(
                levelNameView,
                fontManager.getPrimaryStyle(),
                tabStyle.textColor
        );

        UiHelper.setMargins(levelNameView, spacing, 0, spacing, spacing);

        // This holds a dimension resource id, not pixels; it is resolved to pixels below.
        int detailsViewHeight;

        if (showDetails) {
            detailsViewHeight = R.dimen.profile_stats_progress_with_details_height;
            UiHelper.setHorizontalMargins(progressTitleView, spacing);
            UiHelper.setHorizontalMargins(progressValueView, spacing);
            DimensionUtils.applyStyle(progressTitleView, fontManager.getPrimaryStyle(), tabStyle.textColor);
            DimensionUtils.applyStyle(progressValueView, fontManager.getPrimaryStyle(), tabStyle.textColor);
        } else {
            detailsViewHeight = R.dimen.profile_stats_progress_height;
        }

        progressDetailsLayout.getLayoutParams().height =
                itemView.getResources().getDimensionPixelSize(detailsViewHeight);

        // The starting drawable uses defaultColor and black at 0.3 alpha; bind replaces it with
        // one built from the level color.
        progressBar.setProgressDrawable(AppUtils.createProgressDrawable(defaultColor, DimensionUtils.withAlpha(Color.BLACK, 0.3F)));
    }

    @Override
    public boolean hasHeading() {
        return false;
    }

    @Override
    public void bind(int position, ContentItem o) {
        super.bind(position, o);
        // Other item types keep only the base binding, so these views retain their earlier
        // content.
        if (!(o instanceof UserProfile)) {
            return;
        }

        UserProfile user = (UserProfile) o;

        String bannerUrl = (String) user.getGamification()
                .f(UserProgress::getLevel)
                .f(Asset::getThumbnailUrl)
                .j(null);

        // An empty or null URL leaves the banner unloaded, so it keeps its previous image.
        if (!TextUtils.isEmpty(bannerUrl)) {
            imageLoader.load(bannerUrl, bannerView, R.drawable.profile_placeholder);
        }

        if (hideLevelName) {
            levelNameView.setVisibility(View.GONE);
        } else {
            Object levelName = user.getGamification()
                    .f(UserProgress::getLevel)
                    .f(Asset::getName).a;
            // Without a level name, the view's text and visibility are left unchanged.
            if (levelName != null) {
                levelNameView.setText((String) levelName);
                levelNameView.setVisibility(View.VISIBLE);
            }
        }

        h.a.t<UserProgress> userProgress = user.getGamification();


        int totalPoints = DimensionUtils.getLevelProgress(userProgress);
        // The maximum is fixed at 100, so the value from getLevelProgress is shown against 100;
        // for example, 42 fills 42 percent of the bar.
        progressBar.setMax(100);
        progressBar.setProgress(totalPoints);
        progressBar.setVisibility(View.VISIBLE);

        // The bar is recolored on every bind. The level's color string passes through a
        // StringFilterFunction for this holder, and defaultColor is the j argument.
        final int color = (Integer) userProgress
                .f(UserProgress::getLevel)
                .f(Asset::getColor)
                .f(new StringFilterFunction(this)).j(defaultColor);
        progressBar.setProgressDrawable(AppUtils.createProgressDrawable(color, DimensionUtils.withAlpha(Color.BLACK, 0.3F)));


        h.a.t<UserProgress> userProfile = user.getGamification();
        if (showDetails) {
            String levelValue = (String) userProfile
                    .f(UserProgress::getLevel)
                    .f(Asset::getValue)
                    .j("0");

            progressTitleView.setText(
                    itemView.getContext().getString(R.string.stats_progress_details_title, levelValue)
            );
            progressTitleView.setVisibility(View.VISIBLE);

            // The points text is parsed by StringToLongParser, checked with PositiveLongPredicate
            // and turned back into text by String.valueOf; "0" is the j argument.
            String currentPoints = (String) userProfile
                    .f(UserProgress::getPoints)
                    .f(StringToLongParser.INSTANCE)
                    .a(PositiveLongPredicate.INSTANCE)
                    .f(String::valueOf)
                    .j("0");


            // The level's top points go through StringToLongFunction and PositiveLongPredicate2
            // and are combined with currentPoints by a PathJoinFunction; currentPoints itself is
            // the j argument.
            String totalPoints2 = (String) userProfile
                    .f(UserProgress::getLevel)
                    .f(Asset::getPointsTop)
                    .f(StringToLongFunction.INSTANCE)
                    .a(PositiveLongPredicate2.INSTANCE)
                    .f(new PathJoinFunction(currentPoints))
                    .j(currentPoints);

            progressValueView.setText(totalPoints2);
            progressValueView.setVisibility(View.VISIBLE);
        } else {
            // With details off, both detail views are hidden on each bind.
            progressTitleView.setVisibility(View.GONE);
            progressValueView.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new UserStatsClickListener(user));
    }
}
