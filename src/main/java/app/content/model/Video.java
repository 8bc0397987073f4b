/*
 * Video content item that decides how its stream is played: which URL to use, what format the
 * stream has and whether it is DASH. getPlayableUrl chooses among the DASH manifest, a progressive
 * MP4 URL and the plain video URL, based on the license URL, UHD, network state, device model and
 * category. getPlaybackUrl then unwraps a redirect parameter and signs the result with the item's
 * permissions when a settings source exists. getStreamFormat repeats part of those checks to name
 * the format, and isDash builds on it. Two Videos are equal when their primary ids match.
 */
package app.content.model;

import android.os.Build;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.google.gson.annotations.SerializedName;

import app.share.Dimensions;
import app.share.ItemVisitor;
import app.content.config.ConfigurationManager;
import app.card.FeedCard;
import app.config.AppUtils;
import app.network.NetworkUtils;

import e.p.a.a.i_2;

import h.a.k0.q2;

import timber.log.Timber;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class Video extends ContentItem implements Playable, FeedCard {

    /**
     * Format reported by getFormat when none is set.
     */
    private static final String VIDEO_FORMAT_STANDARD = "standard";
    /**
     * Format value that marks a monoscopic 360 video; isMonoscopic360 compares against it
     * case-insensitively.
     */
    private static final String VR_360_VIDEO = "monoscopic360";

    private String     aspectRatio;
    private List<Map<String, Object>> captions;
    private String     videoType;
    private String     format;
    private LicenseUrls licenseUrls;

    private String year;

    private String videoUrl;
    @SerializedName("mpdURL")
    private String mpdURL;

    private String tvRating;
    private String mpaaRating;
    private String ratingDescription;
    private Double duration;
    private List<Country> originCountry;

    private EpisodeInfo showInfo;
    private String downloadUrl;
    private String progressiveUrl;
    private String liveStartTime;
    private String liveEndTime;
    private String live;
    private String watermarkUrl;
    private String linearChannelId;
    /**
     * Starts as false but can be set to null, so isPostVideoRedirect null-checks it.
     */
    private Boolean isPostVideoRedirect = false;
    private boolean usingShowcasePlayer;
    private List<ContentInfo> renditions;

    private Boolean castSsaiEnabled = false;
    private boolean showcasePrerollEnabled;
    private boolean showcaseAutoplayDisabled;
    private String episodeNum;
    private String seasonNum;
    private Boolean drm = false;
    private String castUrl;

    /**
     * Case-insensitive comparison; an empty argument never matches and a null videoType never
     * matches. hasType and isType delegate here.
     */
    public boolean isVideoType(String vo) {
        return !TextUtils.isEmpty(vo) && vo.equalsIgnoreCase(videoType);
    }

    /**
     * Defaults to 16:9 (1.7777778) when aspectRatio does not parse to dimensions; otherwise
     * returns width over height in float, e.g. 4 and 3 give 1.3333334. A zero height gives
     * Infinity or NaN rather than an exception, because the division is done in float.
     */
    public float getAspectRatio() {
        float ratio = 1.7777778f;
        Dimensions dimensions = Dimensions.parse(aspectRatio);
        if (dimensions != null) {
            ratio = ((float)dimensions.width) / dimensions.height;
        }
        return ratio;
    }

    public List<Map<String, Object>> getCaptions() {
        return captions;
    }

    /**
     * The Widevine URL, or null; when it is present together with mpdURL, getPlayableUrl and
     * getStreamFormat take the manifest path.
     */
    public String getLicenseUrl() {
        return licenseUrls != null ? licenseUrls.getWidevineUrl() : null;
    }

    public String getMpdURL() {
        return mpdURL;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Duration in seconds, as getDurationMillis treats it; a missing value reads as 0.
     */
    public double getDuration() {
        double dur = 0;
        if (duration != null) {
            dur = duration;
        }
        return dur;
    }

    public long getDurationMillis() {
        // Drops fractional seconds before converting, e.g. 12.9 gives 12000.
        return TimeUnit.SECONDS.toMillis((long)getDuration());
    }

    /**
     * The title slot carries the show info's episode number, and getShowInfoSubtitle carries its
     * season number; both are null without show info.
     */
    public String getShowInfoTitle() {
        String info = null;
        if (showInfo != null) {
            info = showInfo.getEpisodeNum();
        }
        return info;
    }

    public String getFormat() {
        // Only null maps to "standard"; an empty string is returned as it is.
        return format == null ? VIDEO_FORMAT_STANDARD : format;
    }

    public Boolean getPostVideoRedirect() {
        return isPostVideoRedirect;
    }

    public String getLinearChannelId() {
        return linearChannelId;
    }

    @Override
    public void accept(ItemVisitor v) {
        v.handleNode(this);
    }

    public Integer getLiveEndTime() {
        // -1 when unset; non-numeric text makes parseInt throw NumberFormatException.
        // getLiveStartTime follows the same rule.
        Integer lEndTime = -1;
        if (liveEndTime != null)
            lEndTime = Integer.parseInt(liveEndTime);

        return lEndTime;
    }

    public Integer getLiveStartTime() {
        Integer lStartTime = -1;
        if (liveStartTime != null)
            lStartTime = Integer.parseInt(liveStartTime);

        return lStartTime;
    }

    /**
     * Builds the final playback URL from getPlayableUrl in three steps: unwrapping, signing and
     * mapping null to an empty string.
     */
    public String getPlaybackUrl() {
        String playbackUrl = getPlayableUrl();
        if ((playbackUrl != null) && (playbackUrl.length() > 0)) {
            if (playbackUrl.contains("&dest_url=")) {
                String[] dest = playbackUrl.split("&dest_url=");
                if (dest.length > 1) {
                    playbackUrl = dest[1];
                }
            }
        }

        // The settings helper formats the required permissions and the repository supplies the
        // content URI; both feed the signing step.
        String requiredPermissions = App.instance.appComponent.getSettingsHelper().formatPermissions(getRequiredPermissions());
        String uri = App.instance.appComponent.getRepository().getContentUri(this);
        // A copy that is never reassigned, so the lambda can capture it while playbackUrl itself
        // is reassigned below.
        String sourceUrl = playbackUrl;
        // With a settings source present, the URL is signed by AppUtils.buildSignedUrl; without
        // one, the unsigned URL is kept.
        playbackUrl = ConfigurationManager.getSettingsSource().map(config -> {
            return AppUtils.buildSignedUrl(sourceUrl, requiredPermissions, uri, config);
        }).orElse(playbackUrl);

        Timber.d("getPlaybackUrl: %s", playbackUrl);

        // Never returns null; a missing URL becomes an empty string.
        return playbackUrl == null ? "" : playbackUrl;
    }

    public String getRatingDescription() {
        return ratingDescription;
    }

    /**
     * Chooses the stream URL in priority order. A license URL with a manifest gives the manifest;
     * offline gives the plain video URL. Online, a UHD item with a non-empty manifest gets the
     * manifest, certain device models and short items of one category get a progressive MP4 URL,
     * and everything else gets the plain video URL. Unlike getPlaybackUrl, the result is neither
     * unwrapped nor signed.
     */
    public String getPlayableUrl() {
        String device = Build.MODEL;

        Timber.d("Model %s", device);

        String url = null;
        // The license path needs both a Widevine URL and a manifest, and does not consult network
        // state.
        if ((getLicenseUrl() != null) && (mpdURL != null)) {
            url = mpdURL;
        } else {
            if (!TextUtils.isEmpty(url)) {
                url = null;
            } else if (NetworkUtils.isNetworkAvailable()) {
                // UHD requires both the resolution flag and device support, checked in isUhd, as
                // well as a non-empty manifest.
                if (isUhd() && (mpdURL != null) && (mpdURL.length() > 0)) {
                    url = mpdURL;
                } else if ((device.contains("SIII")) || (device.contains("S3")) || (device.contains("SGH"))) {
                    // These device models get the progressive URL when one is set
                    if ((progressiveUrl != null) && progressiveUrl.contains("/a.mp4?novar=0")) {
                        // A progressive URL that already contains the "/a.mp4?novar=0" marker is
                        // used as it is.
                        url = progressiveUrl;
                    } else {
                        url = progressiveUrl != null ? progressiveUrl + "/a.mp4?novar=0" : videoUrl;
                    }
                } else if (getCategory().equals("boomgoggles") && getDuration() < 60) {
                    // Items in this category shorter than 60 seconds get the same progressive
                    // handling as the listed devices; getCategory returns "0" rather than null, so
                    // equals always has a receiver.
                    if ((progressiveUrl != null) && progressiveUrl.contains("/a.mp4?novar=0")) {
                        url = progressiveUrl;
                    } else {
                        url = progressiveUrl != null ? progressiveUrl + "/a.mp4?novar=0" : videoUrl;
                    }
                } else {
                    url = videoUrl;
                }
            } else {
                // Offline, the plain video URL is returned whatever the UHD flag or device model.
                url = videoUrl;
            }
        }

        return url;
    }

    public q2<ContentInfo> getRenditions() {
        return renditions != null ? i_2.z0(renditions) : i_2.v();
    }

    public String getShowInfoSubtitle() {
        String info = null;

        if (showInfo != null) {
            info = showInfo.getSeasonNum();
        }

        return info;
    }

    /**
     * Names the stream format: "mpd" for the license or UHD manifest paths, else the value of a
     * file= parameter in the video URL, else null. Without a network it always returns null, so
     * isDash is false offline.
     */
    public String getStreamFormat() {
        String format = null;

        if (NetworkUtils.isNetworkAvailable()) {
            if ((getLicenseUrl() != null) && (mpdURL != null)) {
                format = "mpd";
            } else if (isUhd() && (mpdURL != null) && (mpdURL.length() > 0)) {
                format = "mpd";
            } else if ((videoUrl != null) && (videoUrl.indexOf("&file=")) > -1) {
                String[] url = videoUrl.split("&");
                for (int i = 0; i < url.length; i++) {
                    if (!(url[i].indexOf("file=") > -1)) {
                        continue;
                    }

                    format = url[i].replace("file=", "");
                    break;
                }
            }
        }

        return format;
    }

    /**
     * Maps FeedCard accessors onto this model: getType2 returns the MPAA rating, getTitle the
     * year, getUrl the TV rating and getItems the origin countries.
     */
    @Override
    public String getType2() {
        return mpaaRating;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }


    @Override
    public String getTitle() {
        return year;
    }

    @Override
    public ContentType getType() {
        return ContentType.VIDEO;
    }

    public boolean isMonoscopic360() {
        // getFormat never returns null, so this never throws; a missing format reads as "standard"
        // and gives false.
        return getFormat().equalsIgnoreCase(VR_360_VIDEO);
    }

    @Override
    public List<Country> getItems() {
        return originCountry;
    }

    public boolean isLive() {
        // Only "true" or "1", in any case, count as live.
        return "true".equalsIgnoreCase(live) || "1".equalsIgnoreCase(live);
    }

    public boolean isUsingShowcasePlayer() {
        return usingShowcasePlayer;
    }

    public void setPostVideoRedirect(Boolean isPostVideoRedirect) {
        this.isPostVideoRedirect = isPostVideoRedirect;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof Video)) return false;
        Video video = (Video) object;
        // Equality and hashCode both use getPrimaryId, which falls back to the id; two Videos with
        // the same primary id are equal whatever their other fields, and only Video instances can
        // compare equal.
        return Objects.equals(getPrimaryId(), video.getPrimaryId());
    }

    @Override
    public String getUrl() {
        return tvRating;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPrimaryId());
    }

    public void setUsingShowcasePlayer(boolean usedShowcasePlayer) {
        this.usingShowcasePlayer = usedShowcasePlayer;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The season number, else the one of the show info; null when there is none.
     */
    public String getSeason() {
        if (!TextUtils.isEmpty(seasonNum)) {
            return seasonNum;
        }
        return showInfo != null ? showInfo.getSeasonNum() : null;
    }

    /**
     * The episode number, else the one of the show info; null when there is none.
     */
    public String getEpisode() {
        if (!TextUtils.isEmpty(episodeNum)) {
            return episodeNum;
        }
        return showInfo != null ? showInfo.getEpisodeNum() : null;
    }

    /**
     * A video can be downloaded when it has a download URL.
     */
    public boolean isDownloadable() {
        return !TextUtils.isEmpty(downloadUrl);
    }

    public String getStreamUrl() {
        // Same as getPlayableUrl: not unwrapped and not signed, unlike getPlaybackUrl;
        // getPreviewVideoUrl behaves the same way.
        return getPlayableUrl();
    }

    /**
     * A video opens on its detail page first unless its details are turned off.
     */
    public boolean showsDetails() {
        return !isDetailDisabled();
    }

    public boolean isDownloaded() {
        // Looks the video up in the download manager by its primary id.
        return App.instance.appComponent.downloadManager.getDownloadedVideoById(getPrimaryId()).e();
    }

    /**
     * A video opened from the launch parameters plays at once.
     */
    public boolean isDirectPlay() {
        return isFromLaunchParameters();
    }

    public List<ContentItem> getAssets() {
        return getAssociations();
    }

    public boolean hasType(String type) {
        return isVideoType(type);
    }

    public boolean isType(String type) {
        return isVideoType(type);
    }

    public double getDurationSeconds() {
        return getDuration();
    }

    public boolean isPostVideoRedirect() {
        // Null reads as false, whereas getPostVideoRedirect returns the raw Boolean, which may be
        // null.
        return isPostVideoRedirect != null && isPostVideoRedirect;
    }

    /**
     * The MPAA rating, else the TV rating.
     */
    public String getRating() {
        return TextUtils.isEmpty(mpaaRating) ? tvRating : mpaaRating;
    }

    public String getPosterUrl() {
        // Goes through getThumbnailUrl, so premium items get the premium thumbnail.
        return getThumbnailUrl();
    }

    public String getPreviewVideoUrl() {
        return getPlayableUrl();
    }

    @Override
    public boolean isDash() {
        // True only when getStreamFormat names "mpd", which also requires network access.
        return "mpd".equals(getStreamFormat());
    }
}
