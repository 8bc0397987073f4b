/*
 * Lists stored downloads in a RecyclerView, one DownloadViewHolder per row. onCreateViewHolder
 * inflates the episode row and gives each holder the adapter's listener. The holder reads theme
 * and remote config once in its constructor to size and style the thumbnail. On every rebind, bind
 * fills the title, details, progress and failure state for one StoredContent. The details text
 * joins duration, file size and an expiry label computed from the time the download was added plus
 * the remote download lifetime.
 */
package app.content.rows;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.config.ConfigurationManager;
import app.content.config.Player;
import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import e.e.g0.image.ImageLoader;
import app.content.model.Video;
import app.share.DimensionUtils;
import app.share.FontManager;
import com.prinorix.app.App;
import com.prinorix.storage.DownloadStatus;
import com.prinorix.storage.DownloadsListener;
import com.prinorix.storage.StoredContent;
import com.prinorix.ui.view.custom.ProgressImageView;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

/**
 * Adapter listing downloaded episodes with their download progress, size and expiry.
 */
public class DownloadsAdapter extends RecyclerView.Adapter {
    /**
     * Read directly by getItemCount and onBindViewHolder; nothing in this class sends change
     * notifications, so code that edits the list must notify the adapter itself.
     */
    public List<StoredContent> items = new ArrayList<>();

    public DownloadClickListener listener;

    public DownloadsAdapter(DownloadClickListener downloadClickListener) {
        this.listener = downloadClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only DownloadViewHolder instances,
        // whatever the viewType.
        DownloadsAdapter.DownloadViewHolder holderItem = (DownloadsAdapter.DownloadViewHolder) holder;


        StoredContent downloadItem = null;

        // Positions outside items leave downloadItem null, and that null is passed to bind
        // unchanged.
        if (position >= 0 && position < items.size()) {
            downloadItem = items.get(position);
        }

        holderItem.bind(downloadItem);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout =
                inflater.inflate(
                        R.layout.item_download_episode, parent, false);
        DownloadsAdapter.DownloadViewHolder holder = new DownloadsAdapter.DownloadViewHolder(layout);
        // Holders keep the listener they were given at creation, even if the adapter's field is
        // replaced later.
        holder.listener = listener;
        return holder;
    }

    /**
     * Adds nothing to DownloadsListener; it names the listener type that the adapter and its
     * holders store.
     */
    public interface DownloadClickListener extends DownloadsListener {
    }

    /**
     * The constructor captures config values and applies the styling that does not depend on the
     * item; bind applies the item-specific state each time the row is rebound.
     */
    public static class DownloadViewHolder extends RecyclerView.ViewHolder {
        // preferences and configuration items
        public h.a.t<ThemeConfig> settingsSource = ConfigurationManager.getThemeConfig();
        public h.a.t<RemoteConfig> downloadSource = ConfigurationManager.getRemoteConfig();

        // thumbnail loader
        public ImageLoader downloadManager = App.instance.appComponent.imageLoader();

        /**
         * The edge margin from the theme becomes the thumbnail's top, right and bottom margin, and
         * is halved on small screens.
         */
        public final int horizontalPadding;
        /**
         * Read from settingsSource through FalseFunction.INSTANCE; when true, the thumbnail
         * corners are rounded.
         */
        public final boolean compactMode;
        public final int cornerRadiusBase;
        /**
         * Set from isContentBorderEnabled; when true, the thumbnail gets an inner border in
         * borderColor.
         */
        public final boolean roundCorners;
        public final int textColor;
        public final int borderColor;
        /**
         * Holds the content border thickness, which is used as the inner border width.
         */
        public final int marginTop;
        /**
         * Holds the shadow colour, which is combined with textSize through
         * DimensionUtils.applyOpacity for setUniformPadding.
         */
        public final int marginBottom;
        /**
         * Holds the shadow opacity, not a font size; the label sizes come from FontManager.
         */
        public final float textSize;
        public final int detailsPadding;
        /**
         * The download lifetime from remote config, treated as seconds; bind converts it to
         * milliseconds to find the expiry time.
         */
        public final float progressScale;

        // cached strings for the expiry display
        public String expiredText = "";
        /**
         * Both strings are loaded from resources at the end of the constructor and are reused on
         * every bind.
         */
        public String minutesLeftText = "";

        public ProgressImageView thumbnail;

        // basic labels and action buttons (delete, etc)
        public TextView titleView;
        public TextView detailsView;
        public ImageView deleteButton;
        public ImageView playButton;
        public View thumbnailLayout;
        public View failedLayout;
        public View retryButton;
        public ProgressBar progressBar;

        public DownloadsAdapter.DownloadClickListener listener;

        /**
         * Every config value is captured into the final fields first, because the view setup below
         * reads them; the views are then found and styled once per holder.
         */
        public DownloadViewHolder(View itemView) {
            super(itemView);
            // layout parameters
            this.horizontalPadding = settingsSource.f(ThemeConfig::getEdgeMargin).j(0);

            this.compactMode = (Boolean) settingsSource.f(FalseFunction.INSTANCE).j(false);
            this.cornerRadiusBase = settingsSource.f(ThemeConfig::getContentThumbRadius).j(0);
            this.roundCorners = settingsSource.f(ThemeConfig::isContentBorderEnabled).j(false);

            this.textColor = settingsSource.f(ThemeConfig::getTextColorValue).j(0);
            this.borderColor = settingsSource.f(ThemeConfig::getContentBorderColor).j(0);

            this.marginTop = settingsSource.f(ThemeConfig::getContentBorderThickness).j(0);
            this.marginBottom = settingsSource.f(ThemeConfig::getShadowColor).j(0);
            this.textSize = settingsSource.f(ThemeConfig::getShadowOpacity).j(0f);
            this.detailsPadding = settingsSource.f(ThemeConfig::getShadowRadius).j(0);
            this.progressScale = downloadSource.f(RemoteConfig::getDownloadLife).j(0f);

            // fonts and styles
            FontManager.StyleSpec titleFont = App.instance.appComponent
                    .fontManager().titleStyle();
            FontManager.StyleSpec detailsFont = App.instance.appComponent
                    .fontManager().detailsStyle();

            this.thumbnailLayout = itemView.findViewById(R.id.thumbnailLayout);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.titleView.setTextColor(textColor);
            this.titleView.setTextSize(titleFont.size);
            this.titleView.setTypeface(titleFont.typeface);
            ConfigurationManager.styleTextView(titleView);

            this.detailsView = itemView.findViewById(R.id.tv_details);
            this.detailsView.setTextColor(textColor);
            this.detailsView.setTypeface(detailsFont.typeface);
            this.detailsView.setTextSize(detailsFont.size);
            // The details text shares the title's colour but is drawn at 75% alpha.
            this.detailsView.setAlpha(0.75f);
            this.failedLayout = itemView.findViewById(R.id.layout_failed);
            this.retryButton = itemView.findViewById(R.id.retry_button);
            this.thumbnail = itemView.findViewById(R.id.image);
            Timber.d("__init: %s", this.thumbnail);

            // A reference height is taken from the aspect-ratio helper at scale 1.0, and the
            // thumbnail height is derived from it.
            int baseSize = AppUtils.createAspectRatio(null).applyScale(1.0f, false).height;
            int thumbnailHeight;
            int paddingMargin = horizontalPadding;
            // With a base height of 200 px and a margin of 16, large screens get a height of 300
            // px and a margin of 16; other screens get 150 px and 8.
            if (App.instance.appComponent.deviceInfo().isLargeScreen()) {
                thumbnailHeight = (int) (baseSize * 1.5);
            } else {
                thumbnailHeight = (int) (baseSize * 0.75);
                paddingMargin = horizontalPadding / 2;
            }
            // A width of -2 is WRAP_CONTENT, so only the height is fixed here; a 16:9 aspect ratio
            // is set right after.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    -2, thumbnailHeight);

            layoutParams.setMargins(0, paddingMargin, paddingMargin, paddingMargin);
            thumbnailLayout.setLayoutParams(layoutParams);

            ((RoundRectLayout) thumbnailLayout).setAspectRatio(1.7777778f);

            if (compactMode) {
                // With a base radius of 8, the corners get 16 on large screens and 8 elsewhere.
                int cornerRadius  = App.instance.appComponent.deviceInfo().isLargeScreen() ? cornerRadiusBase * 2 : cornerRadiusBase;

                ((RoundRectLayout) thumbnailLayout).setCornerRadius
                        (cornerRadius);
            }
            if (roundCorners) {
                // Whether or not a border is set, the shadow padding call that follows runs on
                // every holder.
                int borderThickness = marginTop;
                ((RoundRectLayout) thumbnailLayout).setInnerBorder(borderColor, borderThickness);
            }

            ((RoundRectLayout) thumbnailLayout).setUniformPadding
                    (DimensionUtils.applyOpacity(marginBottom, this.textSize), detailsPadding);

            deleteButton = itemView.findViewById(R.id.iv_delete);
            playButton = itemView.findViewById(R.id.play);
            playButton.setImageResource(R.drawable.button_play);

            progressBar = itemView.findViewById(R.id.progress);

            if (progressBar != null) {
                Drawable zeDrawableLool = progressBar.getIndeterminateDrawable();
                // The filter multiplies each colour channel by the RGB part of 0xFF000000, which
                // is zero, and then adds 0xFFFFFF, so every visible pixel of the spinner turns
                // white.
                zeDrawableLool.setColorFilter(new LightingColorFilter(0xFF000000, 0xFFFFFF));
            }
            // strings for the remaining-time display
            Context context = itemView.getContext();
            minutesLeftText = context.getString(R.string.minutes_left);
            expiredText = context.getString(R.string.last_day);
        }

        /**
         * Fills the row for one StoredContent: it resizes the thumbnail, sets the title and image,
         * wires the buttons, builds the details text and switches between the progress, playable
         * and failed states. downloadItem is dereferenced at once, so it must not be null.
         */
        void bind(StoredContent downloadItem) {
            Video video = downloadItem.getEpisode();
            // The height is recomputed on every bind with the same 1.5 or 0.75 factor as the
            // constructor, so a recycled row is reset.
            int baseSize = AppUtils.createAspectRatio(null).applyScale(1.0f, false).height;
            ViewGroup.LayoutParams thumbnailParams = thumbnailLayout.getLayoutParams();
            if (App.instance.appComponent.deviceInfo().isLargeScreen()) {
                thumbnailParams.height = (int) (baseSize * 1.5);
            } else {
                thumbnailParams.height = (int) (baseSize * 0.75);
            }

            ((RoundRectLayout) thumbnailLayout).setAspectRatio(video.getThumbnailFormatInfo().getAspectRatio());
            this.titleView.setText(video.getName());

            this.downloadManager.loadPlaceholder(downloadItem.getEpisode().getThumbnailUrl(),
                    this.thumbnail, R.drawable.cell_shadow_narrow_transparent);
            this.thumbnail.setOnClickListener(new PlayEpisodeClickListener
                    (this, downloadItem));
            deleteButton.setOnClickListener(new RemoveDownloadCallbackClickListener
                    (this, downloadItem));
            this.retryButton.setOnClickListener(new RemoveDownloadClickListener(this, downloadItem));

            // extra info
            long contentSize = downloadItem.getBytesTotal();
            // The duration is passed to formatElapsedTime and so is treated as seconds; 754
            // becomes "(12:34)".
            double contentDuration = video.getDuration();
            long downloadTimestamp = downloadItem.getTimestampAdded();

            // Duration and size each end with a newline and the expiry label comes last, giving up
            // to three lines.
            String details = "";
            if (contentDuration != 0) {
                details +=  "("+ DateUtils.formatElapsedTime((long) contentDuration)+")" + '\n';
            }
            if (contentSize > 0) {
                details += Formatter.formatFileSize(detailsView.getContext(), contentSize) + '\n';
            }
            // A timestamp of zero or less skips the expiry label entirely.
            if (downloadTimestamp > 0) {

                String expiredDate = "";

                // The long cast drops any fraction, so a lifetime of 604800.5 seconds gives
                // 604800000 ms, which is seven days.
                long expirationDuration = TimeUnit.SECONDS.toMillis((long) progressScale);
                long expirationDate = downloadTimestamp + expirationDuration;
                long timeLeft = expirationDate - java.lang.System.currentTimeMillis();
                // expiration display logic
                if (timeLeft < TimeUnit.DAYS.toMillis(1) ) {
                    // Within the last day: under 3 hours shows whole minutes, so 90 minutes left
                    // gives "90 " followed by minutesLeftText; 3 hours or more shows expiredText.
                    if (timeLeft <  TimeUnit.HOURS.toMillis(3)) {
                        // A negative timeLeft means the download has expired; this branch only
                        // logs and leaves the label empty.
                        if (timeLeft < 0) {
                            Timber.d("refresh downloads");
                        } else {
                            expiredDate = String.format(
                                    Locale.getDefault(), "%d %s",
                                    TimeUnit.MILLISECONDS.toMinutes(timeLeft),
                                    minutesLeftText);
                        }
                    } else {
                        expiredDate = expiredText;
                    }
                } else {
                    // With a day or more left, the date is shown only when the lifetime is under
                    // 3,000,000 seconds, about 34.7 days; longer lifetimes show no label.
                    if (expirationDuration/1000 < 3000000) {
                        // A fixed month/day/two-digit-year pattern is used rather than the
                        // locale's date order.
                        expiredDate = (String)DateFormat.format(
                                "MM/dd/yy",
                                expirationDate);
                    }
                }
                Timber.d("expiredDate: %s", expiredDate);
                details += expiredDate;
            }
            this.detailsView.setText(details);

            // show download progress on the thumbnail
            int percentCompleted = downloadItem.getPercentCompleted();
            // The same percentage drives the thumbnail progress and the state switch below, where
            // 100 counts as finished.
            thumbnail.setProgress(percentCompleted);
            thumbnail.invalidate();

            // change display to progress bar and disable items
            if (percentCompleted < 100) {
                // Unfinished downloads hide play, show the spinner and leave the thumbnail without
                // a click handler.
                this.playButton.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);

                this.thumbnail.setOnClickListener(null);

            } else {

                // Finished downloads show play, hide the spinner and open the episode when the
                // thumbnail is clicked.
                this.playButton.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                this.thumbnail.setOnClickListener(new OpenEpisodeClickListener(this, downloadItem));

            }
            // handle failed download logic
            if (downloadItem.getStatus() == DownloadStatus.FAILED) {
                // This check comes after the progress branch, so a failed download hides the
                // spinner even below 100 percent and shows the retry layout.
                this.failedLayout.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
            } else {
                this.failedLayout.setVisibility(View.GONE);
            }

            // This call runs after the visibility changes above, so anything it applies to
            // playButton takes effect over them.
            Player.bindPlayButton(video, playButton, false, false);
        }
    }
}
