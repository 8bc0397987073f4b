/*
 * Holds a theme's appearance settings as raw strings, booleans and numbers tagged with plist key
 * names, and turns them on request into colour ints, pixel sizes, factors and flags. Most getters
 * replace an unset (null) field with a fixed fallback: false for most flags (two default to true),
 * 0 or a constant for sizes, and for colours either a literal ARGB value or another getter such as
 * getAppColor or getTextColorValue, so several colours inherit from a base colour. Sizes kept in
 * dp are converted with DimensionUtils.dpToPx, while others are returned unconverted. A few flags
 * also consult isSettingEnabled, which reads the current remote settings through
 * ConfigurationManager on every call. The later blocks add more settings and methods that forward
 * to the main getters under other names.
 */
package app.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import app.share.DimensionUtils;
import app.access.AccessChecker;
import app.content.config.ConfigurationManager;
import app.form.binding.PlistKey;
import java8.util.Optional;
import com.google.gson.Gson;

/**
 * Each setting sits in a boxed or String field so that null can mean the theme left it out, and
 * each getter decides what that absence becomes. No method in this class assigns a field, so
 * repeated calls see the same stored values; only the parsing and conversion work is redone each
 * time.
 */
public final class ThemeConfig extends AnnotatedConfig {
    /**
     * Added, unconverted, only by getTableRowPosterHeightTv: a stored 150 comes back as 153.0. The
     * square, standard and widescreen TV heights do not get it, and an unset poster height stays 0
     * with no padding added.
     */
    private static final int TV_TABLE_HEIGHT_PADDING = 3;

    /**
     * Colours are stored as strings and parsed in their getters on every call. Sizes are converted
     * from dp only where a getter calls DimensionUtils.dpToPx; others, such as bannerHeight,
     * tvHeaderHeight and the TV table heights, are returned as stored.
     */
    @PlistKey("app_background")
    private String appBackground;
    @PlistKey("app_banner_details_font")
    private String appBannerDetailsFont;
    @PlistKey("app_banner_font")
    private String appBannerFont;
    @PlistKey("app_banner_font_color")
    private String appBannerFontColor;
    @PlistKey("app_banner_font_size")
    private String appBannerFontSize;
    @PlistKey("app_color")
    private String appColor;
    @PlistKey("app_error_font")
    private String appErrorFont;
    @PlistKey("app_error_font_color")
    private String appErrorFontColor;
    @PlistKey("app_error_font_size")
    private String appErrorFontSize;
    @PlistKey("app_gradient_color_1")
    private String appGradientColor1;
    @PlistKey("app_gradient_color_2")
    private String appGradientColor2;
    /**
     * getAppPagerTitleFontSizeValue parses this as a whole number and falls back to
     * app_secondary_font_size when it is null. The other font sizes are handed out as raw strings.
     */
    @PlistKey("app_pager_title_font_size")
    private String appPagerTitleFontSize;
    @PlistKey("app_primary_font")
    private String appPrimaryFont;
    @PlistKey("app_primary_font_color")
    private String appPrimaryFontColor;
    @PlistKey("app_primary_font_size")
    private String appPrimaryFontSize;
    @PlistKey("app_primary_italic_font")
    private String appPrimaryItalicFont;
    @PlistKey("app_secondary_color")
    private String appSecondaryColor;
    @PlistKey("app_secondary_font")
    private String appSecondaryFont;
    @PlistKey("app_secondary_font_color")
    private String appSecondaryFontColor;
    @PlistKey("app_secondary_font_size")
    private String appSecondaryFontSize;
    @PlistKey("app_secondary_italic_font")
    private String appSecondaryItalicFont;
    @PlistKey("app_vary_scheme_color")
    private Boolean appVarySchemeColor;
    @PlistKey("app_vary_stripe_color")
    private Boolean appVaryStripeColor;
    @PlistKey("assets_use_light_style")
    private Boolean assetUseLightStyle;
    @PlistKey("assets_background_color")
    private String assetsBackgroundColor;
    @PlistKey("assets_group_background_color")
    private String assetsGroupBackgroundColor;
    @PlistKey("assets_header_color")
    private String assetsHeaderColor;
    @PlistKey("assets_show_details")
    private Boolean assetsShowDetails;
    @PlistKey("assets_text_color")
    private String assetsTextColor;
    /**
     * Unlike the other widths this one is a string, and getAvatarThumbWidth converts it only when
     * every character is a digit.
     */
    @PlistKey("avatar_thumb_width")
    private String avatarThumbWidth;
    @PlistKey("banner_background_color")
    private String bannerBackgroundColor;
    @PlistKey("banner_details_opacity_disabled")
    private Boolean bannerDetailsOpacityDisabled;
    @PlistKey("banner_enabled")
    private Boolean bannerEnabled;
    @PlistKey("banner_gradient_allow_background")
    private Boolean bannerGradientAllowBackground;
    @PlistKey("banner_gradient_color")
    private String bannerGradientColor;
    @PlistKey("banner_gradient_enabled")
    private Boolean bannerGradientEnabled;
    /**
     * Returned by getBannerHeight as stored, with no dp conversion.
     */
    @PlistKey("banner_height")
    private Float bannerHeight;
    @PlistKey("banner_logo_height")
    private Integer bannerLogoHeight;
    @PlistKey("buffering_indicator_enabled")
    private Boolean bufferingIndicatorEnabled;
    @PlistKey("button_disabled_lower_gradient")
    private String buttonDisabledLowerGradient;
    @PlistKey("button_disabled_upper_gradient")
    private String buttonDisabledUpperGradient;
    @PlistKey("button_enabled_lower_gradient")
    private String buttonEnabledLowerGradient;
    @PlistKey("button_enabled_upper_gradient")
    private String buttonEnabledUpperGradient;
    @PlistKey("button_text_shadow_enabled")
    private Boolean buttonTextShadowEnabled;
    @PlistKey("category_color_strip_enabled")
    private Boolean categoryColorStripeEnabled;
    @PlistKey("category_spacing")
    private Integer categorySpacing;
    @PlistKey("character_thumb_width")
    private Integer characterThumbWidth;
    @PlistKey("collection_cell_details_enabled")
    private Boolean collectionCellDetailsEnabled;
    @PlistKey("collection_items_per_row_poster")
    private Float collectionItemsPerRowPoster;
    @PlistKey("collection_items_per_row_poster_tablet")
    private Float collectionItemsPerRowPosterTablet;
    @PlistKey("collection_items_per_row_poster_tv")
    private Float collectionItemsPerRowPosterTv;
    @PlistKey("collection_items_per_row_square")
    private Float collectionItemsPerRowSquare;
    @PlistKey("collection_items_per_row_square_tablet")
    private Float collectionItemsPerRowSquareTablet;
    @PlistKey("collection_items_per_row_square_tv")
    private Float collectionItemsPerRowSquareTv;
    @PlistKey("collection_items_per_row_standard")
    private Float collectionItemsPerRowStandard;
    @PlistKey("collection_items_per_row_standard_tablet")
    private Float collectionItemsPerRowStandardTablet;
    @PlistKey("collection_items_per_row_standard_tv")
    private Float collectionItemsPerRowStandardTv;
    @PlistKey("collection_items_per_row_widescreen")
    private Float collectionItemsPerRowWidescreen;
    @PlistKey("collection_items_per_row_widescreen_tablet")
    private Float collectionItemsPerRowWidescreenTablet;
    @PlistKey("collection_items_per_row_widescreen_tv")
    private Float collectionItemsPerRowWidescreenTv;
    @PlistKey("collection_margin")
    private Float collectionMargin;
    @PlistKey("content_border_color")
    private String contentBorderColor;
    @PlistKey("content_border_enabled")
    private Boolean contentBorderEnabled;
    @PlistKey("content_border_thickness")
    private Float contentBorderThickness;
    @PlistKey("content_detail_view_all_border_enabled")
    private Boolean contentDetailViewAllBorderEnabled;
    @PlistKey("content_detail_as_view_all_enabled")
    private Boolean contentDetailsAsViewAllEnabled;
    @PlistKey("content_details_disable_progress_bar")
    private Boolean contentDetailsDisableProgressBar;
    @PlistKey("content_details_disable_subtitle")
    private Boolean contentDetailsDisableSubtitle;
    @PlistKey("content_header_background_color")
    private String contentHeaderBackgroundColor;
    @PlistKey("content_thumb_radius")
    private Integer contentThumbRadius;
    @PlistKey("content_thumb_slider_radius")
    private Integer contentThumbSliderRadius;
    @PlistKey("content_thumb_slider_width")
    private Integer contentThumbSliderWidth;
    @PlistKey("content_thumb_width")
    private Integer contentThumbWidth;
    @PlistKey("cues_help_overlay_show_count")
    private Integer cuesHelpOverlayShowCount;
    @PlistKey("disable_assets_stripes")
    private Boolean disableAssetsStripes;
    @PlistKey("disable_content_image_shadows")
    private Boolean disableContentImageShadows;
    @PlistKey("disable_feature_next_previous")
    private Boolean disableFeatureNextPrevious;
    @PlistKey("disable_finish_view_suggestions")
    private Boolean disableFinishViewSuggestions;
    @PlistKey("disable_watermark")
    private Boolean disableWaterMark;
    @PlistKey("divider_height")
    private Float dividerHeight;
    @PlistKey("downloads_icon_enabled")
    private Boolean downloadsIconEnabled;
    @PlistKey("edge_margin")
    private Float edgeMargin;
    @PlistKey("elements_corner_radius_ratio")
    private Float elementsCornerRadiusRatio;
    @PlistKey("emphasized_text_underline_thickness")
    private Integer emphasizedTextUnderlineThickness;
    @PlistKey("empty_controller_indicator_color")
    private String emptyControllerIndicatorColor;
    @PlistKey("enable_quick_post")
    private Boolean enableQuickPost;
    @PlistKey("epg_cell_divider_enabled")
    private Boolean epgCellDividerEnabled;
    @PlistKey("epg_row_divider_enabled")
    private Boolean epgRowDividerEnabled;
    @PlistKey("feature_button_ratio")
    private Float featureButtonRatio;
    /**
     * getFeedCellPackageDetailsColorValue accepts only six hex digits here, with or without '#',
     * and always supplies its own alpha. Null and empty values take separate paths there.
     */
    @PlistKey("feed_cell_package_details_color")
    private String feedCellPackageDetailsColor;
    @PlistKey("feed_cell_package_details_font_color")
    private String feedCellPackageDetailsFontColor;
    @PlistKey("feed_cell_package_details_text_color")
    private String feedCellPackageDetailsTextColor;
    @PlistKey("filter_cell_height_tablet")
    private Float filterCelHeightTablet;
    @PlistKey("filter_cell_height")
    private Float filterCellHeight;
    @PlistKey("focus_border_color")
    private String focusBorderColor;
    @PlistKey("focus_border_thickness")
    private Float focusBorderThickness;
    @PlistKey("force_uppercase_row_titles")
    private Boolean forceUppercaseRowTitles;
    @PlistKey("force_widescreen_assets_thumbnails")
    private Boolean forceWideScreenAssetsThumbnails;
    @PlistKey("form_row_button_height")
    private Float formRowButtonHeight;
    @PlistKey("form_row_field_height")
    private Float formRowFieldHeight;
    @PlistKey("form_row_text_height")
    private Float formRowTextHeight;
    @PlistKey("form_row_textview_height")
    private Float formRowTextViewHeight;
    @PlistKey("gamification_state_overlay_enabled")
    private Boolean gamificationStateOverlayEnabled;
    @PlistKey("general_show_details")
    private Boolean generalShowDetails;
    @PlistKey("general_show_limited_details")
    private Boolean generalShowLimitedDetails;
    @PlistKey("general_show_minimal_details")
    private Boolean generalShowMinimalDetails;
    @PlistKey("home_item_details_color")
    private String homeItemDetailsColor;
    @PlistKey("home_row_title_color")
    private String homeRowTitleColor;
    @PlistKey("home_row_title_font")
    private String homeRowTitleFont;
    @PlistKey("home_row_title_font_size")
    private String homeRowTitleFontSize;
    @PlistKey("inline_text_background_color")
    private String inlineTextBackgroundColor;
    @PlistKey("inline_text_font")
    private String inlineTextFont;
    @PlistKey("inline_text_font_color")
    private String inlineTextFontColor;
    @PlistKey("inline_text_font_size")
    private String inlineTextFontSize;
    @PlistKey("inline_text_row_height_factor")
    private Float inlineTextRowHeightFactor;
    @PlistKey("italic_content_fonts_enabled")
    private Boolean italicContentFontsEnabled;
    @PlistKey("landscape_header_height_factor")
    private Float landscapeHeaderHeightFactor;
    @PlistKey("leaderboard_show_level")
    private Boolean leaderboardShowLevel;
    @PlistKey("leaderboard_show_rank")
    private Boolean leaderboardShowRank;
    @PlistKey("linear_use_light_style")
    private Boolean linearUseLightStyle;
    @PlistKey("login_icon_enabled")
    private Boolean loginIconEnabled;
    @PlistKey("lower_button_bar_inset")
    private Float lowerButtonBarInset;
    @PlistKey("menu_account_cell_background_color")
    private String menuAccountCellBackGroundColor;
    @PlistKey("menu_account_row_height")
    private Float menuAccountRowHeight;
    @PlistKey("menu_background_color")
    private String menuBackgroundColor;
    @PlistKey("menu_cell_background_color")
    private String menuCellBackgroundColor;
    @PlistKey("menu_cell_font")
    private String menuCellFont;
    @PlistKey("menu_cell_font_size")
    private String menuCellFontSize;
    @PlistKey("menu_cell_text_color")
    private String menuCellTextColor;
    @PlistKey("menu_indicator_color")
    private String menuIndicatorColor;
    @PlistKey("menu_row_height")
    private Float menuRowHeight;
    @PlistKey("menu_section_divider_color")
    private String menuSectionDividerColor;
    @PlistKey("menu_section_divider_height")
    private Float menuSectionDividerHeight;
    @PlistKey("menu_section_icons_enabled")
    private Boolean menuSectionIconsEnabled;
    @PlistKey("menu_section_title_color")
    private String menuSectionTitleColor;
    @PlistKey("menu_title_enabled")
    private Boolean menuTitleEnabled;
    @PlistKey("menu_title_font_size")
    private String menuTitleFontSize;
    @PlistKey("menu_width")
    private Float menuWidth;
    @PlistKey("message_header_background_color")
    private String messageHeaderBackgroundColor;
    @PlistKey("message_options_background_color")
    private String messageOptionsBackgroundColor;
    @PlistKey("message_text_color")
    private String messageTextColor;
    @PlistKey("nav_background")
    private String navBackground;
    @PlistKey("nav_background_height")
    private Float navBackgroundHeight;
    @PlistKey("nav_controller_background_color")
    private String navControllerBackgroundColor;
    @PlistKey("nav_logo_alignment")
    private String navLogoAlignment;
    @PlistKey("nav_stripe_color")
    private String navStripeColor;
    @PlistKey("nav_stripe_enabled")
    private Boolean navStripeEnabled;
    @PlistKey("nav_stripe_height")
    private Float navStripeHeight;
    @PlistKey("nav_tint")
    private String navTint;
    @PlistKey("nav_title_alignment")
    private String navTitleAlignment;
    @PlistKey("nav_title_color")
    private String navTitleColor;
    @PlistKey("nav_title_font")
    private String navTitleFont;
    @PlistKey("nav_title_font_size")
    private String navTitleFontSize;
    @PlistKey("news_type_icons_enabled")
    private Boolean newsTypeIconEnabled;
    @PlistKey("overlay_text_background_color")
    private String overlayTextBackgroundColor;
    @PlistKey("overlay_text_font")
    private String overlayTextFont;
    @PlistKey("overlay_text_font_color")
    private String overlayTextFontColor;
    @PlistKey("overlay_text_font_size")
    private String overlayTextFontSize;
    @PlistKey("pager_control_enabled")
    private Boolean pagerControlEnabled;
    @PlistKey("pager_force_uppercase_titles")
    private Boolean pagerForceUppercaseTitles;
    @PlistKey("pager_header_arrows_enabled")
    private Boolean pagerHeaderArrowEnabled;
    @PlistKey("pager_header_background_color")
    private String pagerHeaderBackgroundColor;
    @PlistKey("pager_header_color")
    private String pagerHeaderColor;
    @PlistKey("pager_header_dimmed_text_color")
    private String pagerHeaderDimmedTextColor;
    @PlistKey("pager_header_divider_color")
    private String pagerHeaderDividerColor;
    @PlistKey("pager_header_divider_height")
    private Integer pagerHeaderDividerHeight;
    @PlistKey("pager_header_highlight_bar_enabled")
    private Boolean pagerHeaderHighlightBarEnabled;
    @PlistKey("pager_header_shadow_color")
    private String pagerHeaderShadowColor;
    @PlistKey("pager_header_text_color")
    private String pagerHeaderTextColor;
    @PlistKey("player_hide_controls")
    private Boolean playerHideControls;
    @PlistKey("player_rating_disabled")
    private Boolean playerRatingDisabled;
    @PlistKey("post_background_color")
    private String postBackgroundColor;
    @PlistKey("post_reactions_bar_enabled")
    private Boolean postReactionsBarEnabled;
    @PlistKey("post_spacing")
    private Integer postSpacing;
    @PlistKey("post_status_attribute_color")
    private String postStatusAttributeColor;
    @PlistKey("product_offering_terms_font_factor")
    private Float productOfferingTermsFontFactor;
    @PlistKey("product_option_background_color")
    private String productOptionBackgroundColor;
    @PlistKey("product_text_color")
    private String productTextColor;
    @PlistKey("round_corners")
    private Boolean roundCorners;
    @PlistKey("row_title_margin")
    private Integer rowTitleMargin;
    @PlistKey("search_bar_background_color")
    private String searchBarBackgroundColor;
    @PlistKey("search_disable_static_back")
    private Boolean searchDisableStaticBack;
    @PlistKey("section_column_layout_spacing")
    private Float sectionColumnLayoutSpacing;
    @PlistKey("section_header_font")
    private String sectionHeaderFont;
    @PlistKey("section_header_font_color")
    private String sectionHeaderFontColor;
    @PlistKey("section_header_font_size")
    private String sectionHeaderFontSize;
    @PlistKey("section_header_logo_height")
    private Integer sectionHeaderLogoHeight;
    @PlistKey("section_header_shadow_color")
    private String sectionHeaderShadowColor;
    @PlistKey("section_header_shadow_disabled")
    private Boolean sectionHeaderShadowDisabled;
    @PlistKey("section_pager_title_min_columns")
    private Integer sectionPagerTitleMinColumns;
    @PlistKey("section_title_inset")
    private Float sectionTitleInset;
    @PlistKey("section_title_margin")
    private Float sectionTitleMargin;
    @PlistKey("shadow_color")
    private String shadowColor;
    @PlistKey("shadow_offset")
    private Float shadowOffset;
    @PlistKey("shadow_opacity")
    private Float shadowOpacity;
    @PlistKey("shadow_radius")
    private Integer shadowRadius;
    @PlistKey("show_ad_count")
    private Boolean showAdCount;
    @PlistKey("show_language")
    private Boolean showLanguage;
    @PlistKey("show_playlist_overlay")
    private Boolean showPlaylistOverlay;
    @PlistKey("show_results_poll_state_overlay")
    private Boolean showResultsPollStateOverlay;
    @PlistKey("show_season_episode_num")
    private Boolean showSeasonEpisodeNum;
    @PlistKey("show_userlist_overlay")
    private Boolean showUserlistOverlay;
    @PlistKey("showcase_background_color")
    private String showcaseBackgroundColor;
    @PlistKey("showcase_page_background_color")
    private String showcasePageBackgroundColor;
    @PlistKey("showcase_page_header_background_color")
    private String showcasePageHeaderBackgroundColor;
    @PlistKey("showcase_page_header_text_color")
    private String showcasePageHeaderTextColor;
    @PlistKey("showcase_page_text_color")
    private String showcasePageTextColor;
    @PlistKey("slider_as_table_scale_factor")
    private Float sliderAsTableScaleFactor;
    @PlistKey("slider_title_overlay_color")
    private String sliderTitleOverlayColor;
    @PlistKey("slider_title_overlay_enabled")
    private Boolean sliderTitleOverlayEnabled;
    @PlistKey("slider_width_tablet")
    private Integer sliderWidthTablet;
    @PlistKey("split_view_detail_width")
    private Float splitViewDetailWidth;
    @PlistKey("split_view_master_width")
    private Float splitViewMasterWidth;
    @PlistKey("stats_background_color")
    private String statsBackgroundColor;
    @PlistKey("stats_dividers_enabled")
    private Boolean statsDividersEnabled;
    @PlistKey("stats_header_level_name_disabled")
    private Boolean statsHeaderLevelNameDisabled;
    @PlistKey("stats_header_progress_details_enabled")
    private Boolean statsHeaderProgressDetailsEnabled;
    @PlistKey("tab_back_extension")
    private Float tabBackExtension;
    @PlistKey("tab_back_extension_tablet")
    private Float tabBackExtensionTablet;
    @PlistKey("tab_background")
    private String tabBackground;
    @PlistKey("tab_height")
    private Integer tabHeight;
    @PlistKey("tab_hide_title")
    private Boolean tabHideTitle;
    @PlistKey("tab_stripe_enabled")
    private Boolean tabStripeEnabled;
    @PlistKey("tab_tint")
    private String tabTint;
    @PlistKey("tab_use_overlay")
    private Boolean tabUseOverlay;
    @PlistKey("table_row_margin")
    private Float tableRowMargin;
    @PlistKey("table_row_poster_height")
    private Float tableRowPosterHeight;
    @PlistKey("table_row_poster_height_tablet")
    private Float tableRowPosterHeightTablet;
    @PlistKey("table_row_poster_height_tv")
    private Float tableRowPosterHeightTv;
    @PlistKey("table_row_square_height")
    private Float tableRowSquareHeight;
    @PlistKey("table_row_square_height_tablet")
    private Float tableRowSquareHeightTablet;
    @PlistKey("table_row_square_height_tv")
    private Float tableRowSquareHeightTv;
    @PlistKey("table_row_standard_height")
    private Float tableRowStandardHeight;
    @PlistKey("table_row_standard_height_tablet")
    private Float tableRowStandardHeightTablet;
    @PlistKey("table_row_standard_height_tv")
    private Float tableRowStandardHeightTv;
    @PlistKey("table_row_widescreen_height")
    private Float tableRowWideScreenHeight;
    @PlistKey("table_row_widescreen_height_tablet")
    private Float tableRowWideScreenHeightTablet;
    @PlistKey("table_row_widescreen_height_tv")
    private Float tableRowWideScreenHeightTv;
    @PlistKey("text_color")
    private String textColor;
    @PlistKey("text_color_light_style")
    private String textColorLightStyle;
    @PlistKey("tv_assets_footer_height")
    private Integer tvAssetsFooterHeight;
    @PlistKey("tv_dark_blur_enabled")
    private Boolean tvDarkBlurEnabled;
    @PlistKey("tv_footer_color")
    private String tvFooterColor;
    @PlistKey("tv_footer_divider_color")
    private String tvFooterDividerColor;
    @PlistKey("tv_footer_height")
    private Float tvFooterHeight;
    @PlistKey("tv_header_color")
    private String tvHeaderColor;
    @PlistKey("tv_header_divider_color")
    private String tvHeaderDividerColor;
    @PlistKey("tv_header_height")
    private Float tvHeaderHeight;
    @PlistKey("tv_header_top_margin")
    private Float tvHeaderTopMargin;
    @PlistKey("tv_profile_overlay_width")
    private Integer tvProfileOverlayWidth;
    @PlistKey("tv_side_menu_active_width")
    private Integer tvSideMenuActiveWidth;
    @PlistKey("tv_side_menu_enabled")
    private Boolean tvSideMenuEnabled;
    @PlistKey("tv_side_menu_icon_width")
    private Float tvSideMenuIconWidth;
    @PlistKey("tv_side_menu_inset")
    private Integer tvSideMenuInset;
    @PlistKey("tv_side_menu_spacing")
    private Integer tvSideMenuSpacing;
    @PlistKey("tv_side_menu_width")
    private Integer tvSideMenuWidth;
    @PlistKey("user_image_percent_radius")
    private Float userImagePercentRadius;
    @PlistKey("video_detailed_pause_overlay_enabled")
    private Boolean videoDetailedPauseOverlayEnabled;
    @PlistKey("video_pause_overlay_background_color")
    private String videoPauseOverlayBackgroundColor;
    @PlistKey("video_show_pause_overlay_on_load")
    private Boolean videoShowPauseOverlayOnLoad;
    @PlistKey("video_small_back_button_enabled")
    private Boolean videoSmallBackButtonEnabled;
    @PlistKey("watermark_opacity")
    private Float waterMarkOpacity;

    public String getAppSecondaryFontColor() {
        return appSecondaryFontColor;
    }

    public float getInlineTextRowHeightFactor() {
        // An unset factor gives 2. The value is a plain multiplier, so it is not converted to
        // pixels.
        return null != inlineTextRowHeightFactor ? inlineTextRowHeightFactor : 2;
    }

    public int getShadowColor() {
        // Parsed on each call with no fallback of its own. getTextShadowColorValue forwards here.
        return DimensionUtils.parseColor(shadowColor);
    }

    public boolean isDisableAssetsStripes() {
        // The null check before the unboxing makes an unset Boolean read as false instead of
        // throwing a NullPointerException. The same pattern recurs in most is* getters below.
        return null != disableAssetsStripes && disableAssetsStripes;
    }

    public String getAppSecondaryFontSize() {
        return appSecondaryFontSize;
    }

    public float getLandscapeHeaderHeightFactor() {
        // An unset factor gives 0.4, a fraction rather than a size.
        return null != landscapeHeaderHeightFactor ? landscapeHeaderHeightFactor : .4f;
    }

    public float getShadowOffset() {
        // A stored offset is treated as dp and converted to pixels, then widened to the float
        // return type. An unset offset gives 0 with no conversion.
        return null == shadowOffset ? 0 : DimensionUtils.dpToPx(shadowOffset);
    }

    public boolean isDisableContentImageShadows() {
        return null != disableContentImageShadows && disableContentImageShadows;
    }

    public String getAppSecondaryItalicFont() {
        return appSecondaryItalicFont;
    }

    public int getMenuAccountCellBackgroundColor() {
        return DimensionUtils.parseColor(menuAccountCellBackGroundColor);
    }

    public float getShadowOpacity() {
        // Returned as stored, as a fraction, with 0 when unset. getTextShadowAlpha forwards here.
        return null == shadowOpacity ? 0 : shadowOpacity;
    }

    public boolean isDisableFeatureNextPrevious() {
        return null != disableFeatureNextPrevious && disableFeatureNextPrevious;
    }

    public int getAssetsBackgroundColor() {
        return DimensionUtils.parseColor(assetsBackgroundColor);
    }

    public int getMenuAccountRowHeight() {
        // Converted from dp to pixels when set. An unset height gives 0.
        return null != menuAccountRowHeight ? DimensionUtils.dpToPx(menuAccountRowHeight) : 0;
    }

    public int getShadowRadius() {
        // Unlike the shadow offset, the radius is not converted from dp. getTextShadowRadius
        // widens it to float.
        return null == shadowRadius ? 0 : shadowRadius;
    }

    public boolean isDisableWaterMark() {
        return null != disableWaterMark && disableWaterMark;
    }

    public int getAssetsGroupBackgroundColor() {
        return DimensionUtils.parseColor(assetsGroupBackgroundColor);
    }

    public int getMenuBackgroundColor() {
        // TextUtils.isEmpty is true for both null and "", so either one yields 0x88000000: alpha
        // 0x88 over black, a translucent dark tint. getStatsBackgroundColor falls back to this
        // result.
        return TextUtils.isEmpty(menuBackgroundColor) ? 0x88000000 : DimensionUtils.parseColor(menuBackgroundColor);
    }

    public int getShowcasePageBackgroundColor() {
        // Opaque white is passed to parseColorOrDefault as the fallback for this page background.
        return DimensionUtils.parseColorOrDefault(showcasePageBackgroundColor, 0xffffffff);
    }

    public boolean isDownloadsIconEnabled() {
        return null != downloadsIconEnabled && downloadsIconEnabled;
    }

    public int getAssetsHeaderColor() {
        return DimensionUtils.parseColor(assetsHeaderColor);
    }

    public int getMenuCellBackgroundColor() {
        return DimensionUtils.parseColor(menuCellBackgroundColor);
    }

    public int getShowcasePageHeaderBackgroundColor() {
        // The fallback argument is evaluated before the call, so getAppColor parses app_color even
        // when this header colour is set.
        return DimensionUtils.parseColorOrDefault(showcasePageHeaderBackgroundColor, getAppColor());
    }

    public boolean isEnableQuickPost() {
        return null != enableQuickPost && enableQuickPost;
    }

    public int getAssetsTextColor() {
        // The fallback is chosen before parsing, and only null triggers it: an empty
        // assets_text_color is still passed to parseColor rather than replaced by text_color.
        return DimensionUtils.parseColor(assetsTextColor != null ? assetsTextColor : textColor);
    }

    public String getMenuCellFont() {
        // Only a null menu_cell_font falls back to app_primary_font; an empty string is returned
        // as it is.
        return menuCellFont != null ? menuCellFont : appPrimaryFont;
    }

    public int getShowcasePageHeaderTextColor() {
        return DimensionUtils.parseColorOrDefault(showcasePageHeaderTextColor, 0xffffffff);
    }

    public boolean isEpgCellDividerEnabled() {
        return null != epgCellDividerEnabled && epgCellDividerEnabled;
    }

    public int getAvatarThumbWidth() {
        // For example, "48" becomes dpToPx(48). "48.5", "-4" or an empty or null value give 0
        // without parsing. A digit string too large for an int passes isDigitsOnly but makes
        // Integer.parseInt throw a NumberFormatException.
        return !TextUtils.isEmpty(avatarThumbWidth) && TextUtils.isDigitsOnly(avatarThumbWidth)
                ? DimensionUtils.dpToPx(Integer.parseInt(avatarThumbWidth)) : 0;
    }

    public String getMenuCellFontSize() {
        return menuCellFontSize;
    }

    public int getShowcasePageTextColor() {
        // Opaque black is the fallback for showcase page text.
        return DimensionUtils.parseColorOrDefault(showcasePageTextColor, 0xff000000);
    }

    public boolean isEpgRowDividerEnabled() {
        return null != epgRowDividerEnabled && epgRowDividerEnabled;
    }

    public String getBannerGradientColor(Context context) {
        // Returns a string, not a colour int. When banner_gradient_color is null, the value comes
        // from resolveAppBackground, which may be a colour string or a drawable name with "_tvos"
        // appended.
        return null == bannerGradientColor ? resolveAppBackground(context) : bannerGradientColor;
    }

    public String getMenuCellTextColor() {
        return menuCellTextColor;
    }

    public float getSliderAsTableScaleFactor() {
        // An unset scale factor gives 0.
        return null != sliderAsTableScaleFactor ? sliderAsTableScaleFactor : 0;
    }

    public boolean isForceUppercaseRowTitles() {
        return null != forceUppercaseRowTitles && forceUppercaseRowTitles;
    }

    public float getBannerHeight() {
        // Read but not used.
        Integer accessLevel = AccessChecker.accessLevel;
        return null != bannerHeight ? bannerHeight : 0;
    }

    public int getMenuIndicatorColor() {
        // The string is parsed only when present. The orElse argument is still computed first, so
        // getAppColor runs on every call even when a menu indicator colour is set.
        return Optional.ofNullable(menuIndicatorColor)
                .map(DimensionUtils::parseColor)
                .orElse(getAppColor());
    }

    public int getSliderTitleOverlayColor() {
        return DimensionUtils.parseColor(sliderTitleOverlayColor);
    }

    public boolean isForceWideScreenAssetsThumbnails() {
        return null != forceWideScreenAssetsThumbnails && forceWideScreenAssetsThumbnails;
    }

    public Optional<Integer> getBannerLogoHeightOptional() {
        // The result is never empty: a set height is wrapped as a new Integer with the same value,
        // and an unset one becomes 7. The value is not converted from dp, so getBannerLogoHeight's
        // orElse(0) is never used.
        return null != bannerLogoHeight
                ? Optional.ofNullable(bannerLogoHeight)
                .map(Integer::new)
                : Optional.of(7);
    }

    public int getSliderWidthTablet() {
        // Converted from dp to pixels when set; 0 when unset.
        return null != sliderWidthTablet ? DimensionUtils.dpToPx(sliderWidthTablet) : 0;
    }

    public boolean isGamificationStateOverlayEnabled() {
        return null != gamificationStateOverlayEnabled && gamificationStateOverlayEnabled;
    }

    public int getMenuRowHeight() {
        // Converted from dp to pixels when set; 0 when unset.
        return null != menuRowHeight ? DimensionUtils.dpToPx(menuRowHeight) : 0;
    }

    public int getStatsBackgroundColor() {
        // Falls back in a chain: stats_background_color, then menu_background_color, then
        // 0x88000000 when both are null or empty. The fallback is computed on every call.
        return DimensionUtils.parseColorOrDefault(statsBackgroundColor, getMenuBackgroundColor());
    }

    public boolean isGeneralShowDetails() {
        isSettingEnabled();
        return null != generalShowDetails && generalShowDetails;
    }

    public int getButtonDisabledLowerGradient() {
        return DimensionUtils.parseColor(buttonDisabledLowerGradient);
    }

    public int getMenuSectionDividerColor() {
        return DimensionUtils.parseColor(menuSectionDividerColor);
    }

    public float getTvHeaderHeight() {
        // Returned unconverted as a float; getToolbarHeight forwards here.
        return null != tvHeaderHeight ? tvHeaderHeight : 0;
    }

    public boolean isGeneralShowLimitedDetails() {
        isSettingEnabled();
        return null != generalShowLimitedDetails && generalShowLimitedDetails;
    }

    public int getButtonDisabledUpperGradient() {
        return DimensionUtils.parseColor(buttonDisabledUpperGradient);
    }

    public int getMenuSectionDividerHeight() {
        // Converted from dp to pixels when set; 0 when unset.
        return null != menuSectionDividerHeight ? DimensionUtils.dpToPx(menuSectionDividerHeight) : 0;
    }

    public int getTvHeaderTopMargin() {
        // Returned in pixels, converted from dp; getToolbarTopOffset forwards here.
        return null != tvHeaderTopMargin ? DimensionUtils.dpToPx(tvHeaderTopMargin) : 0;
    }

    public boolean isGeneralShowMinimalDetails() {
        isSettingEnabled();
        return null != generalShowMinimalDetails && generalShowMinimalDetails;
    }

    public int getButtonEnabledLowerGradient() {
        return DimensionUtils.parseColor(buttonEnabledLowerGradient);
    }

    public boolean isMenuSectionIconsEnabled() {
        return null != menuSectionIconsEnabled && menuSectionIconsEnabled;
    }

    public int getTvProfileOverlayWidth() {
        // Converted from dp to pixels; getOverlayWidth forwards here.
        return null != tvProfileOverlayWidth ? DimensionUtils.dpToPx(tvProfileOverlayWidth) : 0;
    }

    public boolean isItalicContentFontsEnabled() {
        return null != italicContentFontsEnabled && italicContentFontsEnabled;
    }

    public int getButtonEnabledUpperGradient() {
        return DimensionUtils.parseColor(buttonEnabledUpperGradient);
    }

    public int getMenuSectionTitleColor() {
        return DimensionUtils.parseColor(menuSectionTitleColor);
    }

    public int getTableRowPosterHeight() {
        // The phone poster height is converted from dp to pixels, unlike the TV variant below,
        // which is returned as stored plus padding.
        return null != tableRowPosterHeight ? DimensionUtils.dpToPx(tableRowPosterHeight) : 0;
    }

    public boolean isLeaderboardShowLevel() {
        return null != leaderboardShowLevel && leaderboardShowLevel;
    }

    public String getMenuTitleFontSize() {
        return menuTitleFontSize;
    }

    public float getTableRowPosterHeightTv() {
        // A set 150 gives 153.0, with TV_TABLE_HEIGHT_PADDING added and no dp conversion. An unset
        // value gives 0, so callers cannot tell an unset height from a stored 0.
        return null != tableRowPosterHeightTv ? tableRowPosterHeightTv + TV_TABLE_HEIGHT_PADDING : 0;
    }

    public boolean isLeaderboardShowRank() {
        return null != leaderboardShowRank && leaderboardShowRank;
    }

    public float getCollectionItemsPerRowPosterTv() {
        // A per-row item count, possibly fractional, with 0 when unset. getPosterInlineCount
        // forwards here.
        return null != collectionItemsPerRowPosterTv ? collectionItemsPerRowPosterTv : 0;
    }

    public int getMessageHeaderBackgroundColor() {
        return DimensionUtils.parseColorOrDefault(messageHeaderBackgroundColor, 0xffffffff);
    }

    public int getTableRowSquareHeight() {
        return null != tableRowSquareHeight ? DimensionUtils.dpToPx(tableRowSquareHeight) : 0;
    }

    public final boolean isSettingEnabled() {
        // Reads the current settings from ConfigurationManager and maps them through
        // RemoteConfig::isLinearEnabledInCountry. It gives false when the settings source yields
        // nothing. Nothing is cached, so results can change between calls as settings load. When
        // true, isAssetsShowDetails and isBannerEnabled return false whatever the theme says.
        return ConfigurationManager.getSettingsObservable()
                .map(RemoteConfig::isLinearEnabledInCountry)
                .orElse(false);
    }

    public float getCollectionItemsPerRowSquareTv() {
        return null != collectionItemsPerRowSquareTv ? collectionItemsPerRowSquareTv : 0;
    }

    public int getMessageOptionsBackgroundColor() {
        // When unset, the fallback is the app colour with its alpha scaled by 0.6 through
        // DimensionUtils.applyAlpha. That fallback is computed on every call, even when
        // message_options_background_color is set.
        return DimensionUtils.parseColorOrDefault(messageOptionsBackgroundColor, DimensionUtils.applyAlpha(getAppColor(), .6f));
    }

    public int getTableRowSquareHeightTablet() {
        return null != tableRowSquareHeightTablet ? DimensionUtils.dpToPx(tableRowSquareHeightTablet) : 0;
    }

    public boolean isLinearUseLightStyle() {
        return null != linearUseLightStyle && linearUseLightStyle;
    }

    public float getCollectionItemsPerRowStandardTv() {
        return null != collectionItemsPerRowStandardTv ? collectionItemsPerRowStandardTv : 0;
    }

    public int getMessageTextColor() {
        // Uses message_text_color if non-null, otherwise menu_cell_text_color via
        // getMenuCellTextOptional, and parses the chosen string. It gives 0 when both are null.
        // getDialogTextColor treats that 0 as unset.
        return Optional.ofNullable(messageTextColor)
                .or(this::getMenuCellTextOptional)
                .map(DimensionUtils::parseColor)
                .orElse(0);
    }

    public float getTableRowSquareHeightTv() {
        // Returned unconverted, with 0 when unset; this TV height gets no padding.
        return null != tableRowSquareHeightTv ? tableRowSquareHeightTv : 0;
    }

    public boolean isLoginIconEnabled() {
        return null != loginIconEnabled && loginIconEnabled;
    }

    public float getCollectionItemsPerRowWidescreenTv() {
        return null != collectionItemsPerRowWidescreenTv ? collectionItemsPerRowWidescreenTv : 0;
    }

    public String getNavBackground() {
        return navBackground;
    }

    public int getTableRowStandardHeight() {
        // Converted from dp to pixels when set; 0 when unset.
        return null != tableRowStandardHeight ? DimensionUtils.dpToPx(tableRowStandardHeight) : 0;
    }

    public boolean isMenuTitleEnabled() {
        return null != menuTitleEnabled && menuTitleEnabled;
    }

    public int getCollectionMargin() {
        // Converted from dp to pixels when set; 0 when unset.
        return null != collectionMargin ? DimensionUtils.dpToPx(collectionMargin) : 0;
    }

    public int getNavBackgroundHeight() {
        // Converted from dp to pixels when set; 0 when unset.
        return null != navBackgroundHeight ? DimensionUtils.dpToPx(navBackgroundHeight) : 0;
    }

    public float getTableRowStandardHeightTv() {
        return null != tableRowStandardHeightTv ? tableRowStandardHeightTv : 0;
    }

    public boolean isNavStripeEnabled() {
        return null != navStripeEnabled && navStripeEnabled;
    }

    public int getContentBorderColor() {
        return DimensionUtils.parseColor(contentBorderColor);
    }

    public String getNavLogoAlignment() {
        return navLogoAlignment;
    }

    public int getTableRowWideScreenHeight() {
        return null != tableRowWideScreenHeight ? DimensionUtils.dpToPx(tableRowWideScreenHeight) : 0;
    }

    public boolean isNewsTypeIconEnabled() {
        return null != newsTypeIconEnabled && newsTypeIconEnabled;
    }

    public int getContentBorderThickness() {
        // Converted from dp to pixels when set; getBorderThickness forwards here.
        return null != contentBorderThickness ? DimensionUtils.dpToPx(contentBorderThickness) : 0;
    }

    public int getNavStripeColor() {
        // A null or empty nav_stripe_color takes the app colour instead.
        return TextUtils.isEmpty(navStripeColor) ? getAppColor() : DimensionUtils.parseColor(navStripeColor);
    }

    public float getTableRowWideScreenHeightTv() {
        return null != tableRowWideScreenHeightTv ? tableRowWideScreenHeightTv : 0;
    }

    public boolean isPagerHeaderArrowEnabled() {
        // Read but not used.
        Integer accessLevel = AccessChecker.accessLevel;
        return null != pagerHeaderArrowEnabled && pagerHeaderArrowEnabled;
    }

    public int getContentHeaderBackgroundColor() {
        return DimensionUtils.parseColor(contentHeaderBackgroundColor);
    }

    public int getNavStripeHeight() {
        // A set height is converted from dp. Otherwise the stripe uses the divider height, which
        // is already in pixels. getDividerHeight runs on every call because orElse takes a
        // computed value.
        return Optional.ofNullable(navStripeHeight)
                .map(DimensionUtils::dpToPx)
                .orElse(getDividerHeight());
    }

    public int getTextColorValue() {
        // The base colour for many fallbacks, including the home row, pager, post, footer and
        // empty indicator colours. A change to text_color therefore moves all of those that are
        // unset.
        return DimensionUtils.parseColor(textColor);
    }

    public boolean isPagerHeaderHighlightBarEnabled() {
        return null != pagerHeaderHighlightBarEnabled && pagerHeaderHighlightBarEnabled;
    }

    public int getContentThumbRadius() {
        // A radius returned as stored, not converted from dp; getCornerRadius forwards here.
        return null != contentThumbRadius ? contentThumbRadius : 0;
    }

    public int getNavTint() {
        return DimensionUtils.parseColor(navTint);
    }

    public int getTextColorLightStyle() {
        return DimensionUtils.parseColor(textColorLightStyle);
    }

    public boolean isPlayerRatingDisabled() {
        return null != playerRatingDisabled && playerRatingDisabled;
    }

    public int getContentThumbSliderWidth() {
        // A width returned as stored, not converted from dp; getSliderThumbWidth forwards here.
        return null != contentThumbSliderWidth ? contentThumbSliderWidth : 0;
    }

    public String getNavTitleAlignment() {
        return navTitleAlignment;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isPostReactionsBarEnabled() {
        // This flag defaults to true: only an explicit false hides the reactions bar.
        return null == postReactionsBarEnabled || postReactionsBarEnabled;
    }

    public int getContentThumbWidth() {
        return null != contentThumbWidth ? contentThumbWidth : 0;
    }

    public String getNavTitleColor() {
        return navTitleColor;
    }

    public int getTvFooterColorValue() {
        return DimensionUtils.parseColor(tvFooterColor);
    }

    public boolean isSectionHeaderShadowDisabled() {
        return null != sectionHeaderShadowDisabled && sectionHeaderShadowDisabled;
    }

    public int getCuesHelpOverlayShowCount() {
        return null != cuesHelpOverlayShowCount ? cuesHelpOverlayShowCount : 0;
    }

    public String getNavTitleFont() {
        return navTitleFont;
    }

    public int getTvFooterHeight() {
        // Converted from dp to pixels when set; getFooterHeight forwards here.
        return null != tvFooterHeight ? DimensionUtils.dpToPx(tvFooterHeight) : 0;
    }

    public boolean isShowAdCount() {
        return null != showAdCount && showAdCount;
    }

    public int getDividerHeight() {
        // Converted from dp to pixels; 0 when unset. getNavStripeHeight also uses this as its
        // fallback.
        return null != dividerHeight ? DimensionUtils.dpToPx(dividerHeight) : 0;
    }

    public String getNavTitleFontSize() {
        return navTitleFontSize;
    }

    public String getTvHeaderColor() {
        return tvHeaderColor;
    }

    public boolean isShowLanguage() {
        return null != showLanguage && showLanguage;
    }

    public int getEdgeMargin() {
        // An unset margin is 1 pixel, used as is, while a set margin is converted from dp.
        // getPostSpacing and getAppMargin both depend on this.
        return null != edgeMargin ? DimensionUtils.dpToPx(edgeMargin) : 1;
    }

    public int getOverlayTextBackgroundColor() {
        // The default, 0xaa000000, is a darker translucent black than the 0x88000000 used for the
        // menu.
        return DimensionUtils.parseColorOrDefault(overlayTextBackgroundColor, 0xaa000000);
    }

    public int getTvHeaderDividerColor() {
        return DimensionUtils.parseColor(tvHeaderDividerColor);
    }

    public boolean isShowPlaylistOverlay() {
        return null != showPlaylistOverlay && showPlaylistOverlay;
    }

    public float getElementsCornerRadiusRatio() {
        return null != elementsCornerRadiusRatio ? elementsCornerRadiusRatio : 0;
    }

    public String getOverlayTextFont() {
        return overlayTextFont;
    }

    public int getTvSideMenuActiveWidth() {
        // An unset width gives 50, not converted from dp.
        return null != tvSideMenuActiveWidth ? tvSideMenuActiveWidth : 50;
    }

    public boolean isShowSeasonEpisodeNum() {
        return null != showSeasonEpisodeNum && showSeasonEpisodeNum;
    }

    public int getEmphasizedTextUnderlineThickness() {
        return null == emphasizedTextUnderlineThickness ? 0 : DimensionUtils.dpToPx(emphasizedTextUnderlineThickness);
    }

    public String getOverlayTextFontColor() {
        return overlayTextFontColor;
    }

    public float getTvSideMenuIconWidth() {
        // An unset value gives 0.33, a fraction rather than a pixel size.
        return null != tvSideMenuIconWidth ? tvSideMenuIconWidth : .33f;
    }

    public boolean isShowUserlistOverlay() {
        return null != showUserlistOverlay && showUserlistOverlay;
    }

    public boolean isDisableFinishViewSuggestions() {
        return null != disableFinishViewSuggestions && disableFinishViewSuggestions;
    }

    public int getEmptyControllerIndicatorColor() {
        // When unset, the indicator takes the parsed text colour, which is computed on every call.
        return DimensionUtils.parseColorOrDefault(emptyControllerIndicatorColor, getTextColorValue());
    }

    public String getOverlayTextFontSize() {
        return overlayTextFontSize;
    }

    public int getTvSideMenuInset() {
        return null != tvSideMenuInset ? tvSideMenuInset : 0;
    }

    public boolean isSliderTitleOverlayEnabled() {
        return null != sliderTitleOverlayEnabled && sliderTitleOverlayEnabled;
    }

    public float getFeatureButtonRatio() {
        return null != featureButtonRatio ? featureButtonRatio : 0;
    }

    public int getPagerHeaderColor() {
        // A null or empty pager header colour gives the same 0x88000000 fallback as the menu
        // background.
        return TextUtils.isEmpty(pagerHeaderColor) ? 0x88000000 : DimensionUtils.parseColor(pagerHeaderColor);
    }

    public int getTvSideMenuSpacing() {
        // An unset spacing gives 1, not converted from dp.
        return null != tvSideMenuSpacing ? tvSideMenuSpacing : 1;
    }

    public boolean isStatsDividersEnabled() {
        return null != statsDividersEnabled && statsDividersEnabled;
    }

    // Prefers a "_tvos" drawable variant of the background when one exists.
    public String resolveAppBackground(Context context) {
        if (null != context) {
            // A value containing '#' is taken as a colour rather than a resource name and is
            // returned unchanged. A null context or null background also skips the lookup.
            if (null != appBackground && !appBackground.contains("#")) {
                // getIdentifier returns 0 when no drawable by that name exists in the app's
                // package. For example, "bg_main" becomes "bg_main_tvos" only if such a drawable
                // exists, and stays "bg_main" otherwise.
                int resource = context.getResources().getIdentifier(appBackground + "_tvos", "drawable", context.getPackageName());
                if (0 != resource) {
                    return appBackground + "_tvos";
                }
            }
        }
        return appBackground;
    }

    public int getFeedCellPackageDetailsColorValue() {
        String packageDetailsColor = feedCellPackageDetailsColor;
        // An unset colour gives the text colour with its alpha scaled by 0.1.
        if (null == packageDetailsColor) {
            return DimensionUtils.applyAlpha(getTextColorValue(), .1f);
        }
        // An empty value, as distinct from null, gives 0, which is fully transparent.
        if (TextUtils.isEmpty(packageDetailsColor)) {
            return 0;
        }
        // Surrounding whitespace is trimmed before the '#' characters are removed, so " #3366CC "
        // reduces to "3366CC".
        packageDetailsColor = packageDetailsColor.trim().replaceAll("#", "");
        // Eight-digit ARGB and three-digit short forms are rejected here, so any alpha in the
        // input never reaches the result.
        if (packageDetailsColor.length() != 6) {
            throw new IllegalArgumentException("Unknown color: " + feedCellPackageDetailsColor + ". Supported format are: #RRGGBB");
        }
        // 0.1 times 255 is 25.5, which Math.round takes to 26, so the result is always about 10%
        // opaque.
        int alpha = Math.round(.1f * 255);
        // Color.parseColor is given the stripped copy used for the length check above, with a
        // single leading '#'.
        int color = Color.parseColor("#" + packageDetailsColor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // For example, "#3366CC" yields argb(26, 0x33, 0x66, 0xCC).
        return Color.argb(alpha, red, green, blue);
    }

    public int getPagerHeaderDimmedTextColor() {
        // A null or empty dimmed colour gives the text colour at half its alpha.
        return TextUtils.isEmpty(pagerHeaderDimmedTextColor)
                ? DimensionUtils.applyAlpha(getTextColorValue(), .5f) : DimensionUtils.parseColor(pagerHeaderDimmedTextColor);
    }

    public int getTvSideMenuWidth() {
        // An unset width gives 10, not converted from dp.
        return null != tvSideMenuWidth ? tvSideMenuWidth : 10;
    }

    public boolean isStatsHeaderLevelNameDisabled() {
        return null != statsHeaderLevelNameDisabled && statsHeaderLevelNameDisabled;
    }

    public String getAppBannerDetailsFont() {
        return appBannerDetailsFont;
    }

    public int getFeedCellPackageDetailsTextColor() {
        // A null or empty value takes the parsed app secondary colour.
        return TextUtils.isEmpty(feedCellPackageDetailsTextColor)
                ? getAppSecondaryColor() : DimensionUtils.parseColor(feedCellPackageDetailsTextColor);
    }

    public int getPagerHeaderDividerColor() {
        // A null or empty value gives 0, a transparent divider.
        return TextUtils.isEmpty(pagerHeaderDividerColor) ? 0 : DimensionUtils.parseColor(pagerHeaderDividerColor);
    }

    public float getUserImagePercentRadius() {
        // An unset radius gives 50.0 percent; getClubProfileImageRadius forwards here.
        return null != userImagePercentRadius ? userImagePercentRadius : 50.f;
    }

    public boolean isStatsHeaderProgressDetailsEnabled() {
        return null != statsHeaderProgressDetailsEnabled && statsHeaderProgressDetailsEnabled;
    }

    public String getAppBannerFont() {
        return appBannerFont;
    }

    public int getFocusBorderColor() {
        return DimensionUtils.parseColor(focusBorderColor);
    }

    public int getPagerHeaderDividerHeight() {
        // A height returned as stored, not converted from dp.
        return null != pagerHeaderDividerHeight ? pagerHeaderDividerHeight : 0;
    }

    public int getVideoPauseOverlayBackgroundColor() {
        return DimensionUtils.parseColor(videoPauseOverlayBackgroundColor);
    }

    public boolean isTvSideMenuEnabled() {
        return null != tvSideMenuEnabled && tvSideMenuEnabled;
    }

    public String getAppBannerFontColor() {
        return appBannerFontColor;
    }

    public float getFocusBorderThickness() {
        // A thickness returned as stored, not converted from dp, unlike content_border_thickness.
        return null != focusBorderThickness ? focusBorderThickness : 0;
    }

    public int getPagerHeaderTextColor() {
        // A null or empty value takes the text colour.
        return TextUtils.isEmpty(pagerHeaderTextColor)
                ? getTextColorValue() : DimensionUtils.parseColor(pagerHeaderTextColor);
    }

    public float getWaterMarkOpacity() {
        // An unset opacity gives 0.25; getWatermarkAlpha forwards here.
        return null != waterMarkOpacity ? waterMarkOpacity : .25f;
    }

    public boolean isVideoDetailedPauseOverlayEnabled() {
        return null != videoDetailedPauseOverlayEnabled && videoDetailedPauseOverlayEnabled;
    }

    public String getAppBannerFontSize() {
        return appBannerFontSize;
    }

    public int getFormRowButtonHeight() {
        // Converted from dp to pixels when set; 0 when unset.
        return null == formRowButtonHeight ? 0 : DimensionUtils.dpToPx(formRowButtonHeight);
    }

    public int getPostBackgroundColor() {
        // When unset, the fallback is the text colour at 10% of its alpha. That fallback is
        // computed on every call.
        return Optional.ofNullable(postBackgroundColor)
                .map(DimensionUtils::parseColor)
                .orElse(DimensionUtils.applyAlpha(getTextColorValue(), .1f));
    }

    public boolean isAssetUseLightStyle() {
        return null != assetUseLightStyle && assetUseLightStyle;
    }

    public boolean isVideoShowPauseOverlayOnLoad() {
        return null != videoShowPauseOverlayOnLoad && videoShowPauseOverlayOnLoad;
    }

    public int getAppColor() {
        // Parsed on every call with no fallback. Many other colours use it as their default: menu
        // indicator, nav stripe, showcase header, post status, message options and progress.
        return DimensionUtils.parseColor(appColor);
    }

    public int getFormRowFieldHeight() {
        return null == formRowFieldHeight ? 0 : DimensionUtils.dpToPx(formRowFieldHeight);
    }

    public int getPostSpacing() {
        // A set spacing is mapped through FormatIntegerFunction.INSTANCE. Otherwise the edge
        // margin, in pixels, is used, and that margin is computed on every call.
        return Optional.ofNullable(postSpacing)
                .map(FormatIntegerFunction.INSTANCE)
                .orElse(getEdgeMargin());
    }

    public boolean isAssetsShowDetails() {
        // isSettingEnabled is checked first on every call. When it is true the result is false
        // even if assets_show_details is true.
        return !isSettingEnabled() && null != assetsShowDetails && assetsShowDetails;
    }

    public boolean isVideoSmallBackButtonEnabled() {
        return null != videoSmallBackButtonEnabled && videoSmallBackButtonEnabled;
    }

    public String getAppErrorFont() {
        return appErrorFont;
    }

    public int getFormRowTextHeight() {
        return null == formRowTextHeight ? 0 : DimensionUtils.dpToPx(formRowTextHeight);
    }

    public int getPostStatusAttributeColor() {
        return Optional.ofNullable(postStatusAttributeColor)
                .map(DimensionUtils::parseColor)
                .orElse(getAppColor());
    }

    public boolean isBannerDetailsOpacityDisabled() {
        return null != bannerDetailsOpacityDisabled && bannerDetailsOpacityDisabled;
    }

    public Optional<String> getMenuCellTextOptional() {
        // Wraps menu_cell_text_color; getMessageTextColor uses this as its second choice.
        return Optional.ofNullable(menuCellTextColor);
    }

    public String getAppErrorFontColor() {
        return appErrorFontColor;
    }

    public int getFormRowTextViewHeight() {
        return null == formRowTextViewHeight ? 0 : DimensionUtils.dpToPx(formRowTextViewHeight);
    }

    public float getProductOfferingTermsFontFactor() {
        // An unset factor gives 0.7, a multiplier for the terms font.
        return null != productOfferingTermsFontFactor ? productOfferingTermsFontFactor : .7f;
    }

    public boolean isBannerEnabled() {
        // Read but not used.
        Integer accessLevel = AccessChecker.accessLevel;
        // A null field ends the check before isSettingEnabled is called. Otherwise the banner
        // shows only when remote settings report false and the field is true.
        return null != bannerEnabled && !isSettingEnabled() && bannerEnabled;
    }

    public boolean isPlayerHideControls() {
        return null != playerHideControls && playerHideControls;
    }

    public String getAppErrorFontSize() {
        return appErrorFontSize;
    }

    public int getHomeItemDetailsColor() {
        // Only null falls back to the text colour; an empty string is still passed to parseColor.
        return null != homeItemDetailsColor ? DimensionUtils.parseColor(homeItemDetailsColor) : getTextColorValue();
    }

    public int getProductOptionBackgroundColor() {
        // Opaque white is used when the product option colour is null.
        return Optional.ofNullable(productOptionBackgroundColor)
                .map(DimensionUtils::parseColor)
                .orElse(0xffffffff);
    }

    public boolean isBufferingIndicatorEnabled() {
        return null != bufferingIndicatorEnabled && bufferingIndicatorEnabled;
    }

    public boolean isShowResultsPollStateOverlay() {
        return null != showResultsPollStateOverlay && showResultsPollStateOverlay;
    }

    public String getAppPagerTitleFontSize() {
        return appPagerTitleFontSize;
    }

    public int getHomeRowTitleColorValue() {
        return null != homeRowTitleColor ? DimensionUtils.parseColor(homeRowTitleColor) : getTextColorValue();
    }

    public int getProductTextColor() {
        // A set colour is parsed. Otherwise the Optional supplied by ThemeSupplier(this) is used,
        // and 0 when that is empty too.
        return Optional.ofNullable(productTextColor)
                .map(DimensionUtils::parseColor)
                .or(new ThemeSupplier(this))
                .orElse(0);
    }

    public boolean isButtonTextShadowEnabled() {
        return null != buttonTextShadowEnabled && buttonTextShadowEnabled;
    }

    public int getAppPagerTitleFontSizeValue() {
        // For example, "18" becomes dpToPx(18). A non-integer string such as "18.5", or both sizes
        // being null, makes Integer.parseInt throw a NumberFormatException.
        return DimensionUtils.dpToPx(Integer.parseInt(appPagerTitleFontSize != null ? appPagerTitleFontSize : appSecondaryFontSize));
    }

    public String getHomeRowTitleFont() {
        return homeRowTitleFont;
    }

    public int getSearchBarBackgroundColor() {
        return DimensionUtils.parseColorOrDefault(searchBarBackgroundColor, 0xffffffff);
    }

    public boolean isCategoryColorStripeEnabled() {
        // This flag defaults to true: only an explicit false turns the category stripe off.
        return null == categoryColorStripeEnabled || categoryColorStripeEnabled;
    }

    @Override
    public String toString() {
        // A new Gson instance serialises the fields by their Java names. With Gson's default
        // settings, null fields and static fields are left out, so only the settings the theme
        // supplied appear.
        return new Gson().toJson(this);
    }

    public String getAppPrimaryFont() {
        return appPrimaryFont;
    }

    public String getHomeRowTitleColor() {
        return homeRowTitleColor;
    }

    public boolean isSearchDisableStaticBack() {
        return null != searchDisableStaticBack && searchDisableStaticBack;
    }

    public boolean isCollectionCellDetailsEnabled() {
        return null != collectionCellDetailsEnabled && collectionCellDetailsEnabled;
    }

    public String getAppPrimaryFontColor() {
        return appPrimaryFontColor;
    }

    public String getHomeRowTitleFontSize() {
        return homeRowTitleFontSize;
    }

    public String getSectionHeaderFont() {
        return sectionHeaderFont;
    }

    public boolean isContentBorderEnabled() {
        return null != contentBorderEnabled && contentBorderEnabled;
    }

    public String getAppPrimaryFontSize() {
        return appPrimaryFontSize;
    }

    public int getInlineTextBackgroundColor() {
        return DimensionUtils.parseColorOrDefault(inlineTextBackgroundColor, 0xaa000000);
    }

    public String getSectionHeaderFontColor() {
        return sectionHeaderFontColor;
    }

    public boolean isContentDetailViewAllBorderEnabled() {
        return null != contentDetailViewAllBorderEnabled && contentDetailViewAllBorderEnabled;
    }

    public String getAppPrimaryItalicFont() {
        return appPrimaryItalicFont;
    }

    public String getInlineTextFont() {
        return inlineTextFont;
    }

    public String getSectionHeaderFontSize() {
        return sectionHeaderFontSize;
    }

    public boolean isContentDetailsAsViewAllEnabled() {
        return null != contentDetailsAsViewAllEnabled && contentDetailsAsViewAllEnabled;
    }

    public int getAppSecondaryColor() {
        return DimensionUtils.parseColor(appSecondaryColor);
    }

    public String getInlineTextFontColor() {
        return inlineTextFontColor;
    }

    public int getSectionHeaderLogoHeight() {
        // An unset height gives 7, the same default as the banner logo height, not converted from
        // dp.
        return null != sectionHeaderLogoHeight ? sectionHeaderLogoHeight : 7;
    }

    public boolean isContentDetailsDisableProgressBar() {
        return null != contentDetailsDisableProgressBar && contentDetailsDisableProgressBar;
    }

    public String getAppSecondaryFont() {
        return appSecondaryFont;
    }

    public String getInlineTextFontSize() {
        return inlineTextFontSize;
    }

    public int getSectionHeaderShadowColor() {
        // Opaque black is used when the section header shadow colour is unset.
        return DimensionUtils.parseColorOrDefault(sectionHeaderShadowColor, 0xff000000);
    }

    public boolean isContentDetailsDisableSubtitle() {
        return null != contentDetailsDisableSubtitle && contentDetailsDisableSubtitle;
    }

    // Settings read under other names, and the few the theme plist adds for them.

    @PlistKey("carousel")
    private app.model.config.ImageScaleFactors carousel;
    @PlistKey("swap_titles")
    private Boolean swapTitles;
    @PlistKey("full_layout")
    private Boolean fullLayout;
    @PlistKey("buffering_indicator_size")
    private Integer bufferingIndicatorSize;
    @PlistKey("tracking_enabled")
    private Boolean trackingEnabled;
    @PlistKey("menu_indicator_width")
    private Integer menuIndicatorWidth;
    @PlistKey("form_field_radius")
    private Integer formFieldRadius;
    @PlistKey("padding_left")
    private Integer paddingLeft;
    @PlistKey("padding_top")
    private Integer paddingTop;
    @PlistKey("padding_right")
    private Integer paddingRight;
    @PlistKey("padding_bottom")
    private Integer paddingBottom;

    public app.model.config.ImageScaleFactors getCarousel() {
        // Returns the held object itself, not a copy, so callers share it with this config.
        return carousel;
    }

    public boolean isSwapTitles() {
        return null != swapTitles && swapTitles;
    }

    public boolean isFullLayout() {
        return null != fullLayout && fullLayout;
    }

    public int getBufferingIndicatorSize() {
        // Converted from dp to pixels when set; 0 when unset.
        return null != bufferingIndicatorSize ? DimensionUtils.dpToPx(bufferingIndicatorSize) : 0;
    }

    public boolean isTrackingEnabled() {
        return null != trackingEnabled && trackingEnabled;
    }

    public int getMenuIndicatorWidth() {
        // Converted from dp to pixels when set; 0 when unset.
        return null != menuIndicatorWidth ? DimensionUtils.dpToPx(menuIndicatorWidth) : 0;
    }

    public int getFormFieldRadius() {
        // Converted from dp to pixels when set; 0 when unset.
        return null != formFieldRadius ? DimensionUtils.dpToPx(formFieldRadius) : 0;
    }

    public int getPaddingLeft() {
        // Each padding side is converted from dp separately and is 0 when unset.
        return null != paddingLeft ? DimensionUtils.dpToPx(paddingLeft) : 0;
    }

    public int getPaddingTop() {
        return null != paddingTop ? DimensionUtils.dpToPx(paddingTop) : 0;
    }

    public int getPaddingRight() {
        return null != paddingRight ? DimensionUtils.dpToPx(paddingRight) : 0;
    }

    public int getPaddingBottom() {
        return null != paddingBottom ? DimensionUtils.dpToPx(paddingBottom) : 0;
    }

    public String getTextShadowColor() {
        // Returns the raw shadow_color string; getTextShadowColorValue returns the parsed int of
        // the same key.
        return shadowColor;
    }

    public int getTextShadowColorValue() {
        return getShadowColor();
    }

    public float getTextShadowAlpha() {
        return getShadowOpacity();
    }

    public float getTextShadowOffset() {
        return getShadowOffset();
    }

    public float getTextShadowRadius() {
        // The int radius is widened to float without dp conversion.
        return getShadowRadius();
    }

    public boolean isUserlistOverlay() {
        return isShowUserlistOverlay();
    }

    public boolean isPlaylistOverlay() {
        return isShowPlaylistOverlay();
    }

    public boolean isRatingHidden() {
        return isPlayerRatingDisabled();
    }

    public boolean isDisableImageShadows() {
        return isDisableContentImageShadows();
    }

    public boolean isShowBufferingIndicator() {
        return isBufferingIndicatorEnabled();
    }

    public boolean isPauseOverlayEnabled() {
        return isVideoDetailedPauseOverlayEnabled();
    }

    public boolean isShowBackButton() {
        return isVideoSmallBackButtonEnabled();
    }

    public boolean isShowSubtitles() {
        return isShowSeasonEpisodeNum();
    }

    public boolean isFullscreenMode() {
        return isPlayerHideControls();
    }

    public boolean isGamificationEnabled() {
        return isGamificationStateOverlayEnabled();
    }

    public boolean hasLeftTabs() {
        return isTvSideMenuEnabled();
    }

    public boolean getWatermark() {
        return isDisableWaterMark();
    }

    public float getWatermarkAlpha() {
        return getWaterMarkOpacity();
    }

    public int getPauseOverlayColor() {
        return getVideoPauseOverlayBackgroundColor();
    }

    public int getBorderThickness() {
        return getContentBorderThickness();
    }

    public int getBorderColor() {
        return getContentBorderColor();
    }

    public int getOverlayBackgroundColor() {
        return getOverlayTextBackgroundColor();
    }

    public int getInlineBackgroundColor() {
        return getInlineTextBackgroundColor();
    }

    public int getAppMargin() {
        // Returns 1 pixel when edge_margin is unset, not 0.
        return getEdgeMargin();
    }

    public float getClubProfileImageRadius() {
        return getUserImagePercentRadius();
    }

    public float getPosterInlineCount() {
        // TV per-row counts; like the other three inline counts, 0 when unset.
        return getCollectionItemsPerRowPosterTv();
    }

    public float getSquareInlineCount() {
        return getCollectionItemsPerRowSquareTv();
    }

    public float getStandardInlineCount() {
        return getCollectionItemsPerRowStandardTv();
    }

    public float getWidescreenInlineCount() {
        return getCollectionItemsPerRowWidescreenTv();
    }

    public int getSliderThumbWidth() {
        return getContentThumbSliderWidth();
    }

    public int getBodyTextColor() {
        return getTextColorValue();
    }

    public int getProgressColor() {
        return getAppColor();
    }

    public int getCornerRadius() {
        return getContentThumbRadius();
    }

    /**
     * The message text colour, black when the theme sets none.
     */
    public int getDialogTextColor() {
        // A 0 from getMessageTextColor is read as unset. A colour that actually parses to 0, fully
        // transparent black, is therefore also shown as black.
        int color = getMessageTextColor();
        return color != 0 ? color : Color.BLACK;
    }

    /**
     * The theme as it applies in the given context: the same theme everywhere.
     */
    public ThemeConfig forContext(Context context) {
        // The context is ignored and this same instance is returned, so any call site sees the
        // same values and the same object identity.
        return this;
    }

    /**
     * The text style of buttons: the primary style.
     */
    public app.share.FontManager.StyleSpec getButtonStyle() {
        // Reads the font manager through the application singleton on each call. App.instance and
        // its appComponent must already be set, or the call fails with a NullPointerException.
        return com.prinorix.app.App.instance.appComponent.getFontManager().getPrimaryStyle();
    }

    // The TV layout's settings under the names its views read them by.

    @PlistKey("banner_end_inset")
    private Integer bannerEndInset;
    @PlistKey("banner_height_extended")
    private Boolean bannerHeightExtended;
    @PlistKey("banner_overlay")
    private Boolean bannerOverlay;

    public int getBannerEndInset() {
        // Converted from dp to pixels when set; 0 when unset.
        return null != bannerEndInset ? DimensionUtils.dpToPx(bannerEndInset) : 0;
    }

    public boolean isBannerHeightExtended() {
        return null != bannerHeightExtended && bannerHeightExtended;
    }

    public boolean isBannerOverlay() {
        return null != bannerOverlay && bannerOverlay;
    }

    public int getBannerLogoHeight() {
        // Since the Optional is always filled, this gives 7 when banner_logo_height is unset,
        // never 0.
        return getBannerLogoHeightOptional().orElse(0);
    }

    public boolean isBannerSubtitleOpaque() {
        return isBannerDetailsOpacityDisabled();
    }

    public int getFooterHeight() {
        // Returns the TV footer height, in pixels.
        return getTvFooterHeight();
    }

    public int getFooterBackgroundColor() {
        return getTvFooterColorValue();
    }

    public int getFooterTextColor() {
        return getTextColorValue();
    }

    public int getDividerColor() {
        // Returns the parsed TV header divider colour.
        return getTvHeaderDividerColor();
    }

    public float getToolbarHeight() {
        // Returns the TV header height unconverted, unlike getToolbarTopOffset, which returns
        // pixels.
        return getTvHeaderHeight();
    }

    public int getToolbarTopOffset() {
        return getTvHeaderTopMargin();
    }

    public String getToolbarBackground() {
        // Returns the raw tv_header_color string, not a parsed colour.
        return getTvHeaderColor();
    }

    public int getOverlayWidth() {
        // Returns the TV profile overlay width, in pixels.
        return getTvProfileOverlayWidth();
    }

    /**
     * The side of a character tile, in dp; 0 when unset.
     */
    public int getCharacterThumbWidth() {
        // Returned as stored, with no dpToPx call, unlike getAvatarThumbWidth.
        return null != characterThumbWidth ? characterThumbWidth : 0;
    }
}
