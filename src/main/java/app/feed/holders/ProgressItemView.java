package app.feed.holders;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.model.MediaItem;
import app.model.VideoItem;
import app.model.WatchProgress;
import app.playback.PlaybackPositions;
import app.ui.config.FeatureConfig;
import app.ui.config.ThemeUtils;
import app.ui.config.TileConfig;
import app.util.Size;
import app.util.UiUtils;

import java.util.concurrent.TimeUnit;

/**
 * Square video tile with only a progress bar under the artwork; it disables the selected border on
 * its root layout.
 */
public class ProgressItemView extends VideoViewHolder {
    public final int progressColor;
    public final boolean progressHidden, hidesUnselected;
    public ProgressBar progressBar;

    public ProgressItemView(Config config) {
        super(config);
        progressHidden = (Boolean) tileConfig.f(TileConfig::hideTileProgress).j(false);
        progressColor = (Integer) tileConfig.f(TileConfig::progressColor).j(Color.TRANSPARENT);
        hidesUnselected = (Boolean) featureConfig.f(FeatureConfig::isCompactMode).j(false);
        progressBar = itemView.findViewById(R.id.progressBar);
        Drawable progressDrawable = ThemeUtils.progressDrawable(context, progressColor);
        progressBar.setProgressDrawable(progressDrawable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, spacing / 4);
        params.setMargins(0, spacing / 2, 0, 0);
        progressBar.setLayoutParams(params);
        if (progressHidden) progressBar.setVisibility(View.GONE);
        ((RoundRectLayout)(itemView)).setSupportSelectedBorder(false);
    }

    @Override
    public void onSelectionChanged(boolean b) {
        // Visible only while the view itself is selected, and in compact mode only if the config
        // is selected too.
        int visibility = (itemView.isSelected() && (config.selected || !hidesUnselected)) ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
    }

    @Override
    public void bind(int index, MediaItem item) {
        int width, height;
        super.bind(index, item);

        RoundRectLayout roundLayout = (RoundRectLayout)(itemView.findViewById(R.id.item_layout));

        Size aspect = sizeCalculator.computeSize(config.owner, false);
        width = aspect.width;
        height = aspect.height;

        roundLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // Division by zero on a zero height gives Infinity as the ratio, not an exception, because
        // doubles are used.
        double ratio = (double) width / (double) height;
        roundLayout.setAspectRatio(ratio);
        if (this.cornerRadiusSet) roundLayout.setCornerRadius(this.cornerRadius);
        if (this.innerBorderSet) roundLayout.setInnerBorder(this.innerBorderInset, this.innerCornerRadius);
        roundLayout.setShadowPadding(UiUtils.combinePadding(this.paddingLeft, this.paddingTop), this.paddingRight);

        VideoItem t = (VideoItem) item;
        PlaybackPositions.refresh(t);
        boolean finished = (Boolean) t.getProgress().f(WatchProgress::isCompleted).j(false);
        int max = (int) t.getDuration();
        // The position is read in milliseconds and turned into whole seconds, to match the
        // duration units used as the max.
        long p = PlaybackPositions.positionMillis(t);
        int position = (int) TimeUnit.MILLISECONDS.toSeconds(p);

        // A zero duration uses 100 as max, so a finished item still shows a full bar.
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
