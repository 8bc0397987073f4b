/*
 * Base RecyclerView holder for content rows. The constructor inflates a shared row frame, fills
 * its image stub with the layout from Config, and reads theme values once into final fields. It
 * also sizes the info icon, the heading area and the title overlay. bind stores the item, fills
 * the overlay and inline heading/details text, and collects reasons to relayout; applyLayout then
 * sizes the root and content through applySizing and applies borders, corners and shadow padding.
 * Clicks travel through BoundItemClickListener to dispatchClick and the RowListener.
 */
package app.feed.holders;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.Section;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.content.model.ContentItem;
import app.content.model.InlineText;
import app.content.rows.ContentRowAdapter;
import e.e.g0.image.ImageLoader;
import app.media.thumbnail.ThumbnailFormat;
import app.share.Dimensions;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.share.UiHelper;

import h.a.Optional;
import h.a.j0.Function;

/**
 * Base class for row view holders: inflates the base row layout and the content image stub
 * given by the {@link Config}.
 */
public abstract class RowViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Width of the whole display in pixels, read once when the class loads; bindImage uses it as
	 * the thumbnail width.
	 */
	public static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

	/**
	 * Constructor input: parent and layoutResource drive inflation and must be set, while a null
	 * aspectRatio is treated as 1 when sizing the info icon and the overlay.
	 */
	public static class Config {
		public Section section;
		public Float aspectRatio;
		public boolean forceWideScreen;
		public ItemType itemType;
		public ViewGroup parent;
		public int layoutResource;
		public boolean showHeading;
		public boolean showDetails;
		// Selectable (focus-driven) lists keep tile details hidden until a tile is selected.
		public boolean selected;
		// Passed on as the "attached" flag of Player.setupPlayButton.
		public boolean animate;

		public Config setType(ItemType type) {
			itemType = type;
			return this;
		}
	}


	public enum ItemType {
		BOOK,
		VIDEO,
		SIMPLE,
		CHARACTER,
		GAME,
		NEWS,
		FOOTER,
		POST,
		POST_SQUARE,
		CATEGORY,
		IMAGE,
		MARKUP,
		USER,
		USER_STATS,
		USER_HEADER,
		NOTIFICATION,
		COMMENT,
		HASHTAG,
		POLL_CHOICE,
		SHOWCASE,
		SHOWCASE_VIDEO
	}

	/**
	 * The same Config object the caller passed, so a subclass setting config.itemType after
	 * super() changes it here too.
	 */
	public final Config config;
	public final boolean forceWideScreenThumbs;
	public final boolean roundCorners;
	public final int cornerRadius;
	public final boolean contentBorderEnabled;
	public final int borderColor;
	public final int borderThickness;
	public final int shadowRadius;
	public final int shadowColor;
	public final float shadowOpacity;
	public final int assetsTextColor;
	public final int appColor;
	public final int edgeMargin;
	public final int halfEdgeMargin;
	public final int postBackgroundColor;
	public final int postStatusColor;
	public final float userImageRadiusPercent; 
	public final boolean disableImageShadows;
	public final boolean showPlaylistOverlay;
	public final boolean showUserlistOverlay;
	public final int overlayBackgroundColor;
	public final int inlineTextColor;
	public final int inlineBackgroundColor;
	public final boolean epgDividerEnabled;
	public final int selectedTextColor;
	public final int selectedBackgroundColor;

	/**
	 * Receives clicks through dispatchClick; while it is null, clicks do nothing.
	 */
	public ContentRowAdapter.RowListener listener;
	/**
	 * Item from the last bind; it may be null, and applyLayout and applySizing read it through
	 * hasDetails to choose the details layout.
	 */
	public ContentItem item;

	/**
	 * Read when the holder is created; each theme-derived field below falls back to 0, 0f or false
	 * when this Optional is empty.
	 */
	public Optional<ThemeConfig> themeConfig = ConfigurationManager.getPlayerSettings();
	public Optional<RemoteConfig> remoteConfig = ConfigurationManager.getSettingsObservable();
	public ImageLoader imageLoader = App.instance.appComponent.getImageLoader();
	public FontManager fontManager = App.instance.appComponent.getFontManager();

	// The theme values under the names the subclasses read them by.
	public Optional<ThemeConfig> theme = themeConfig, themeOptional = themeConfig;
	public Optional<RemoteConfig> remoteOptional = remoteConfig;
	public FontManager fonts = fontManager;
	/**
	 * Non-final aliases seeded at the end of the constructor: spacing and margin from edgeMargin,
	 * padding from halfEdgeMargin, and the colours from the post, app and asset theme colours.
	 */
	public int spacing, margin, padding, backgroundColor, accentColor, linkColor, textColor, nameTextColor, defaultColor, defaultHighlightColor;
	public app.feed.DisplayOptions displayOptions = new app.feed.DisplayOptions();

	public ImageView thumbnailView;
	public ImageView infoView;
	public View dividerView;
	public ViewGroup contentLayout;

	public TextView headingView;
	public TextView detailsView;
	public TextView actionView;

	public TextView titleOverlayView;

	/**
	 * Set once applyLayout has shrunk the content for inline details; while it is false, binding
	 * an item with details forces a relayout.
	 */
	public boolean sizeApplied = false;
	/**
	 * Format the current layout was built for; bind compares new formats against it to decide
	 * whether applyLayout must run.
	 */
	public ThumbnailFormat thumbnailFormat = AppUtils.createAspectRatio(null);


	/**
	 * quantity only selects the plural form; no format arguments are passed, so the number is not
	 * inserted into the text.
	 */
	public static String getQuantityText(int pluralResId, int quantity) {
		return App.instance.appComponent.context.getResources().getQuantityString(pluralResId, quantity);
	};

	public static String getStringResource(int id){
		return App.instance.getApplicationContext().getString(id);
	}

	/**
	 * True only for a non-null item that carries inline text; this chooses between the full-bleed
	 * thumbnail and the inline-details layout.
	 */
	public static boolean hasDetails(ContentItem item){
		return item != null && item.getInlineText().isPresent();
	}

	/**
	 * The config is mapped through ItemExtractor2 and RecyclerViewCast to a RecyclerView, which
	 * gives its layout manager; LinearLayoutManagerMapper casts it and NotGridPredicate filters
	 * it. VerticalLayoutMapper then gives the vertical flag. An empty chain counts as false, and
	 * the result is true only when that flag holds and the format shows at most one item inline.
	 */
	public boolean isWidescreen(){
		boolean categoryLandscape = thumbnailFormat.getInlineCount() <= 1;

		Optional linear = Optional.ofNullable(config)
				.map(ItemExtractor2.INSTANCE)
				.map(RecyclerViewCast.INSTANCE)
				.map((Function<RecyclerView, RecyclerView.LayoutManager>) RecyclerView::getLayoutManager)
				.map(LinearLayoutManagerMapper.INSTANCE)
				.filter(NotGridPredicate.INSTANCE);

		boolean verticalList = (Boolean) linear
				.map(VerticalLayoutMapper.INSTANCE)
				.orElse(false);

		return categoryLandscape && verticalList;
	}

	public void dispatchClick(View view, ContentItem item){
		if (listener != null) listener.onItemClicked(view, item);
	}

	public RowViewHolder(Config config) {
		// Inflated with parent only for layout params and not attached; RecyclerView attaches the
		// view itself.
		super(LayoutInflater.from(config.parent.getContext()).inflate(R.layout.item_row_inline, config.parent, false));
		this.config = config;

		// The stub is replaced by config.layoutResource, so the ids looked up below may come from
		// the frame or from that layout.
		ViewStub stub = itemView.findViewById(R.id.view_stub_image);
		stub.setLayoutResource(config.layoutResource);
		stub.inflate();

		forceWideScreenThumbs = (Boolean)themeConfig.map(ThemeConfig::isForceWideScreenAssetsThumbnails).orElse(false);
		roundCorners = (Boolean)themeConfig.map(ResultToFalseFunction.INSTANCE).orElse(false);

		Float screenAR = config.aspectRatio;
		// The theme corner radius is passed through ScaleMapper with the raw config aspect ratio,
		// which may be null.
		cornerRadius = (Integer) themeConfig.map(ThemeConfig::getCornerRadius).map(new ScaleMapper(screenAR)).orElse(0);
		contentBorderEnabled = (Boolean)themeConfig.map(ThemeConfig::isContentBorderEnabled).orElse(false);
		borderColor = (Integer) themeConfig.map(ThemeConfig::getBorderColor).orElse(0);
		borderThickness = (Integer) themeConfig.map(ThemeConfig::getBorderThickness).orElse(0);
		shadowRadius = (Integer) themeConfig.map(ThemeConfig::getShadowRadius).orElse(0);
		shadowColor = (Integer)themeConfig.map(ThemeConfig::getShadowColor).orElse(0);
		shadowOpacity = (Float)themeConfig.map(ThemeConfig::getShadowOpacity).orElse(0f);
		assetsTextColor = (Integer)themeConfig.map(ThemeConfig::getAssetsTextColor).orElse(0);
		appColor = (Integer)themeConfig.map(ThemeConfig::getAppColor).orElse(0);
		edgeMargin = (Integer)themeConfig.map(ThemeConfig::getAppMargin).orElse(0);
		postBackgroundColor = (Integer)themeConfig.map(ThemeConfig::getPostBackgroundColor).orElse(0);
		postStatusColor = (Integer)themeConfig.map(ThemeConfig::getPostStatusAttributeColor).orElse(0);
		userImageRadiusPercent = (Float)themeConfig.map(ThemeConfig::getClubProfileImageRadius).orElse(0f);
		disableImageShadows = (Boolean)themeConfig.map(ThemeConfig::isDisableImageShadows).orElse(false);
		showPlaylistOverlay = (Boolean)themeConfig.map(ThemeConfig::isPlaylistOverlay).orElse(false);
		showUserlistOverlay = (Boolean)themeConfig.map(ThemeConfig::isUserlistOverlay).orElse(false);
		overlayBackgroundColor = (Integer)themeConfig.map(ThemeConfig::getOverlayBackgroundColor).orElse(0);
		inlineTextColor = fontManager.getInlineStyle().color;
		inlineBackgroundColor = (Integer)themeConfig.map(ThemeConfig::getInlineBackgroundColor).orElse(0);
		epgDividerEnabled = (Boolean)themeConfig.map(ThemeConfig::isEpgCellDividerEnabled).orElse(false);

		// Selected tiles invert against the inline text colour: dark text gives white text on
		// black, and light text gives black on white.
		selectedTextColor = DimensionUtils.isDark(inlineTextColor) ? Color.WHITE : Color.BLACK;
		selectedBackgroundColor = DimensionUtils.isDark(inlineTextColor) ? Color.BLACK : Color.WHITE;
		// Truncates toward zero, so an edgeMargin of 15 gives a halfEdgeMargin of 7.
		halfEdgeMargin = (int)(0.5f * edgeMargin);
		spacing = margin = edgeMargin;
		padding = halfEdgeMargin;
		backgroundColor = postBackgroundColor;
		accentColor = defaultColor = defaultHighlightColor = appColor;
		linkColor = postStatusColor;
		textColor = nameTextColor = assetsTextColor;

		contentLayout = (ViewGroup) itemView.findViewById(R.id.item_layout);
		thumbnailView = (ImageView) itemView.findViewById(R.id.image);
		infoView = itemView.findViewById(R.id.info);

		dividerView = itemView.findViewById(R.id.view_epg_cell_divider);

		// This clamped ratio only sizes the info icon; the overlay below uses the raw
		// config.aspectRatio instead.
		if (screenAR == null || screenAR <= 0 || screenAR > 1)  screenAR = 1.0f;//impose heavy duty restrictions

		float infoAR = App.instance.appComponent.getDeviceInfo().isTablet() ? 30f : 25f;
		// For example, a phone with ratio 0.5 gives dpToPx(12.5) for the icon, and the box adds
		// dpToPx(20) to each side, padded only on the left and bottom.
		int infoSize = DimensionUtils.dpToPx(screenAR * infoAR);
		// This local padding shadows the padding field, which keeps halfEdgeMargin.
		final int padding = DimensionUtils.dpToPx(20);
		infoView.getLayoutParams().width = infoSize + padding;
		infoView.getLayoutParams().height = infoSize + padding;
		infoView.setPadding(padding, 0, 0, padding);
		// Hidden by default; no code in this class makes it visible.
		infoView.setVisibility(View.GONE);

		// When a subclass's hasHeading returns false, headingView, detailsView and actionView stay
		// null, and bind null-checks the first two before using them.
		if (hasHeading()) {
			headingView = (TextView) itemView.findViewById(R.id.headingView);
			detailsView = (TextView) itemView.findViewById(R.id.detailsView);
			actionView = (TextView) itemView.findViewById(R.id.inlineActionView);

			// For example, an edgeMargin of 20 gives 15 px side margins and a 30 px top margin on
			// the heading, and right padding of dpToPx(10) + 15 on the action.
			int horizontalPadding = (int) (0.75 * edgeMargin);

			UiHelper.setMargins2(headingView, horizontalPadding, 2 * horizontalPadding, horizontalPadding, 0);
			UiHelper.setHorizontalMargins(detailsView, horizontalPadding);
			int actionPadding = DimensionUtils.dpToPx(10) + horizontalPadding;
			actionView.setPadding(0, 0, actionPadding, horizontalPadding);
			DimensionUtils.applyTextSize(headingView, fontManager.getInlineStyle(), 0.7f);
			DimensionUtils.applyTextStyle(detailsView, fontManager.getInlineStyle(), 0.7f);
			DimensionUtils.applyTextSize(actionView, fontManager.getInlineStyle(), 0.9f);
			actionView.setTextColor(appColor);
			itemView.setBackgroundColor(inlineBackgroundColor);
		}

		//overlay adjustments
		titleOverlayView = (TextView) itemView.findViewById(R.id.titleOverlay);
		if ( titleOverlayView!= null) {
			// the overlay scales with the unclamped aspect ratio of the config
			float overlayScale = config.aspectRatio != null ? config.aspectRatio : 1.0f;
			ViewGroup.LayoutParams stackParams = titleOverlayView.getLayoutParams();

			FontManager.StyleSpec overlayStyle = fontManager.getStyle(FontManager.TextStyle.OVERLAY);

			// Height is the overlay font size in px plus edgeMargin, then scaled: 32 px plus 16 at
			// scale 0.5 gives 24 px.
			int screenAROverlayPlaylistSizeOffset = DimensionUtils.dpToPx(overlayStyle.size) + edgeMargin;

			int newOverlayPlaylistSizeFactorWideScreen = (int) ((float) screenAROverlayPlaylistSizeOffset * overlayScale);

			stackParams.height = newOverlayPlaylistSizeFactorWideScreen;
			titleOverlayView.setBackgroundColor(overlayBackgroundColor);

			titleOverlayView.setPadding(0, 0, 0, 0);

			DimensionUtils.applyFontStyleScaled(titleOverlayView, overlayStyle, overlayScale);
		}
	}

	/**
	 * Sets the thumbnail height from the item's aspect ratio, through WidthDivider, and the width
	 * to the full screen. This happens only when HeightChangePredicate accepts the value; a null
	 * item or any empty step leaves the size unchanged.
	 */
	public void bindImage(ContentItem item){

		if (thumbnailView != null) {
			Object optResult = Optional.ofNullable(item)
					.map(ContentItem::getThumbnailFormatInfo)
					.map(ThumbnailFormat::getAspectRatio)
					.map(WidthDivider.INSTANCE)
					.filter(new HeightChangePredicate(this)).a;

			if (optResult != null){
				Integer optValue = (Integer) optResult;

				thumbnailView.getLayoutParams().height = optValue;
				thumbnailView.getLayoutParams().width = screenWidth;
			}
		}

	}

	public void bind(int position, ContentItem item) {
		this.item = item;

		// A null item is still stored, so later layout calls treat the row as having no details;
		// nothing else is updated.
		if (item == null) return;

		boolean playListOverlayCapable = titleOverlayView != null;

		if (playListOverlayCapable) {

			// The empty Optional means this always yields item.getOverlayText().
			String overlayText = (String)Optional.ofNullable(null).orElse(item.getOverlayText());
			if (!TextUtils.isEmpty(overlayText)) {
				String titleHtml = AppUtils.formatTimestampTemplate(overlayText);
				titleOverlayView.setText(titleHtml);
				titleOverlayView.setVisibility(View.VISIBLE);
			} else {
				titleOverlayView.setVisibility(View.GONE);
			}
		}

		boolean details = hasDetails(item);

		// Three triggers can set this: details shown before sizing was applied, a changed section
		// format, and a changed item or forced format. However many fire, applyLayout runs at most
		// once.
		boolean relayout = false;
		if (details) {
			dividerView.setVisibility(hasHeading() && epgDividerEnabled ? View.VISIBLE : View.GONE);

			if (headingView != null && detailsView != null) {
				Optional inlineText  = item.getInlineText();

				String heading = (String)inlineText
						.map((Function<InlineText, String>) InlineText::getHeading)
						.map((Function<String, String>) AppUtils::formatTimestampTemplate)
						.orElse(null);

				if (!TextUtils.isEmpty(heading)) {
					headingView.setText(heading);
					headingView.setVisibility(View.VISIBLE);
				}else{
					headingView.setVisibility(View.GONE);
				}

				String inlineDetails = (String) inlineText
						.map((Function<InlineText, String>) InlineText::getDetails)
						.map((Function<String, String>) AppUtils::formatTimestampTemplate)
						.orElse(null);

				if (!TextUtils.isEmpty(inlineDetails)) {
					detailsView.setText(inlineDetails);
					detailsView.setVisibility(View.VISIBLE);
				}else{
					detailsView.setVisibility(View.GONE);
				}

				// Colours follow the view's selection state at bind time; onSelectionChanged does
				// nothing in this class.
				if (itemView.isSelected()){
					headingView.setTextColor(selectedTextColor);
					detailsView.setTextColor(selectedTextColor);
					itemView.setBackgroundColor(selectedBackgroundColor);
				}else{
					headingView.setTextColor(inlineTextColor);
					detailsView.setTextColor(inlineTextColor);
					itemView.setBackgroundColor(inlineBackgroundColor);
				}
			}

			if (!sizeApplied) {
				relayout = true;
			}
		}

		Section section = config.section;

		// The section format is stored first and may be replaced by localFormat below, so the
		// later format wins when both differ.
		if (section != null && !section.getThumbnailFormat().equals(thumbnailFormat)) {
			relayout = true;
			thumbnailFormat = config.section.getThumbnailFormat();
		}

		// personal lists and forced widescreen configs use the widescreen format
		boolean personalList = section != null && section.isPersonalList();

		boolean landscape = config.forceWideScreen || personalList;
		// When forceWideScreen is set or the section is a personal list, the widescreen format
		// replaces the item's own format.
		ThumbnailFormat localFormat = (landscape) ? AppUtils.createAspectRatio("widescreen") : item.getThumbnailFormatInfo();
		if (!localFormat.equals(thumbnailFormat)) {
			relayout = true;
			thumbnailFormat = localFormat;
		}
		if (relayout) {
			applyLayout();
		}

		loadImage(item, personalList);
		// A new listener is created on each bind, so a recycled holder reports the item it
		// currently shows.
		itemView.setOnClickListener(new BoundItemClickListener(this, item));
	}

	/**
	 * The widescreen URL is used for personal lists, or when both the config and the theme force
	 * widescreen, and only if the item has one. Without a thumbnail view or URL, the content
	 * layout width is set to 0 instead of loading.
	 */
	public void loadImage(ContentItem item, boolean personalList) {
		String img = item.getThumbnailUrl();

		boolean widescreen = (config.forceWideScreen && forceWideScreenThumbs) || personalList;
		if (widescreen && item.getWidescreenThumbnailUrl() != null) {
			img = item.getWidescreenThumbnailUrl();
		}

		if (thumbnailView != null && !TextUtils.isEmpty(img)) {
			imageLoader.loadPlain(img, thumbnailView);
		}else{
			ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
			layoutParams.width = 0;
		}
	}

	/**
	 * Writes a width and height into params. For the "grid" section style, the width is screen
	 * width divided by the inline count, minus half of the theme's getEdgeMargin (not the
	 * edgeMargin field), and the height keeps dim's ratio. For example, 1080 px, 3 per row and a
	 * margin of 30 give 345 px wide, and a 160x90 dim gives 194 px high. Other styles use dim
	 * directly, with WRAP_CONTENT height for square holders.
	 */
	public final void applySizing(ViewGroup.LayoutParams params){
		Dimensions dim = thumbnailFormat.applyScale(config.aspectRatio, hasDetails(item));

		String style = Optional.ofNullable(config.section).map(Section::getStyle).orElse(null);
		if ("grid".equals(style)) {
			ThumbnailFormat thumbFormat = this.thumbnailFormat;
			int edgeMargin = (Integer) themeConfig.map(ThemeConfig::getEdgeMargin).orElse(0);

			int width = (int) ((float) Resources.getSystem().getDisplayMetrics().widthPixels / thumbFormat.getInlineCount() - (float) edgeMargin / 2.0f);
			int height = (int) (((float) width / dim.width) * dim.height);

			params.width = width;
			params.height = height;
		}else{

			//the width
			params.width = (int) dim.width;

			if (isSquare()) {
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}else{
				params.height = (int) dim.height;
			}
		}
	}

	public void applyLayout() {

		// In widescreen mode this call only swaps the format and returns, leaving sizes, borders
		// and padding unchanged.
		if (isWidescreen()){
			//The goal here is to force Wide screen asset size/layout
			//without modifying the sections's original specification
			this.thumbnailFormat = AppUtils.createAspectRatio("widescreen");
			return;
		}

		Dimensions dim = thumbnailFormat.applyScale(config.aspectRatio, hasDetails(item));

		// The item_row_inline root must be a RoundRectLayout, or this cast throws
		// ClassCastException.
		RoundRectLayout root = ((RoundRectLayout) itemView);

		//Item container
		applySizing(root.getLayoutParams());

		if (!isSquare()) {
			//if a square aspect ratio is set - the container setting above will
			//handle the proportions
			root.setAspectRatio((double) dim.width / dim.height);
		}else{
			//if there is no aspect ratio - then disable border and shadow on the root
			root.setSupportSelectedBorder(false);
			root.setSupportBorder(false);
		}

		int padding = 0;
		if (!hasDetails(item)) {
			//the thumb image take up all the room
			//using layout size instead of item dimensions to account for Grid
			applySizing(contentLayout.getLayoutParams());
		}else{
			//Epg - details inline

			//The contents are sized by the container too: here - reducing that for the details
			sizeApplied = true;
			UiHelper.setAllMargins(contentLayout, halfEdgeMargin);

			// The content takes the root height minus both half margins and keeps its old
			// width-to-height ratio. For example, a root of 300, halfEdgeMargin 10 and an old
			// content of 400x300 give 280 high and 373 wide.
			float oldContentWidth = contentLayout.getLayoutParams().width;
			float oldContentHeight = contentLayout.getLayoutParams().height;
			float newContentHeight =  root.getLayoutParams().height - halfEdgeMargin * 2;
			contentLayout.getLayoutParams().height = (int) newContentHeight;
			contentLayout.getLayoutParams().width = (int) ((newContentHeight / oldContentHeight) * oldContentWidth );

			//no borders on the content or the root
			if (contentLayout instanceof RoundRectLayout) {
				if (roundCorners) ((RoundRectLayout) contentLayout).setCornerRadius(cornerRadius);
				((RoundRectLayout) contentLayout).setSupportSelectedBorder(false);
				((RoundRectLayout) contentLayout).setSupportBorder(false);
			}
			root.setSupportSelectedBorder(false);
			root.setSupportBorder(false);
		}

		if (contentBorderEnabled) {
			root.setInnerBorder(borderColor, borderThickness);
		}
		if (roundCorners) {
			root.setCornerRadius(cornerRadius);
		}

		// Shadow padding of dpToPx(shadowRadius) + edgeMargin goes on all four sides of the
		// thumbnail; with shadows disabled it stays 0, which clears any earlier padding.
		if (!disableImageShadows) {
			padding = DimensionUtils.dpToPx(shadowRadius) + edgeMargin;
			root.setUniformPadding(DimensionUtils.withOpacity(shadowColor, shadowOpacity), shadowRadius);
		}

		if (thumbnailView != null) thumbnailView.setPadding(padding, padding, padding, padding);
	}

	/**
	 * A null argument keeps the current options.
	 */
	public void applyDisplayOptions(app.feed.DisplayOptions options) {
		if (options != null) displayOptions = options;
	}

	/**
	 * Subclasses return true to get a WRAP_CONTENT height and to turn off the root's border and
	 * selected border.
	 */
	public boolean isSquare() {
		return false;
	}

	public void onSelectionChanged(boolean isSelected) {

	}

	/**
	 * Subclasses return false to skip the heading, details and action views and the EPG divider.
	 */
	public boolean hasHeading() {
		return true;
	}
}
