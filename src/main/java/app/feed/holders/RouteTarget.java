/*
 * Video tile built on BaseItemView. withType tags the config as a video, and the constructor reads
 * button and progress flags, then calls initTitle and initDetails. It finds the action buttons,
 * styles the progress bar and sets the play icon. bind lays out the thumbnail, restores cached
 * progress, and shows the download, favorite, playlist and share buttons by one shared visibility
 * rule plus a per-button condition. It then sets the bar and the play button. onSelectionChanged
 * toggles the favorite button and the progress bar.
 */
package app.feed.holders;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.downloads.gesture.DownloadCheckBinder;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.content.model.WatchState;
import app.player.controls2.PlaybackProgressCache;
import app.content.config.Player;
import app.config.RemoteConfig;
import app.config.AppUtils;
import app.config.ThemeConfig;
import app.share.DimensionUtils;

public class RouteTarget extends BaseItemView {

    public final int progressColor;
    public final boolean showProgress, showPlaylistButton, showDownloadButton, showFavoriteButton, favoriteHidden, showShareButton;
    public final ImageView playlistButton;
    public final CheckBox downloadButton, favoriteButton;
    public final ImageView shareButton, playButton;
    public final DownloadCheckBinder downloadHelper = new DownloadCheckBinder();

    public final ProgressBar progressBar;

    public RouteTarget(Config config) {
        super(withType(config));
        showPlaylistButton = (Boolean) featureConfig.f(PlaylistButtonFlag.INSTANCE).j(false);
        // The mapping function here always yields false.
        showDownloadButton = (Boolean) featureConfig.f(ConstantFalseFunction.INSTANCE).j(false);
        showFavoriteButton = (Boolean) featureConfig.f(RemoteConfig::isFavoritesEnabled).j(false);
        showShareButton = (Boolean) featureConfig.f(ShareButtonFlag.INSTANCE).j(false);
        // Despite the name, this reads the disable-progress-bar flag. It hides the progress bar
        // and also keeps the favorite button hidden on selection changes.
        favoriteHidden = (Boolean) tileConfig.f(ThemeConfig::isContentDetailsDisableProgressBar).j(false);

        progressColor = (Integer) tileConfig.f(ThemeConfig::getProgressColor).j(Color.TRANSPARENT);
        // The compact flag. When set, the progress bar shows only for selected configs.
        showProgress = (Boolean) featureConfig.f(RemoteConfig::isCompact).j(false);

        // These must run in the constructor, because the base bind skips a null title or details
        // view.
        initTitle();
        initDetails();

        playlistButton = itemView.findViewById(R.id.addToPlayListBtn);
        downloadButton = itemView.findViewById(R.id.downloadBtn);
        favoriteButton = itemView.findViewById(R.id.checkFaveBtnTV);
        shareButton = itemView.findViewById(R.id.shareBtn);

        progressBar = itemView.findViewById(R.id.progressBar);

        // The same bar styling as ProgressItemView: the progress color over 30% black, spacing/4
        // tall, with a spacing/2 top margin.
        Drawable progressDrawable = AppUtils.createProgressDrawable(progressColor, DimensionUtils.withAlpha(Color.BLACK, 0.3F));
        progressBar.setProgressDrawable(progressDrawable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, spacing/4);
        params.setMargins(0, spacing/2, 0, 0);
        progressBar.setLayoutParams(params);
        playButton = itemView.findViewById(R.id.play);

        playButton.setImageResource(R.drawable.button_play);

        if (favoriteHidden) progressBar.setVisibility(View.GONE);
    }

    // Marks the config as a video tile before it reaches the base constructor.
    private static Config withType(Config config) {
        config.itemType = ItemType.VIDEO;
        return config;
    }

    @Override
    public void onSelectionChanged(boolean selected) {
        super.onSelectionChanged(selected);
        // In multi-line compact mode, an unselected config keeps the favorite button hidden even
        // when the tile is selected.
        if (multiLineDetails && showProgress && !config.selected) {
            selected = false;
        }
        if (favoriteHidden) selected = false;
        if (selected) {
            if (showFavoriteButton && favoriteButton != null) favoriteButton.setVisibility(View.VISIBLE);
        } else {
            if (showFavoriteButton && favoriteButton != null) favoriteButton.setVisibility(View.GONE);
        }
        // Unless the tile config disables it, the progress bar shows when the config is selected or
        // compact mode is off, regardless of the selected argument.
        int visibility = (!favoriteHidden && (config.selected || !showProgress)) ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
    }

    @Override
    public void bind(int index, ContentItem item) {
        super.bind(index, item);
        RoundRectLayout itemLayout = itemView.findViewById(R.id.item_layout);
        applyLayout(itemLayout);

        Video t = (Video) item;
        PlaybackProgressCache.restoreProgress(t);

        // && binds tighter than ||, so the shared rule reads (not multi-line and not restricted)
        // or config selected. With multi-line on, a button shows only for a selected config.
        if (showDownloadButton && (!multiLineDetails && !restricted || config.selected) && t.isDownloadable()) {
            if (downloadButton != null) {
                downloadButton.setVisibility(View.VISIBLE);
            }
            downloadHelper.bindCheckBox(itemView.getContext(), t, downloadButton);
        } else {
            if (downloadButton != null) {
                downloadButton.setVisibility(View.GONE);
            }
        }
        // The favorite button also needs an id other than "-1". The download, playlist and share
        // buttons need a downloadable item instead.
        if (showFavoriteButton && (!multiLineDetails && !restricted || config.selected) && !"-1".equals(t.getId())) {
            // A layout without favoriteButton skips its setup.
            if (favoriteButton != null) {
                favoriteButton.setChecked(t.isFavorite());
                // The new listener replaces the one attached for the item this holder showed
                // before.
                favoriteButton.setOnCheckedChangeListener(new FavoriteToggleListener(this, t));
                favoriteButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (favoriteButton != null) {
                favoriteButton.setVisibility(View.GONE);
            }
        }
        if (showPlaylistButton && (!multiLineDetails && !restricted || config.selected) && t.isDownloadable()) {
            if (playlistButton != null) {
                playlistButton.setVisibility(View.VISIBLE);
                // An item already in the playlist shows the unlist icon, and any other item shows
                // the list icon.
                playlistButton.setImageResource(t.isAddedToPlaylist() ? R.drawable.button_unlist : R.drawable.button_list);
                playlistButton.setOnClickListener(new PlaylistClickListener(this, t));
            }
        } else {
            if (playlistButton != null) {
                playlistButton.setVisibility(View.GONE);
            }
        }
        if (showShareButton && (!multiLineDetails && !restricted || config.selected) && t.isDownloadable()) {
            if (shareButton != null) {
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(new ItemContextClickListener(this, t));
            }
        } else {
            if (shareButton != null) {
                shareButton.setVisibility(View.GONE);
            }
        }
        boolean finished = (Boolean) t.getWatchState().f(WatchState::isCompleted).j(false);
        int max = (int) t.getDuration();
        // The position is used as-is, with no unit conversion, so it must share getDuration's unit
        // for the bar to read correctly.
        int position = (int) t.getPosition();

        progressBar.setMax(max == 0 ? 100 : max);
        progressBar.setProgress(finished ? progressBar.getMax() : position);

        // config.animate is passed through to the shared play button setup.
        Player.setupPlayButton(t, playButton, config.animate, false);
    }
}
