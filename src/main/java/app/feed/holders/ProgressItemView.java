/*
 * Video tile with a thin progress bar under the thumbnail. The constructor reads its flags, then
 * tints the bar with progressColor over 30% black. It also sizes and places the bar and turns off
 * the selected border on the root view, which must be a RoundRectLayout. bind sizes the thumbnail
 * layout from the config aspect ratio, restores cached playback progress, then sets the bar from
 * the item's duration and resume position. Every bound item must be a Video.
 */
package app.feed.holders;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.content.model.ContentItem;
import app.content.model.Video;
import app.content.model.WatchState;
import app.player.controls2.PlaybackProgressCache;
import app.config.RemoteConfig;
import app.config.AppUtils;
import app.config.ThemeConfig;
import app.share.Dimensions;
import app.share.DimensionUtils;

import java.util.concurrent.TimeUnit;

public class ProgressItemView extends VideoViewHolder {
    public final int progressColor;
    public final boolean progressHidden, hidesUnselected;
    public ProgressBar progressBar;

    public ProgressItemView(Config config) {
        super(config);
        progressHidden = (Boolean) tileConfig.f(ThemeConfig::isContentDetailsDisableProgressBar).j(false);
        progressColor = (Integer) tileConfig.f(ThemeConfig::getProgressColor).j(Color.TRANSPARENT);
        hidesUnselected = (Boolean) featureConfig.f(RemoteConfig::isCompact).j(false);
        progressBar = itemView.findViewById(R.id.progressBar);
        Drawable progressDrawable = AppUtils.createProgressDrawable(progressColor, DimensionUtils.withAlpha(Color.BLACK, 0.3F));
        progressBar.setProgressDrawable(progressDrawable);
        // With spacing 16, the bar is 4 pixels tall with an 8 pixel top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, spacing / 4);
        params.setMargins(0, spacing / 2, 0, 0);
        progressBar.setLayoutParams(params);
        if (progressHidden) progressBar.setVisibility(View.GONE);
        ((RoundRectLayout)(itemView)).setSupportSelectedBorder(false);
    }

    @Override
    public void onSelectionChanged(boolean b) {
        // The argument is ignored and itemView.isSelected() is read instead. The bar shows only
        // when it is not disabled, the view is selected, and either the config is selected or
        // compact mode is off.
        int visibility = (!progressHidden && itemView.isSelected() && (config.selected || !hidesUnselected)) ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
    }

    @Override
    public void bind(int index, ContentItem item) {
        int width, height;
        super.bind(index, item);

        RoundRectLayout roundLayout = (RoundRectLayout)(itemView.findViewById(R.id.item_layout));

        Dimensions aspect = thumbnailFormat.applyScale(config.aspectRatio, false);
        width = aspect.width;
        height = aspect.height;

        roundLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        double ratio = (double) width / (double) height;
        roundLayout.setAspectRatio(ratio);
        if (this.roundCorners) roundLayout.setCornerRadius(this.cornerRadius);
        if (this.contentBorderEnabled) roundLayout.setInnerBorder(this.borderColor, this.borderThickness);
        // This repeats BaseItemView.applyLayout's sizing and decorations, because this class does
        // not extend it.
        if (!disableImageShadows) roundLayout.setUniformPadding(DimensionUtils.withOpacity(shadowColor, shadowOpacity), shadowRadius);

        Video t = (Video) item;
        // Cached progress is restored before the watch state and resume position are read below.
        PlaybackProgressCache.restoreProgress(t);
        boolean finished = (Boolean) t.getWatchState().f(WatchState::isCompleted).j(false);
        int max = (int) t.getDuration();
        long p = PlaybackProgressCache.resumePosition(t);
        // The resume position is converted from milliseconds to seconds. It matches max only if
        // getDuration is in seconds. For example, 90500 ms gives 90, so the bar reads 90 of 300.
        int position = (int) TimeUnit.MILLISECONDS.toSeconds(p);

        // A zero duration falls back to a range of 100 so the bar still has a scale. A completed
        // item fills the bar.
        progressBar.setMax(max == 0 ? 100 : max);
        progressBar.setProgress(finished ? progressBar.getMax() : position);
    }

    @Override
    public boolean hasHeading() {
        return false;
    }

    @Override
    public boolean isSquare() {
        return true;
    }
}
