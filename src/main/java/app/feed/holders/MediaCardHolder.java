/*
 * Widescreen media card that sizes its thumbnail from the screen and writes four text lines: a
 * header, a note, a title and a subtitle. The constructor applies theme colors, fonts and margins
 * and fits each text size to a share of computeTextWidth. bind resizes the thumbnail through
 * bindImage and fills the text through updateMetadata. updateMetadata picks the header from
 * promotional text, the item name or its meta items. It builds the note from the content type,
 * child counts, live or duration info and, for FeedCard items, extra details joined by " / ".
 */
package app.feed.holders;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.share.DimensionUtils;
import app.share.UiHelper;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.ContentGroup;
import app.content.model.Video;
import app.content.model.Country;
import app.content.model.NamedItem;
import app.card.FeedCard;
import app.config.AppUtils;
import app.config.ThemeConfig;
import app.access.AccessChecker;

import h.a.j0.g_2;

import java.util.List;
import timber.log.Timber;

public class MediaCardHolder extends RowViewHolder {
    public static final int cardWidth = UiHelper.getMinScreenSize();
    public final TextView headerView;
    public final TextView titleView;
    public final TextView noteView;
    public final TextView subtitleView;
    public final int widescreenRatio;

    public MediaCardHolder(Config config) {
        super(config);

        this.headerView = itemView.findViewById(R.id.headerLabel);
        this.noteView = itemView.findViewById(R.id.noteLabel);
        this.titleView = itemView.findViewById(R.id.titleLabel);
        this.subtitleView = itemView.findViewById(R.id.subtitleLabel);

        Object pageBackground = themeConfig.f(ThemeConfig::getShowcasePageBackgroundColor).a;
        // Each theme color is applied only when the lookup yields non-null; otherwise the view
        // keeps its layout color.
        if (pageBackground != null) {
            itemView.setBackgroundColor((Integer) pageBackground);
        }

        headerView.setPadding(spacing, 0, spacing, 0);
        UiHelper.setMargins(noteView, spacing, spacing, spacing, 0);
        UiHelper.setHorizontalMargins(titleView, spacing);
        UiHelper.setMargins(subtitleView, spacing, 0, spacing, spacing);

        DimensionUtils.applyTextStyle(headerView, App.instance.appComponent.fontManager().getHeaderStyle());
        noteView.setTypeface(App.instance.appComponent.fontManager().getSecondaryStyle().typeface);
        titleView.setTypeface(App.instance.appComponent.fontManager().getPrimaryStyle().typeface);
        subtitleView.setTypeface(App.instance.appComponent.fontManager().getSecondaryStyle().typeface);

        // The computed text width is split 20/50/30 among note, title and subtitle, each share
        // scaled by 0.6. For a text width of 300 px, the note gets 36, the title 90 and the
        // subtitle 54.
        fitTextSize(noteView, (int) (computeTextWidth() * 0.2F * 0.6F));
        fitTextSize(titleView, (int) (computeTextWidth() * 0.5F * 0.6F));
        fitTextSize(subtitleView, (int) (computeTextWidth() * 0.3F * 0.6F));

        Object headerBackground = themeConfig.f(ThemeConfig::getShowcasePageHeaderBackgroundColor).a;
        if (headerBackground != null) {
            headerView.setBackgroundColor((Integer) headerBackground);
        }

        Object headerTextColor = themeConfig.f(ThemeConfig::getShowcasePageHeaderTextColor).a;
        if (headerTextColor != null) {
            headerView.setTextColor((Integer) headerTextColor);
        }

        Object textColor = themeConfig.f(ThemeConfig::getShowcasePageTextColor).a;
        if (textColor != null) {
            int color = (Integer) textColor;
            // The note gets the text color at 0.7 alpha, while title and subtitle get it
            // unchanged.
            noteView.setTextColor(DimensionUtils.withAlpha(color, 0.7F));
            titleView.setTextColor(color);
            subtitleView.setTextColor(color);
        }

        // widescreenRatio is a pixel height, not a ratio. The lambda divides cardWidth by the
        // widescreen aspect ratio and truncates, so 1080 px with a ratio of 2.0 gives 540.
        widescreenRatio = (Integer) h.a.t.h(AppUtils.createAspectRatio("widescreen").getAspectRatio())
                .f(ratio -> (int) (cardWidth / (Float) ratio))
                .j(0);

        applyLayout();
    }

    /**
     * Returns whether the item is a linear video.
     */
    public static boolean isLinearVideo(ContentItem contentItem) {
        return ContentType.VIDEO.matches(contentItem)
                &&
                ((Video) contentItem).isVideoType("linear");

    }

    /**
     * Sets the pixel text size and auto-sizes the text from 6 up to that size (8 when it is 6 or less).
     */
    public static void fitTextSize(TextView textView, int width) {
        // The same number serves as both the fixed size and the auto-size maximum. Unit 0 is
        // TypedValue.COMPLEX_UNIT_PX, so all sizes are in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
        int minTextSize = 6;
        int maxTextSize = width <= 6 ? 8 : width;
        int stepGranularity = 2;
        int unit = 0;
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minTextSize, maxTextSize, stepGranularity, unit);

        // The height adds dpToPx(10) to the largest text size; when that returns 20, a width of 36
        // gives 56 px.
        textView.setHeight(DimensionUtils.dpToPx(10) + maxTextSize);
    }

    @Override
    public boolean isWidescreen() {
        return true;
    }

    @Override
    public void bindImage(ContentItem o) {
        ImageView view = thumbnailView;
        // A null thumbnail is skipped. Otherwise the view is resized only when its height differs
        // from widescreenRatio, and that resize also sets its width to cardWidth.
        if (null != view && widescreenRatio != view.getLayoutParams().height) {
            thumbnailView.getLayoutParams().height = widescreenRatio;
            thumbnailView.getLayoutParams().width = cardWidth;
        }
    }

    @Override
    public void bind(int position, ContentItem o) {
        super.bind(position, o);
        updateMetadata(o, false);
    }

    public final float computeTextWidth() {
        // The result is the card width minus 50 dp, minus the width divided by 1.7777778, minus
        // four spacings. With 1080 px, 100 px for 50 dp and spacing 16, it is 1080 - 100 - 607.5 -
        // 64 = 308.5.
        return cardWidth
                - DimensionUtils.dpToPx(50)
                - (cardWidth / 1.7777778F)
                - (spacing * 4.0F);

    }

    public void updateMetadata(ContentItem metaObject, boolean skipHeader) {
        Timber.d("updateMetadataForObject %s %s", metaObject.getName(), skipHeader);

        String header;
        if (!TextUtils.isEmpty(metaObject.getPromotionalText())) {
            header = metaObject.getPromotionalText();
        } else {
            if (isLinearVideo(metaObject)) {
                header = metaObject.getName();
            } else {
                header = (String) metaObject.getMetaItemsObservable()
                        .f(NamedItem::getName).j(metaObject.getClass().getSimpleName());
            }

        }
        // A null header becomes an empty string, so toUpperCase below cannot fail.
        if (header == null) {
            header = "";
        }

        String bookContent;
        String suffix = "";

        boolean dateHeader;
        int childCount = 0;
        // Linear videos show only the now-playing label, with no count or FeedCard details.
        if (isLinearVideo(metaObject))
            bookContent = getStringResource(R.string.now_playing);
        else {
            dateHeader = true;
            if (metaObject instanceof ContentGroup) {
                childCount = ((ContentGroup) metaObject).getChildCount();
            }
            if (ContentType.SHOW.matches(metaObject)) {
                suffix = getQuantityText(R.plurals.plural_episodes, childCount);
                // A type label appears only for an empty group; with children, the count text
                // built below replaces it.
                bookContent = childCount == 0 ? getStringResource(R.string.show) : "";
            } else if (ContentType.COLLECTION.matches(metaObject)) {
                suffix = getQuantityText(R.plurals.plural_items, childCount);
                bookContent = childCount == 0 ? getStringResource(R.string.collection) : "";
            } else if (ContentType.PLAYLIST.matches(metaObject)) {
                suffix = getQuantityText(R.plurals.plural_items, childCount);
                bookContent = childCount == 0 ? getStringResource(R.string.playlists) : "";
            } else if (ContentType.VIDEO.matches(metaObject)) {
                dateHeader = false;
                Video video = (Video) metaObject;
                Context context = itemView.getContext();
                if (video.isLive()) {
                    bookContent = context.getString(R.string.live);
                } else {
                    int duration = (int) video.getDuration();
                    bookContent = DimensionUtils.formatDuration(duration);
                }
            } else {
                bookContent = "";
            }

            // A positive count replaces the label with the count, a space, the plural suffix and a
            // newline. The next step rebuilds it without the newline whenever dateHeader is still
            // true, which holds in every branch except VIDEO.
            if (childCount > 0) {
                bookContent = String.format("%s %s\n", childCount, suffix);
            }

            if (dateHeader && childCount > 0) {
                bookContent = String.format("%s %s", childCount, suffix);
            }

            if (metaObject instanceof FeedCard) {
                FeedCard note = (FeedCard) metaObject;
                StringBuilder sb = new StringBuilder(bookContent);
                List<Country> countries = note.getItems();
                // Country names are joined by AppUtils.joinNames and truncated to 30. Each extra
                // part is prefixed by " / ", so a duration followed by a title reads "duration /
                // title".
                if (countries != null && !countries.isEmpty()) {
                    sb.append(" / ");
                    sb.append(AccessChecker.truncate(AppUtils.joinNames(countries), 30));
                }

                if (!TextUtils.isEmpty(note.getTitle())) {
                    sb.append(" / ");
                    sb.append(note.getTitle());
                }

                // type2 takes precedence over the URL, so at most one of them is appended.
                if (!TextUtils.isEmpty(note.getType2())) {
                    sb.append(" / ");
                    sb.append(note.getType2());
                } else if (!TextUtils.isEmpty(note.getUrl())) {
                    sb.append(" / ");
                    sb.append(note.getUrl());
                }
                // The chain tests the card with IsVideoPredicate, maps it to a Video, reads its
                // captions and applies NotEmptyListPredicate; a non-null result appends (CC).
                Object hasCaptions = new h.a.t<>(note)
                        .a(IsVideoPredicate.INSTANCE)
                        .f(AsVideoFunction.INSTANCE)
                        .f((g_2<Video, Object>) Video::getCaptions)
                        .f(NotEmptyListPredicate.INSTANCE).a;
                if (hasCaptions != null) {
                    sb.append(" / (CC)");
                }

                bookContent = sb.toString();
            }

        }
        String name = metaObject.getName();
        String brief = metaObject.getBrief();

        int maxLength = 50;
        // skipHeader leaves header and note untouched, while title and subtitle are always
        // rewritten. Every line goes through AccessChecker.truncate with a limit of 50, and header
        // and note are upper-cased first.
        if (!skipHeader) {
            headerView.setText(AccessChecker.truncate(header.toUpperCase(), maxLength));
            noteView.setText(AccessChecker.truncate(bookContent.toUpperCase(), maxLength));
        }
        titleView.setText(AccessChecker.truncate(name, maxLength));
        subtitleView.setText(AccessChecker.truncate(brief, maxLength));
    }
}
