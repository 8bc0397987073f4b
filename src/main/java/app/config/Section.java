package app.config;

import android.text.TextUtils;

import app.content.model.ContentItem;
import app.form.binding.PlistKey;
import app.media.thumbnail.ThumbnailFormat;
import app.progress.UserProgress;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row or column of a configured section: the endpoint its items are fetched from, with its
 * parameters, and how the row is titled and laid out. The parent section's details are attached
 * at run time as a {@link SectionInfo}.
 */
public class Section extends AnnotatedConfig implements Request, Serializable {
	@PlistKey("method")
	private String method;
	@PlistKey("endpoint")
	private String endpoint;
	@PlistKey(value = "parameters", mapOf = String.class)
	private Map<String, String> parameters;
	@PlistKey("title")
	private String title;
	@PlistKey("rich_title")
	private String richTitle;
	@PlistKey("type")
	private String type;
	@PlistKey("style")
	private String style;
	@PlistKey("link")
	private String link;
	@PlistKey("icon")
	private String icon;
	@PlistKey("image")
	private ImageInfo image;
	@PlistKey("thumbnail_format")
	private String thumbnailFormat;
	@PlistKey("scale_factor")
	private Float scaleFactor;
	@PlistKey("auto_advance")
	private Boolean autoAdvance;
	@PlistKey("reverse_layout")
	private Boolean reverseLayout;

	/**
	 * These three have no key, so they are never read from the configuration and stay null until
	 * set at run time.
	 */
	private UserProgress gamification;
	private ContentItem referenceObject;
	private SectionInfo sectionInfo;

	/**
	 * Details of the section a row belongs to: its name, its items style and where a showcase
	 * starts.
	 */
	public static class SectionInfo implements Serializable {
		private final String name;
		private final String itemsStyle;
		/**
		 * Where a showcase starts; an int, so never null.
		 */
		private final int startIndexPosition;

		public SectionInfo(String name, String itemsStyle, int startIndexPosition) {
			this.name = name;
			this.itemsStyle = itemsStyle;
			this.startIndexPosition = startIndexPosition;
		}

		public String getName() {
			return name;
		}

		public String getItemsStyle() {
			return itemsStyle;
		}

		/**
		 * Boxed on return; never null, since the field is an int.
		 */
		public Integer getStartIndexPosition() {
			return startIndexPosition;
		}
	}

	@Override
	public String getMethod() {
		// An empty or missing method means GET.
		return TextUtils.isEmpty(method) ? "GET" : method;
	}

	@Override
	public String getEndpoint() {
		// May be null or empty; isReady is then false.
		return endpoint;
	}

	/**
	 * Never null; the map's text also serves as the row's fragment tag.
	 */
	@Override
	public Map<String, String> getParameters() {
		// Created on first use and kept, so parameters added by callers stay on this row;
		// insertion order keeps the tag text stable.
		if (parameters == null) {
			parameters = new LinkedHashMap<>();
		}
		return parameters;
	}

	@Override
	public Map<String, String> getExtraParameters() {
		// A section row uploads no files, so it has no file part settings.
		return Collections.emptyMap();
	}

	/**
	 * Rows without an endpoint (favourites, playlists) are answered from the local store.
	 */
	@Override
	public boolean isReady() {
		return !TextUtils.isEmpty(endpoint);
	}

	public String getTitle() {
		return title;
	}

	public String getRichTitle() {
		return richTitle;
	}

	public String getType() {
		return type;
	}

	public String getStyle() {
		return style;
	}

	public String getLink() {
		return link;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * Wrapped with h.a.t.h like getSectionInfo; the other getters return the raw field.
	 */
	public h.a.t<ImageInfo> getImage() {
		return h.a.t.h(image);
	}

	/**
	 * A missing format is widescreen.
	 */
	public ThumbnailFormat getThumbnailFormat() {
		return AppUtils.createAspectRatio(thumbnailFormat);
	}

	public Float getScaleFactor() {
		return scaleFactor;
	}

	public UserProgress getGamification() {
		return gamification;
	}

	public ContentItem getReferenceObject() {
		return referenceObject;
	}

	public h.a.t<SectionInfo> getSectionInfo() {
		return h.a.t.h(sectionInfo);
	}

	public void setSectionInfo(SectionInfo sectionInfo) {
		this.sectionInfo = sectionInfo;
	}

	/**
	 * Unset flags read as false, here and for reverse layout.
	 */
	public boolean isAutoAdvance() {
		return autoAdvance != null && autoAdvance;
	}

	public boolean isReverseLayout() {
		return reverseLayout != null && reverseLayout;
	}

	public boolean isGrid() {
		// Case-insensitive; a null style is neither a grid nor a slider.
		return "grid".equalsIgnoreCase(style);
	}

	public boolean isSlider() {
		return "slider".equalsIgnoreCase(style);
	}

	/**
	 * name must not be null; a null type gives false for every name.
	 */
	public boolean isType(String name) {
		return name.equalsIgnoreCase(type);
	}

	public boolean isFavorites() {
		return isType("favorites");
	}

	public boolean isRecent() {
		return isType("recent");
	}

	public boolean isPlaylists() {
		return isType("playlists");
	}

	public boolean isCharacters() {
		return isType("characters");
	}

	public boolean isComments() {
		return isType("comments");
	}

	public boolean isNotifications() {
		return isType("notifications");
	}

	/**
	 * Favourites, recently watched and playlists belong to the signed-in user.
	 */
	public boolean isPersonalList() {
		return isFavorites() || isRecent() || isPlaylists();
	}

	/**
	 * Posts, comments and notifications change on the server at any time, so they are never
	 * served from the cache.
	 */
	public boolean isSocialList() {
		return isType("posts") || isType("grid_posts") || isComments() || isNotifications();
	}

	/**
	 * New posts of the user are put at the top of post lists.
	 */
	public boolean isInsertUserPosts() {
		return isType("posts") || isType("grid_posts");
	}

	/**
	 * A plain top-down list: not a grid, and not a comment list, which runs bottom-up.
	 */
	public boolean isStandardList() {
		return !isGrid() && !isComments();
	}
}
