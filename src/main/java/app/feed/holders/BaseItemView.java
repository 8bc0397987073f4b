/*
 * Base for video-style tiles that show a title and a details line. The constructor reads display
 * flags once from the tile (theme) config and the feature (remote) config. bind then builds the
 * title and details text from the content item and writes it into whichever of the two views
 * exist. Subclasses must call initTitle and initDetails to find and style those views. Until they
 * do, bind and onSelectionChanged skip the missing views. applyLayout sizes and decorates the
 * thumbnail's RoundRectLayout from the same flags.
 */
package app.feed.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.content.model.Collection2;
import app.content.model.ContentType;
import app.content.model.ContentItem;
import app.content.model.Playlist;
import app.content.model.ShowItem;
import app.content.model.Video;
import app.config.RemoteConfig;
import app.config.AppUtils;
import app.config.ThemeConfig;
import app.share.Dimensions;
import app.share.DimensionUtils;
import app.share.UiHelper;
import app.share.FontManager.StyleSpec;

public abstract class BaseItemView extends VideoViewHolder {
    public final boolean hidesDetails, restricted, detailsVisibleWhenLocked, multiLineDetails, useAltStyles, showSeasonEpisode;
    public final int textColor;

    public TextView titleView, detailsView;

    public StyleSpec
            titleStyle = App.instance.core.styles().titleStyle(),
        detailsStyle = App.instance.core.styles().detailsStyle();

    public BaseItemView(Config config) {
        super(config);
        hidesDetails = (Boolean) tileConfig.f(ThemeConfig::isGeneralShowMinimalDetails).j(false);
        useAltStyles = (Boolean) tileConfig.f(ThemeConfig::isItalicContentFontsEnabled).j(false);
        multiLineDetails = (Boolean) tileConfig.f(ThemeConfig::isGeneralShowLimitedDetails).j(false);
        // Inverted: restricted is true when the assets-show-details flag reads false, and it then
        // blocks the details text unless the config is selected.
        restricted = !(Boolean) tileConfig.f(ThemeConfig::isAssetsShowDetails).j(true);
        // Read from the feature config's compact flag rather than the tile config. It only matters
        // in multi-line mode, where a true value blanks the details of unselected configs.
        detailsVisibleWhenLocked = (Boolean) featureConfig.f(RemoteConfig::isCompact).j(false);
        textColor = (Integer) tileConfig.f(ThemeConfig::getAssetsTextColor).j(0);
        showSeasonEpisode = (Boolean) tileConfig.f(ThemeConfig::isShowSeasonEpisodeNum).j(false);
    }

    @Override
    public void onSelectionChanged(boolean z) {
        TextView textView = this.titleView;
        // Both views must exist. INVISIBLE rather than GONE keeps their space, so the tile does
        // not change size as selection moves.
        if (textView != null && this.detailsView != null) {
            if (z) {
                textView.setVisibility(View.VISIBLE);
                this.detailsView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
                this.detailsView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void bind(int index, ContentItem item) {
        // The parent bind runs first so shared state is set before the text is built.
        super.bind(index, item);
        if (titleView != null) {
            String title = item.getName();
            if (title == null) {
                title = "";
            }
            // Episodes get an "S<season>E<episode> - " prefix when enabled.
            if (showSeasonEpisode && item instanceof Video) {
                Video tvItem = (Video) item;
                // The prefix needs both numbers. For season 2, episode 5 and title "Pilot" the
                // result is "S2E5 - Pilot".
                if (!(tvItem.getSeason() == null || tvItem.getEpisode() == null)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("S");
                    sb.append(tvItem.getSeason());
                    sb.append("E");
                    sb.append(tvItem.getEpisode());
                    sb.append(" - ");
                    sb.append(title);
                    title = sb.toString();
                }
            }
            if ((item instanceof Video || item instanceof ShowItem) && item.isUhd()) {
                // Applied after the season prefix, so the UHD resource format wraps the whole
                // prefixed title.
                title = itemView.getContext().getString(R.string.uhd_prefix, new Object[]{title});
            }
            this.titleView.setText(title);
            // Selected configs keep the view's existing color. Only unselected ones get the
            // configured textColor.
            if (!config.selected) {
                titleView.setTextColor(textColor);
            }
        }
        if (detailsView != null) {
            String details = "";
            // With restricted set and an unselected config, details stays empty and only the
            // description part remains below.
            if (!restricted || config.selected) {
                if (ContentType.VIDEO.matches(item)) {
                    Video t = (Video) item;
                    if (t.isLive()) {
                        details = "(LIVE)\n";
                    } else {
                        String str = "(";
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(str);
                        // The duration is cast to int before formatting.
                        sb2.append(DimensionUtils.formatDuration((int) t.getDuration()));
                        sb2.append(")");
                        details = sb2.toString();
                    }
                } else if (ContentType.SHOW.matches(item)) {
                    ShowItem m = (ShowItem) item;
                    // The count label chooses the singular or plural string resource from the
                    // episode count. Collections and playlists below do the same with item counts.
                    details = AppUtils.formatCountLabel("", m.getEpisodeCount(), App.instance.getApplicationContext().getString(R.string.episode), App.instance.getApplicationContext().getString(R.string.episodes));
                } else if (ContentType.COLLECTION.matches(item)) {
                    Collection2 collection = (Collection2) item;
                    details = AppUtils.formatCountLabel("", collection.getItemCount(), App.instance.getApplicationContext().getString(R.string.item), App.instance.getApplicationContext().getString(R.string.items));
                } else if (ContentType.PLAYLIST.matches(item)) {
                    Playlist m2 = (Playlist) item;
                    details = AppUtils.formatCountLabel("", m2.getItemCount(), App.instance.getApplicationContext().getString(R.string.item), App.instance.getApplicationContext().getString(R.string.items));
                }
            }
            // Details and description are joined by one space. An empty details string leaves a
            // leading space.
            String simpleDetails = String.format("%s %s", new Object[]{details, item.getDescription()});
            String text = "";
            // Multi-line mode drops the description and trims the details, so "(LIVE)\n" becomes
            // "(LIVE)". An unselected config with detailsVisibleWhenLocked set gets an empty
            // string.
            if (multiLineDetails) {
                if (config.selected || !detailsVisibleWhenLocked) {
                    text = details.trim();
                }
            } else {
                text = simpleDetails;
            }
            detailsView.setText(text);
            if (!config.selected) {
                detailsView.setTextColor(textColor);
            }
            // Text is still set before hiding. Nothing here sets the view visible again.
            if (hidesDetails) detailsView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean hasHeading() {
        return false;
    }

    @Override
    public boolean isSquare() {
        return true;
    }

    public void applyLayout(RoundRectLayout roundLayout) {
        int width;
        int height;
        // The thumbnail size comes from the format scaled by the config's aspect ratio. For
        // example, 320 by 180 gives a ratio of about 1.78.
        Dimensions aspect = thumbnailFormat.applyScale(config.aspectRatio, false);
        width = aspect.width;
        height = aspect.height;

        roundLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        double ratio = (double) width / (double) height;
        roundLayout.setAspectRatio(ratio);
        // Each decoration is applied only when its flag is on. When a flag is off, the layout
        // keeps whatever value it already had.
        if (this.roundCorners) roundLayout.setCornerRadius(this.cornerRadius);
        if (this.contentBorderEnabled) roundLayout.setInnerBorder(this.borderColor, this.borderThickness);
        if (!disableImageShadows) roundLayout.setUniformPadding(DimensionUtils.withOpacity(shadowColor, shadowOpacity), shadowRadius);
    }

    // The names the tile subclasses call applyLayout(RoundRectLayout) by.
    public void applyRoundedLayout(RoundRectLayout roundLayout) {
        applyLayout(roundLayout);
    }

    public void applyItemLayout(RoundRectLayout roundLayout) {
        applyLayout(roundLayout);
    }

    public void initDetails() {
        // The italic style must replace the default before applyTextStyle reads it.
        if (useAltStyles) detailsStyle = App.instance.core.styles().getSecondaryItalicStyle();
        TextView textView = itemView.findViewById(R.id.detailsDescription);
        detailsView = textView;
        DimensionUtils.applyTextStyle(textView, detailsStyle, textScale);
        // Three fixed lines keep tiles the same height whatever the text length.
        if (multiLineDetails) detailsView.setLines(3);
        detailsView.setPadding(spacing, 0, 0, 0);
    }

    public void initTitle() {
        // Same pattern as initDetails: the style is chosen before it is applied, and the view is
        // looked up once and kept for bind.
        if (useAltStyles) titleStyle = App.instance.core.styles().getPrimaryItalicStyle();
        titleView = itemView.findViewById(R.id.detailsTitle);
        DimensionUtils.applyTextStyle(titleView, titleStyle, textScale);
        UiHelper.setAllMargins(titleView, spacing);
    }
}
