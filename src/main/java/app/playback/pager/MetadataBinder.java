/*
 * Builds the header's title text from the content item now playing and writes it to the metadata
 * view each time the observed period data changes. The item comes from the single playback
 * session, or from the content state when the session yields none. One spannable is assembled from
 * four styled segments (title, type-specific metadata, description and credits), each starting
 * where the previous one ended. The item's thumbnail goes into the logo only when FreeTrialState
 * shows artwork. MetadataSetupRunnable registers this observer.
 */
package app.playback.pager;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.ContentMetadataView;
import com.rcs.socialclub.tv.R;

import androidx.lifecycle.Observer;

import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.content.model.Collection2;
import app.content.model.ContentItem;
import app.content.model.Credits;
import app.content.model.NamedItem;
import app.content.model.PersonRef;
import app.content.model.Playlist;
import app.content.model.ShowItem;
import app.content.model.Video;
import app.playback.PlaybackSession;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.share.FontManager.StyleSpec;
import app.state.FreeTrialState;
import app.state.PeriodState;
import app.access.AccessChecker;

import h.a.k0.q2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class MetadataBinder implements Observer { // observer
    public final VideoHeaderFragment fragment;

    @Override
    public final void onChanged(Object value) {
        VideoHeaderFragment fragment = this.fragment;
        PeriodState.PeriodData p = (PeriodState.PeriodData) value;
        Objects.requireNonNull(fragment);
        // Prefer the content of the single session's playback manager; without a session the item
        // stays null, and the next step looks elsewhere.
        PlaybackSession playbackSession = App.instance.appComponent.getPlaybackController().getSingleSession();
        ContentItem item ;
        if (playbackSession != null) {
            item = playbackSession.getPlaybackManager().getContent();
        } else {
            item = null;
        }

        // Fall back to the content state's current item, for example before any session exists; if
        // this is also null, the view is left untouched.
        if (item == null) {
            item = (ContentItem) App.instance.appComponent.getContentState().getCurrentItem().j(null);
        }
        final ContentMetadataView metadataView = fragment.metadataView;
        Objects.requireNonNull(metadataView);
        if (item != null) {
                h.a.t<ThemeConfig> themeConfig = metadataView.settingsStream;
                // Light style is on only when the view's settings stream exists and reports it; a
                // missing stream counts as off. When it is on, the title colour is forced to black
                // further down.
                final boolean linearUseLightStyle = themeConfig != null && (themeConfig.f(ThemeConfig::isLinearUseLightStyle).j(Boolean.FALSE));

                TextView titleView = metadataView.titleView;
                Context context = metadataView.getContext();
                StyleSpec titleStyle = App.instance.appComponent.getFontManager().getStyle(FontManager.TextStyle.SECTION_HEADER);
                StyleSpec descriptStyle = App.instance.appComponent.getFontManager().getBodyStyle();
                // An absent name becomes an empty string so the length checks below work; an
                // absent description stays null and is skipped later.
                String title = (String) h.a.t.h(item.getName()).j("");
                String description = (String) h.a.t.h(item.getDescription()).j(null);
                StringBuilder metaDataBuilder = new StringBuilder();
                StringBuilder descriptionBuilder = new StringBuilder();
                StringBuilder detailsBuilder = new StringBuilder();
                // The item type's ordinal selects the metadata branch, and each branch casts the
                // item to the matching model class; any other ordinal adds no metadata.
                int ordinal = item.getType().ordinal();
                if (ordinal == 1) {
                    int episodeCount = ((ShowItem) item).getEpisodeCount();
                    // With count labels enabled, the label comes first, as in "Episodes: 3".
                    // Otherwise the number is followed directly by the singular string for exactly
                    // 1 and by the plural for any other count, 0 included.
                    if ((Boolean) ConfigurationManager.getRemoteConfig().f(RemoteConfig::isCountLabelEnabled).j(Boolean.FALSE)) {
                        metaDataBuilder.append(context.getString(R.string.episodes));
                        metaDataBuilder.append(": ");
                        metaDataBuilder.append(episodeCount);
                    } else {
                        metaDataBuilder.append(episodeCount);
                        if (episodeCount == 1) {
                            metaDataBuilder.append(context.getString(R.string.episode));
                        } else {
                            metaDataBuilder.append(context.getString(R.string.episodes));
                        }
                    }
                } else if (ordinal == 2) {
                    Video video = (Video) item;
                    // The rating and the category name are each followed by four spaces, and each
                    // is skipped when empty.
                    String rating = video.getRating();
                    if (!TextUtils.isEmpty(rating)) {
                        metaDataBuilder.append(rating);
                        metaDataBuilder.append("    ");
                    }
                    // A category name taken from the video's categories through the q2 chain; when
                    // a value is absent, an empty string is used.
                    Object categories = h.a.t.h(video).f(Video::getCategories).f(e.p.a.a.i_2::z0).a;
                    Object firstCategory = ((q2) (categories == null ? e.p.a.a.i_2.v() : categories)).d().f((h.a.j0.g_2<NamedItem, String>) NamedItem::getName).a;
                    String categoryName = (String) (firstCategory == null ? "" : firstCategory);
                    if (!TextUtils.isEmpty(categoryName)) {
                        metaDataBuilder.append(categoryName);
                        metaDataBuilder.append("    ");
                    }
                    // Linear videos show no duration. toMinutes rounds down, so 150 seconds prints
                    // 2 min and anything under 60 seconds prints 0 min.
                    if (!video.isType("linear")) {
                        metaDataBuilder.append(TimeUnit.SECONDS.toMinutes((long) video.getDurationSeconds()));
                        metaDataBuilder.append(" min    ");
                    }
                    // The CC marker is added only when the captions list exists and is not empty.
                    if (video.getCaptions() != null && !video.getCaptions().isEmpty()) {
                        metaDataBuilder.append(" (CC)");
                    }
                    Credits credits = video.getCredits();
                    String creditsText;
                    // Credit labels need a context; without a context or without credits, the
                    // details segment stays empty. The genre and director labels use the plural
                    // form that matches each list's size.
                    if (context != null && credits != null) {
                        StringBuilder creditsBuilder = new StringBuilder();
                        List<PersonRef> genres = credits.getGenres();
                        if (genres != null && !genres.isEmpty()) {
                            AppUtils.appendNames(credits.getGenres(), creditsBuilder,
                                    context.getResources().getQuantityString(R.plurals.plural_genres, genres.size()), 80);
                        }
                        AppUtils.appendNames(credits.getCast(), creditsBuilder, context.getString(R.string.starring), 80);
                        List<PersonRef> directors = credits.getDirectors();
                        if (directors != null && !directors.isEmpty()) {
                            AppUtils.appendNames(directors, creditsBuilder,
                                    context.getResources().getQuantityString(R.plurals.plural_directors, directors.size()),
                                    80);
                        }
                        // Trimming drops leading and trailing whitespace left by the appended
                        // parts.
                        creditsText = creditsBuilder.toString().trim();
                    } else {
                        creditsText = "";
                    }
                    detailsBuilder.append(creditsText);
                } else if (ordinal == 5) {
                    // Collections here and playlists below follow the same count-label rule as
                    // shows, using the item strings.
                    int itemCount = ((Collection2) item).getItemCount();
                    if ((Boolean) ConfigurationManager.getRemoteConfig().f(RemoteConfig::isCountLabelEnabled).j(Boolean.FALSE)) {
                        metaDataBuilder.append(context.getString(R.string.items));
                        metaDataBuilder.append(": ");
                        metaDataBuilder.append(itemCount);
                    } else {
                        metaDataBuilder.append(itemCount);
                        if (itemCount == 1) {
                            metaDataBuilder.append(context.getString(R.string.item));
                        } else {
                            metaDataBuilder.append(context.getString(R.string.items));
                        }
                    }
                } else if (ordinal == 10) {
                    int itemCount = ((Playlist) item).getItemCount();
                    if ((Boolean) ConfigurationManager.getRemoteConfig().f(RemoteConfig::isCountLabelEnabled).j(Boolean.FALSE)) {
                        metaDataBuilder.append(context.getString(R.string.items));
                        metaDataBuilder.append(": ");
                        metaDataBuilder.append(itemCount);
                    } else {
                        metaDataBuilder.append(itemCount);
                        if (itemCount == 1) {
                            metaDataBuilder.append(context.getString(R.string.item));
                        } else {
                            metaDataBuilder.append(context.getString(R.string.items));
                        }
                    }
                }
                // A description longer than 255 characters goes through truncate with that limit;
                // one of exactly 255 characters is kept whole.
                if (description != null && description.length() > 255) {
                    description = AccessChecker.truncate(description, 255);
                }
                if (!TextUtils.isEmpty(description)) {
                    descriptionBuilder.append(description);
                }
                SpannableStringBuilder text = new SpannableStringBuilder();
                // The body size is scaled once and shared by the metadata, description and details
                // segments.
                int bodySize = DimensionUtils.scaleSize(descriptStyle.size);
                // Shrink the title font for longer titles
                int titleSize = titleStyle.size;
                // Example: a base size of 30 with a 35-character title gives 30 - 12 = 18; a base
                // of 24 with a 45-character title gives 6, which the floor below raises to 12.
                // Titles of up to 20 characters keep the base size.
                if (title.length() > 40) {
                    titleSize -= 18;
                } else if (title.length() > 30) {
                    titleSize -= 12;
                } else if (title.length() > 20) {
                    titleSize -= 6;
                }
                // The floor applies to the unscaled size, before scaleSize runs.
                if (titleSize < 12) {
                    titleSize = 12;
                }
                // The other segments take this colour with reduced alpha: 0.6 for metadata and
                // details, 0.7 for the description.
                int textColor = titleStyle.color;
                if (linearUseLightStyle) {
                    textColor = Color.BLACK;
                }
                // Each append returns an int that is passed as the start of the next, which fixes
                // the order: title, metadata, description, details. The description uses the title
                // font at body size.
                int titleEnd = AppUtils.appendStyledText(titleStyle.font, DimensionUtils.scaleSize(titleSize), textColor, title, text, 0);
                int metadataEnd = AppUtils.appendStyledText(descriptStyle.font, bodySize, DimensionUtils.withAlpha(textColor, 0.6F), metaDataBuilder, text, titleEnd);
                int descriptionEnd = AppUtils.appendStyledText(titleStyle.font, bodySize, DimensionUtils.withAlpha(textColor, 0.7F), descriptionBuilder, text, metadataEnd);
                AppUtils.appendStyledText(descriptStyle.font, bodySize, DimensionUtils.withAlpha(textColor, 0.6F), detailsBuilder, text, descriptionEnd);
                // The whole text, title included, goes into titleView as one spannable.
                titleView.setText(text);
                // MetadataObserver can load a different image into the same logo view.
                if (FreeTrialState.INSTANCE.showsArtwork()) {
                    App.instance.appComponent.getImageLoader().loadImage(item.getThumbnailUrl(), metadataView.logoView);
                }
            }

    }

    public MetadataBinder(VideoHeaderFragment fragment) {
        this.fragment = fragment;
    }

}
