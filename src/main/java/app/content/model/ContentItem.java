/*
 * Base model for the shown content types, holding the fields deserialized from the content feed
 * (several renamed through Gson's SerializedName) and deriving display values from them. Many
 * getters normalize at read time: empty strings become null, missing Boolean flags read as false,
 * and second-based times become milliseconds. The image getters chain fallbacks: the overlay falls
 * back to the first banner, then the widescreen thumbnail, then the thumbnail, and the thumbnail
 * is swapped for the premium one on premium items. Several getters write their normalized result
 * back into the field, so later reads see that value. Favorites and UHD support are checked
 * through the application component and AccessChecker.
 */
package app.content.model;

import android.net.Uri;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.storage.LocalContentManager;
import com.google.gson.annotations.SerializedName;

import app.share.DimensionUtils;
import app.config.AppUtils;
import app.di.AppComponents;
import app.media.thumbnail.ThumbnailFormat;
import app.progress.UserProgress;

import app.access.AccessChecker;
import e.p.a.a.i_2;

import h.a.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class ContentItem implements Content {

    private String     thumbnailFormat;
    private String     widescreenThumbnailUrl;
    private String     reportingId;
    private String     type;
    private String     category;
    private String     id;
    /**
     * Last-watched position in seconds, as written by setLastWatched; null reads as 0.
     */
    private Long       lastWatched;
    private String     name;

    private WatchState watched;
    private UserProgress gamification;
    @SerializedName("long_description")
    private String description;
    @SerializedName("short_description")
    private String brief;

    /**
     * Created lazily by getPackages when no list has been set.
     */
    private List<ContentItem> packages;
    private String parentId;
    private String modifier;
    private int contentIndex;
    private String storageId;
    private InlineText inlineText;
    private boolean fromLaunchParameters = false;
    private String overlayText;
    private String overlayUrl;

    private Boolean ageRestricted;
    private Boolean disableFreeToPlay;
    private Boolean detailDisabled;
    private String availabilityStartDate;
    private String availabilityEndDate;
    private String thumbnailUrl;

    @SerializedName("banners")
    private ArrayList<String> banners;

    private String displayType;
    @SerializedName("premium_thumbnail")
    private String premiumThumbnailUrl;
    private String resFlags;
    private String parentName;
    private boolean globalTVSearch = false;
    private boolean isAddedToPlaylist = false;
    private String parentType;
    private String associationTitle;
    private String associationType;
    private String associationParentId;
    private String associationParentName;
    private String associationParentType;
    private String primaryId;
    private String hasCues;
    private Credits meta;
    private Boolean userGenerated;
    private Boolean premiumContent;
    private String shareUrl;
    private String promotionalText;
    private int totalResults;
    private String legacyId;
    private List<ContentItem> associations;
    private HashMap<String, String> modifierMap;
    private Set<Set<String>> requiredPermissions;
    private String approved;
    private String segmentDuration;
    private String segmentStartTime;
    private String segmentEndTime;
    private String hasAds;

    /**
     * Parsed form of thumbnailFormat, built on the first getThumbnailFormatInfo call; transient,
     * so it is not serialized and is rebuilt on first use after deserialization.
     */
    private transient ThumbnailFormat thumbnailFormatCache;

    public void setThumbnailFormat(String formatValue) {
        this.thumbnailFormat = formatValue;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Creates the WatchState holder on first use, so a state can be set on items that arrived
     * without one.
     */
    public void setWatchState(String state) {
        if (this.watched == null) {
            this.watched = new WatchState();
        }
        this.watched.setState(state);
    }

    public long getLastWatchedSeconds() {
        return lastWatched != null ? lastWatched : 0;
    }

    public long getLastWatchedMillis() {
        // Converts the stored seconds, e.g. 90 gives 90000; a missing value gives 0.
        return TimeUnit.SECONDS.toMillis(getLastWatchedSeconds());
    }

    public Credits getMeta() {
        return meta;
    }

    public h.a.t<InlineText> getInlineText() {
        return Optional.ofNullable(inlineText);
    }

    public void setWidescreenThumbnailUrl(String widescreenThumbnailUrl) {
        this.widescreenThumbnailUrl = widescreenThumbnailUrl;
    }

    /**
     * Splits the URI-decoded modifier string into comma-separated key=value pairs, e.g. "a=1,b=2"
     * gives {a=1, b=2}. Decoding happens before splitting, so percent-encoded commas and equals
     * signs also act as separators. Pairs that do not split into exactly two parts, or that have
     * an empty key or value, are dropped: "x=1=2" and "=3" are skipped, and "x=" splits to one
     * part. When modifierMap is set it is returned instead; otherwise a new map is built on each
     * call.
     */
    public HashMap<String, String> getModifierMap() {
                HashMap<String,String> map = null;

        if (modifierMap == null) {
            String modifierString = modifier;
            if (!TextUtils.isEmpty(modifierString)) {
                map = new HashMap<>();
                String decodedModifier = Uri.decode(modifierString);
                String[] items = decodedModifier.split(",");

                for (int i = 0; i < items.length; i++) {
                    String keyValue = items[i];
                    String[] values = keyValue.split("=");
                    if (values.length == 2) {
                        String key = values[0];
                        String value = values[1];
                        if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                            map.put(key, value);
                        }
                    }
                }

                // An empty map becomes null, so null covers both an absent modifier and one with
                // no valid pair.
                if (map.size() <= 0) {
                    map = null;
                }
            }
        } else {
            map = modifierMap;
        }

        return map;
    }

    public String getName() {
        return name;
    }

    public String getOverlayText() {
        return overlayText;
    }

    /**
     * Treats an empty overlay URL as missing, then falls back to the first banner, the widescreen
     * thumbnail and the thumbnail, in that order. The chosen URL is written back into overlayUrl,
     * so later calls return it without checking the fallbacks again, even if those fields change.
     */
    public String getOverlayUrl() {
        if (TextUtils.isEmpty(overlayUrl)) {
            overlayUrl = null;
        }
        if (overlayUrl == null) {
            overlayUrl = getBannerUrl();
        }
        if (overlayUrl == null) {
            overlayUrl = getWidescreenThumbnailUrl();
        }
        if (overlayUrl == null) {
            overlayUrl = getThumbnailUrl();
        }

        return overlayUrl;
    }

    /**
     * Stores a new empty ArrayList when none is set, so the result is never null and changes to it
     * are seen by this item.
     */
    public List<ContentItem> getPackages() {
        if (packages == null) {
            packages = new ArrayList<ContentItem>();
        }

        return packages;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentType() {
        return parentType;
    }

    /**
     * Falls back to the id when no primary id is set; Video equality, hashCode and getDebugInfo
     * use this value.
     */
    public String getPrimaryId() {
        return primaryId == null ? getId() : primaryId;
    }

    public String getPromotionalText() {
        return promotionalText;
    }

    /**
     * An explicit permission set takes precedence; otherwise a premium item yields the single set
     * containing {"PR"}, and any other item yields an empty set. The fallback sets come from
     * Collections.singleton and Collections.emptySet and cannot be modified.
     */
    public Set<Set<String>> getRequiredPermissions() {
        if (requiredPermissions != null) {
            return requiredPermissions;
        }
        if (premiumContent != null && premiumContent) {
            return Collections.singleton(Collections.singleton("PR"));
        }
        return Collections.emptySet();
    }

    public String getSegmentDuration() { return segmentDuration; }

    public String getSegmentEndTime() {
        return segmentEndTime;
    }

    public String getSegmentStartTime() {
        return segmentStartTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStorageId() {
        return storageId;
    }

    /**
     * Parses thumbnailFormat once through AppUtils.createAspectRatio and caches the result; a null
     * result is parsed again on the next call.
     */
    public ThumbnailFormat getThumbnailFormatInfo() {
        if (thumbnailFormatCache == null) {
            thumbnailFormatCache = AppUtils.createAspectRatio(thumbnailFormat);
        }
        return thumbnailFormatCache;
    }

    /**
     * Normalizes an empty thumbnail to null, then, for premium items with a non-empty premium
     * thumbnail, overwrites the stored thumbnailUrl with it. The overwrite persists, so after one
     * premium read the plain thumbnail is no longer held by this object.
     */
    public String getThumbnailUrl() {
        if (TextUtils.isEmpty(thumbnailUrl)) {
            thumbnailUrl = null;
        }

        if (!(TextUtils.isEmpty(premiumThumbnailUrl) || premiumContent == null || !premiumContent)) {
            thumbnailUrl = premiumThumbnailUrl;
        }

        return thumbnailUrl;
    }

    public String getTypeLabel() {
        return getType().getType();
    }

    public h.a.t<WatchState> getWatchState() {
        return Optional.ofNullable(watched);
    }

    /**
     * Stores null in place of an empty value, so this getter and getOverlayUrl can test for null
     * alone.
     */
    public String getWidescreenThumbnailUrl() {
        if (TextUtils.isEmpty(widescreenThumbnailUrl)) {
            widescreenThumbnailUrl = null;
        }

        return widescreenThumbnailUrl;
    }

    /**
     * A non-empty hasCues string decides on its own, with parseBoolean accepting only "true" in
     * any case as true. Only when hasCues is empty does hasAds decide, in the same way; e.g.
     * hasCues "false" with hasAds "true" gives false.
     */
    public boolean hasCues() {
        return !TextUtils.isEmpty(hasCues) ? Boolean.parseBoolean(hasCues) : !TextUtils.isEmpty(hasAds) && Boolean.parseBoolean(hasAds);
    }

    public boolean isAddedToPlaylist() {
        return isAddedToPlaylist;
    }

    public boolean hasAssociation() {
        return !TextUtils.isEmpty(associationType);
    }

    public boolean isDetailDisabled() {
        return detailDisabled != null && detailDisabled;
    }

    public boolean isDisableFreeToPlay() {
        return disableFreeToPlay != null && disableFreeToPlay;
    }

    /**
     * Case-insensitive comparison; an empty or null argument never matches, and a null displayType
     * makes equalsIgnoreCase return false.
     */
    public boolean matchesDisplayType(String validatedDisplayType) {
        boolean match = false;

        if (!TextUtils.isEmpty(validatedDisplayType) && validatedDisplayType.equalsIgnoreCase(displayType)) {
            match = true;
        }

        return match;
    }

    public boolean isAgeRestricted() {
        if (ageRestricted == null) {
            return false;
        }
        return ageRestricted;
    }

    /**
     * Looks up the primary id in the local content manager reached through the app component, and
     * returns false when the component, the manager or primaryId is missing. It reads the raw
     * primaryId field rather than getPrimaryId, so an item with only an id is never reported as a
     * favorite.
     */
    public boolean isFavorite() {
        boolean isFav = false;
        AppComponents component = App.instance.appComponent;
        if (component != null) {
            LocalContentManager manager = component.localContent;
            if (manager != null) {
                if (primaryId != null) {
                    isFav = manager.isFavorite(primaryId);
                }
            }
        }

        return isFav;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getAssociationParentId() {
        return associationParentId;
    }

    public boolean isGlobalTVSearch() {
        return globalTVSearch;
    }

    public boolean isFromLaunchParameters() {
        return fromLaunchParameters;
    }

    public String getAssociationParentName() {
        return associationParentName;
    }

    /**
     * True only when resFlags contains the substring "UHD" and AccessChecker reports UHD support;
     * the support check runs only for flagged items.
     */
    public boolean isUhd() {
        boolean isUhd = false;
        if (resFlags != null) {
            if (resFlags.contains("UHD")) {
                isUhd = AccessChecker.supportsUhd();
            }
        }

        return isUhd;
    }

    public String getAssociationParentType() {
        return associationParentType;
    }

    public boolean isUserGenerated() {
        return userGenerated != null && userGenerated;
    }

    public String getAssociationTitle() {
        return associationTitle;
    }

    /**
     * Wraps this item in an Optional and passes it through the id filter, the ContentType.VIDEO
     * type check, the mapping and two further filters, in that order. The item counts as playable
     * only if every step leaves a value present.
     */
    public boolean isPlayable() {
        Optional<ContentItem> selfContainer = new Optional<>(this);
        return selfContainer.filter(NonNullIdFilter.INSTANCE).filter(
                item -> ContentType.VIDEO.matches((Content) item)
        ).map(ToModelFunction.INSTANCE).filter(NonLinearFilter.INSTANCE).filter(NotPlayableFilter.INSTANCE).isPresent();
    }

    public String getAssociationType() {
        return associationType;
    }

    public void setAddedToPlaylist(boolean addedToPlaylist) {
        isAddedToPlaylist = addedToPlaylist;
    }

    /**
     * An empty list stands in for null, so callers can iterate without a check.
     */
    public List<ContentItem> getAssociations() {
        return associations == null ? Collections.emptyList() : associations;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Parses the end date as a number of seconds, with -1 as the fallback, and converts it to
     * milliseconds; e.g. "120" gives 120000. A result of -1 passes through unchanged and means no
     * date; getAvailabilityStartMillis does the same for the start date.
     */
    public long getAvailabilityEndMillis() {
        long timeSeconds = DimensionUtils.parseLong(availabilityEndDate, -1l);

        long availabilityEndMillis = -1;
        if (timeSeconds != -1) {
            availabilityEndMillis = TimeUnit.SECONDS.toMillis(timeSeconds);
        }

        return availabilityEndMillis;
    }

    public void setContentIndex(int index) {
        contentIndex = index;
    }

    public long getAvailabilityStartMillis() {
        long timeSeconds = DimensionUtils.parseLong(availabilityStartDate, -1l);

        long availabilityStartMillis = -1;
        if (timeSeconds != -1) {
            availabilityStartMillis = TimeUnit.SECONDS.toMillis(timeSeconds);
        }

        return availabilityStartMillis;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    /**
     * Only the first banner is used; a null or empty list, or an empty first entry, gives null.
     */
    public String getBannerUrl() {
        if ((banners != null) && (banners.size() != 0) && (banners.get(0).length() != 0)) {
            return banners.get(0);
        } else {
            return null;
        }
    }

    public void setGlobalTVSearch(boolean globalTVSearch) {
        this.globalTVSearch = globalTVSearch;
    }

    public String getBrief() {
        return brief;
    }

    public void setFromLaunchParameters(boolean fromLaunchParameters) {
        this.fromLaunchParameters = fromLaunchParameters;
    }

    /**
     * Prefers the short description and falls back to the long one when it is empty;
     * getFullDescription uses the reverse order.
     */
    public String getSummary() {
        return TextUtils.isEmpty(brief) ? description : brief;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<PersonRef> getMetaItems() {
        return Optional.ofNullable(meta).map(Credits::getCategories).orElse(Collections.emptyList());
    }

    /**
     * Stores whole seconds and truncates the rest: 1999 ms becomes 1 s, which getLastWatchedMillis
     * then reports as 1000.
     */
    public void setLastWatched(long millis) {
        lastWatched = TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    /**
     * Stores "0" in place of an empty category, so the result is never null or empty;
     * Video.getPlayableUrl calls equals on it directly.
     */
    public String getCategory() {
        if (TextUtils.isEmpty(category)) {
            category = "0";
        }

        return category;
    }

    public void setModifier(String modifierString) {
        this.modifier = modifierString;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setPackages(List<ContentItem> items) {
        packages = items;
    }

    public String getFullDescription() {
        return !TextUtils.isEmpty(description) ? description : brief;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public h.a.t<PersonRef> getMetaItemsObservable() {
        return i_2.z0(getMetaItems()).d();
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public h.a.t<UserProgress> getGamification() {
        return Optional.ofNullable(gamification);
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    private String smallThumbnailUrl;

    public Credits getCredits() {
        return meta;
    }

    /**
     * The wire name of the type, e.g. "video".
     */
    public String getContentType() {
        return getTypeLabel();
    }

    public int getIndex() {
        return contentIndex;
    }

    public String getImageUrl() {
        return getThumbnailUrl();
    }

    /**
     * The widescreen thumbnail where there is one.
     */
    public String getLargeImageUrl() {
        String url = getWidescreenThumbnailUrl();
        // Otherwise falls back to the thumbnail, including its premium swap.
        return TextUtils.isEmpty(url) ? getThumbnailUrl() : url;
    }

    public String getFeaturedImageUrl() {
        return getBannerUrl();
    }

    public String getLink() {
        return getShareUrl();
    }

    /**
     * The resume position, in milliseconds.
     */
    public long getPosition() {
        return getLastWatchedMillis();
    }

    /**
     * Takes milliseconds, but keeps only second precision through setLastWatched.
     */
    public void setResumePosition(long millis) {
        setLastWatched(millis);
    }

    public void setWatchStatus(String state) {
        setWatchState(state);
    }

    /**
     * Falls back to the thumbnail when there is no small one.
     */
    public List<PersonRef> getCategories() {
        return getMetaItems();
    }

    public String getSmallThumbnailUrl() {
        // The fallback goes through getThumbnailUrl, so premium items get the premium thumbnail.
        return TextUtils.isEmpty(smallThumbnailUrl) ? getThumbnailUrl() : smallThumbnailUrl;
    }

    public void setSmallThumbnailUrl(String smallThumbnailUrl) {
        this.smallThumbnailUrl = smallThumbnailUrl;
    }

    /**
     * Base items report no DASH stream; Video overrides this using its stream format.
     */
    public boolean isDash() {
        return false;
    }

    /**
     * Only "true" or "1", in any case, count as approved.
     */
    public boolean isApproved() {
        return "true".equalsIgnoreCase(approved) || "1".equalsIgnoreCase(approved);
    }

    /**
     * Flagged as age restricted.
     */
    public boolean isFlagged() {
        return isAgeRestricted();
    }

    /**
     * A missing premium flag reads as false, as do the other Boolean flags here.
     */
    public boolean isPremiumContent() {
        return premiumContent != null && premiumContent;
    }

    public String getDebugInfo() {
        // Type label and primary id separated by a space, e.g. label L with primary id 42 gives "L
        // 42".
        return getTypeLabel() + " " + getPrimaryId();
    }
}
