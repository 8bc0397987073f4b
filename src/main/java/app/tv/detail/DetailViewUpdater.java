/*
 * Refreshes the TV section screen from the item carried by a LoginRequest. It builds the footer's
 * title and secondary label, toggles the toolbar's long-press hint and, in banner overlay mode,
 * fills the banner's title, metadata line, brief, credits text and image. The whole update is
 * skipped once the fragment is no longer added. The rememberMe flag switches the footer to the
 * add/remove favorites label and hides the long-press hint.
 */
package app.tv.detail;

import android.net.Uri;
import android.text.TextUtils;

import app.config.AppUtils;
import app.content.config.ConfigurationManager;
import app.content.model.Collection2;
import app.content.model.ContentGroup;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Country;
import app.content.model.Credits;
import app.content.model.Playlist;
import app.content.model.ShowItem;
import app.content.model.Video;
import app.access.AccessChecker;
import app.credentials.LoginRequest;
import app.state.UserState;

import com.prinorix.ui.view.custom.tv.TVBanner;
import com.prinorix.ui.view.custom.tv.TVFooter;
import com.prinorix.ui.view.custom.tv.TVToolBar;
import com.rcs.socialclub.tv.R;

import h.a.k0.q2;

import java.util.List;

public final class DetailViewUpdater implements Runnable {
    public final TVSectionFragment fragment;
    public final LoginRequest request;

    public DetailViewUpdater(TVSectionFragment tVSectionFragment, LoginRequest loginRequest) {
        this.fragment = tVSectionFragment;
        this.request = loginRequest;
    }

    @Override
    public final void run() {
        TVSectionFragment tVSectionFragment = this.fragment;
        LoginRequest loginRequest2 = this.request;
        // This runs as a posted task, so the fragment may already be detached. getString would
        // then throw, which is why nothing is touched in that case.
        if (tVSectionFragment.isAdded()) {
            ContentItem contentItem = loginRequest2.response;
            boolean z = loginRequest2.rememberMe;
            // A null item gives an empty title, and a UHD item's title is inserted into the
            // uhd_prefix format string.
            String name = contentItem != null ? contentItem.getName() : "";
            if (contentItem != null && contentItem.isUhd()) {
                name = tVSectionFragment.getString(R.string.uhd_prefix, name);
            }
            String str2 = "";
            // With rememberMe set, the secondary label is the favorites prompt and no item lookup
            // happens.
            if (z) {
                str2 = tVSectionFragment.getString(R.string.tvos_addremovefavorites);
            } else if (contentItem != null) {
                h.a.t<ContentItem> itemOptional = new h.a.t<>(contentItem);
                ContentType contentType = ContentType.NEWS;
                // For an item matching ContentType.NEWS, the chain reads its packages and hands
                // them to e.p.a.a.i_2.z0. When the chain's field a is null, e.p.a.a.i_2.v() is
                // used instead.
                Object obj = itemOptional.a(item -> contentType.matches(item)).f(ContentItem::getPackages).f(e.p.a.a.i_2::z0).a;
                if (obj == null) {
                    obj = e.p.a.a.i_2.v();
                }
                // A non-null value from the q2 result replaces the item, so the footer describes
                // that item rather than the original one.
                ContentItem contentItem2 = (ContentItem) ((q2) obj).d().j(null);
                if (contentItem2 != null) {
                    contentItem = contentItem2;
                }
                // Built from the item's link, parsed as a Uri and kept only when its scheme is
                // video, as checked by VideoUriFilter.
                h.a.t uriOptional = h.a.t.h(contentItem).a(item -> contentType.matches(item)).f(ShowEpisodeMapper.INSTANCE)
                        .f((h.a.j0.g_2<String, Uri>) Uri::parse).a(VideoUriFilter.INSTANCE);
                if (ConfigurationManager.isVideoAvailable(h.a.t.h(contentItem))) {
                    str2 = tVSectionFragment.resolveFooterLabel(contentItem, contentItem.getPrimaryId());
                } else if (uriOptional.e()) {
                    ContentItem selectedItem = contentItem;
                    str2 = (String) uriOptional.f((h.a.j0.g_2<Uri, String>) Uri::getAuthority)
                            .f(authority -> tVSectionFragment.resolveFooterLabel(selectedItem, (String) authority))
                            .j(contentItem.getSummary());
                } else {
                    str2 = contentItem.getSummary();
                }
            }
            // Footer, toolbar and banner are each optional, and a missing view is skipped.
            TVFooter tVFooter = tVSectionFragment.footer;
            if (tVFooter != null) {
                tVFooter.setLabels(name, str2, z);
            }
            TVToolBar tVToolBar = tVSectionFragment.toolBar;
            if (tVToolBar != null) {
                // 0 and 8 are View.VISIBLE and View.GONE. The hint shows only when now-playing is
                // enabled, the user is logged in and rememberMe is off.
                tVToolBar.longPressIndicator.setVisibility(tVToolBar.nowPlayingEnabled && UserState.isLoggedIn() && !z ? 0 : 8);
            }
            TVBanner tVBanner = tVSectionFragment.banner;
            if (tVBanner != null) {
                ContentItem contentItem3 = loginRequest2.response;
                // Banner content is written only in overlay mode, and a non-overlay banner is left
                // untouched. A null item clears all four text fields.
                if (tVBanner.bannerOverlay) {
                    if (contentItem3 != null) {
                        String str = "";
                        String name2 = contentItem3.getName();
                        int textSize = tVBanner.titleStyle.size;
                        // Longer titles get a smaller text size
                        if (name2.length() >= 40) {
                            // The thresholds are checked longest first, so only one reduction
                            // applies. With a base of 40, a 25-character title gets 34, a
                            // 35-character title 28, and a 45-character title 22.
                            textSize -= 18;
                        } else if (name2.length() >= 30) {
                            textSize -= 12;
                        } else if (name2.length() >= 20) {
                            textSize -= 6;
                        }
                        tVBanner.title.setTextSize(textSize);
                        tVBanner.title.setText(name2);
                        ContentType contentType2 = ContentType.VIDEO;
                        // Credits come only from videos and shows. Collections and playlists leave
                        // them null, so the language suffix is skipped for them.
                        Credits credits = null;
                        if (contentType2.matches(contentItem3)) {
                            credits = ((Video) contentItem3).getCredits();
                        } else if (ContentType.SHOW.matches(contentItem3)) {
                            credits = ((ShowItem) contentItem3).getCredits();
                        }
                        if (contentType2.matches(contentItem3)) {
                            Video video = (Video) contentItem3;
                            if (video.getTitle() != null && video.getTitle().length() > 0) {
                                // Parts of the metadata line are separated by four spaces.
                                str = "" + video.getTitle() + "    ";
                            }
                            if (video.getItems() != null) {
                                List<Country> items = video.getItems();
                                if (!(items == null || items.isEmpty())) {
                                    // Country names go through AppUtils.joinNamesLimited with 1 as
                                    // its second argument, and the result is passed to
                                    // AccessChecker.truncate with 30.
                                    str = str + AccessChecker.truncate(AppUtils.joinNamesLimited(items, 1), 30) + "    ";
                                }
                            }
                            // A live video shows the live label instead of a length. Otherwise a
                            // positive duration is divided by 60 and rounded, so 5430 gives 90.5,
                            // shown as 91 min.
                            if (video.isLive()) {
                                str = str + " " + tVBanner.getContext().getString(R.string.live) + "    ";
                            } else if (video.getDuration() > 0.0d) {
                                str = str + Math.round(video.getDuration() / 60.0d) + " min    ";
                            }
                            // (CC) is appended when the video has at least one caption.
                            if (video.getCaptions() != null && video.getCaptions().size() > 0) {
                                str += " (CC)    ";
                            }
                            // The language name is added only in the banner's extended-height
                            // layout.
                            if (tVBanner.extendedHeight && credits != null && credits.getLanguageName() != null && credits.getLanguageName().length() > 0) {
                                str = str + " " + credits.getLanguageName();
                            }
                        } else if (ContentType.SHOW.matches(contentItem3)) {
                            ShowItem showItem = (ShowItem) contentItem3;
                            if (showItem.getTitle() != null && showItem.getTitle().length() > 0) {
                                str = "" + showItem.getTitle() + "    ";
                            }
                            // A show with a child count of zero or less is counted as 1. The
                            // existing text and both the singular and plural episode strings are
                            // passed to formatCountLabel.
                            str = AppUtils.formatCountLabel(str, showItem.getChildCount() > 0 ? showItem.getChildCount() : 1,
                                    tVBanner.getResources().getString(R.string.episode),
                                    tVBanner.getResources().getString(R.string.episodes));
                            if (tVBanner.extendedHeight && credits != null && credits.getLanguageName() != null && credits.getLanguageName().length() > 0) {
                                str = str + " " + credits.getLanguageName();
                            }
                        } else if (ContentType.COLLECTION.matches(contentItem3)) {
                            ContentGroup collection = (Collection2) contentItem3;
                            // Collections and playlists start from empty text, so the line holds
                            // only their item count, floored at 1 in the same way.
                            str = AppUtils.formatCountLabel("", collection.getChildCount() > 0 ? collection.getChildCount() : 1,
                                    tVBanner.getResources().getString(R.string.item),
                                    tVBanner.getResources().getString(R.string.items));
                        } else if (ContentType.PLAYLIST.matches(contentItem3)) {
                            ContentGroup playlist = (Playlist) contentItem3;
                            str = AppUtils.formatCountLabel("", playlist.getChildCount() > 0 ? playlist.getChildCount() : 1,
                                    tVBanner.getResources().getString(R.string.item),
                                    tVBanner.getResources().getString(R.string.items));
                        }
                        tVBanner.subtitleA.setText(str);
                        String brief = contentItem3.getBrief();
                        // An empty or missing brief falls back to the description, and whichever
                        // is used is cut to its first 255 characters.
                        if (brief == null || brief.length() <= 0) {
                            brief = contentItem3.getDescription();
                        }
                        if (brief != null && brief.length() > 255) {
                            brief = brief.substring(0, 255);
                        }
                        tVBanner.subtitleB.setText(brief);
                        String description = tVBanner.buildCreditsText(contentItem3);
                        tVBanner.subtitleC.setText(description);
                        String bannerUrl = contentItem3.getBannerUrl();
                        // Image preference is banner URL, then widescreen thumbnail, then
                        // thumbnail, and an empty string counts as missing.
                        if (TextUtils.isEmpty(bannerUrl)) {
                            bannerUrl = contentItem3.getWidescreenThumbnailUrl();
                        }
                        if (TextUtils.isEmpty(bannerUrl)) {
                            bannerUrl = contentItem3.getThumbnailUrl();
                        }
                        tVBanner.imageLoader.load(bannerUrl, tVBanner.image);
                        // Returns here so that the clearing below runs only for a null item.
                        return;
                    }
                    tVBanner.title.setText("");
                    tVBanner.subtitleA.setText("");
                    tVBanner.subtitleB.setText("");
                    tVBanner.subtitleC.setText("");
                }
            }
        }
    }
}
