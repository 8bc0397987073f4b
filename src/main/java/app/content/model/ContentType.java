package app.content.model;

import app.cue.model.Cue;
import app.cue.model.CuePackageInteraction;
import app.cue.model.CuePackagePoll;
import app.cue.model.CuePackagePollChoice;
import app.cue.model.CuePackageRequest;
import app.cue.model.CueProduct;
import app.cue.model.CueProductOffering;
import ads.cue.OpVideoCue;
import ads.cue.StaticCue;
import ads.cue.VastCue;
import ads.cue.VideoCue;
import app.feed.CategoryItem;
import app.feed.CommentItem;
import app.feed.HashtagItem;
import app.feed.ImageItem;
import app.feed.LinkItem;
import app.feed.NotificationItem;
import app.feed.PostItem;
import messages.frequency.Message2;

import h.a.j0.n_2;
import h.a.k0.e2;
import h.a.k0.i0;
import h.a.k0.q2;

/**
 * Maps the wire type string to its model class. Lookups compare type strings exactly, so each
 * string must stay unique.
 */
public enum ContentType {

	/** The fallback type. */
	GENERIC("all", ContentItem.class),

	/** A show. */
	SHOW("show", ShowItem.class),

	/** A video. */
	VIDEO("video", Video.class),

	/** An audio item. */
	AUDIO("audio", AudioItem.class),

	/** A game. */
	GAME("game", Game.class),

	/** A collection. */
	COLLECTION("collection", Collection2.class),

	/** A character item. */
	CHARACTER("character", Character.class),

	/** A news item. */
	NEWS("news", NewsItem.class),

	/** A radio station. */
	RADIO_STATION("station", RadioStation.class),

	/** A single radio track. */
	RADIO_TRACK("track", RadioTrack.class),

	/** A playlist. */
	PLAYLIST("playlist", Playlist.class),

	/** A book. */
	BOOK("book", BookItem.class),

	/** An avatar. */
	AVATAR("avatar", AvatarItem.class),

	/** A message. */
	MESSAGE("message", Message2.class),

	/** An image. */
	IMAGE("image", ImageItem.class),

	/** A link. */
	LINK("link", LinkItem.class),

	/** A hashtag. */
	HASHTAG("hashtag", HashtagItem.class),

	/** A comment. */
	COMMENT("comment", CommentItem.class),

	/** A notification. */
	NOTIFICATION("notification", NotificationItem.class),

	/** A post. */
	POST("post", PostItem.class),

	/** A user. */
	USER("user", UserProfile.class),

	/** A category. */
	CATEGORY("category", CategoryItem.class),

	/** Rich text markup. */
	MARKUP("markup", MarkupContent.class),

	// ----------- Cues -----------------

	/** A cue. */
	CUE("cue", Cue.class),

	/** A VAST ad. */
	CUE_PACKAGE_AD_VAST("vast", VastCue.class),

	/** A static image ad. */
	CUE_PACKAGE_AD_STATIC("static", StaticCue.class),

	/** A video ad. */
	CUE_PACKAGE_AD_VID("vid", VideoCue.class),

	/** An OP video ad. */
	CUE_PACKAGE_AD_OP_VID("op_vid", OpVideoCue.class),

	/** A poll. */
	CUE_PACKAGE_POLL("poll", CuePackagePoll.class),

	/** An interaction. */
	CUE_PACKAGE_INTERACTION("interaction", CuePackageInteraction.class),

	/** A request. */
	CUE_PACKAGE_REQUEST("request", CuePackageRequest.class),

	/** A choice of a poll. */
	CUE_PACKAGE_POLL_CHOICE("poll_choice", CuePackagePollChoice.class),

	/** A product offering. */
	CUE_PRODUCT_OFFERING("product_offering", CueProductOffering.class),

	/** A single product. */
	CUE_PRODUCT("product", CueProduct.class);

	/**
	 * Gets the model class for the given type, or the generic one.
	 * 
	 * @param type
	 * @return
	 */
	public static Class<? extends Content> classForType(String type) {

		// Scans in declaration order and returns the first match, so a duplicate type string would
		// hide any later entry.
		for (ContentType ref : values()) {
			if (ref.type.equals(type)) {
				return ref.modelClass;
			}
		}
		return GENERIC.modelClass;
	}

	/**
	 * Gets the matching type, or null.
	 * 
	 * @param type
	 * @return
	 */
	public static ContentType fromType(final String type) {
		ContentType[] values = values();

		q2 stream = e.p.a.a.i_2.j0(values);

		n_2<ContentType> filter = new n_2<ContentType>() {
			@Override
			public final boolean a(ContentType it) {
				// Compares against the stored string, so the argument must not be null.
				return it.getType().equals(type);
			}
		};

		// Takes the first match, or null when the stream is empty.
		return (ContentType) ((h.a.t) ((e2) ((e2) stream).b(filter)).p(i0.b)).j(null);
	}

	private final String type;

	private final Class<? extends Content> modelClass;

	private ContentType(String type, Class<? extends Content> modelClass) {
		this.type = type;
		this.modelClass = modelClass;
	}

	public Class<? extends Content> getModelClass() {
		return modelClass;
	}

	public String getType() {
		return type;
	}

	/**
	 * Returns true if the item is of this type.
	 * 
	 * @param item
	 * @return
	 */
	public boolean matches(Content item) {
		// Compares by enum identity. A null item gives false.
		return item != null && this.equals(item.getType());
	}

}
