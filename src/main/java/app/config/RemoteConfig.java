package app.config;

import com.prinorix.app.App;

import app.access.AccessChecker;
import app.content.config.ConfigurationManager;
import app.form.binding.PlistKey;

import java.util.HashMap;
import java.util.List;

/**
 * The type Remote config.
 */
public final class RemoteConfig extends AnnotatedConfig {

  /**
   * Each config field is boxed so that a key absent from the plist stays null; the getters turn
   * that null into a default.
   */
  @PlistKey("slider_auto_advance_interval")
  private Integer sliderAutoAdvanceInterval;

  @PlistKey("record_max")
  private Float recordMax;

  /**
   * Gets record max.
   *
   * @return the record max
   */
  public float getRecordMax() {
    // Missing record_max reads as 0, so callers cannot tell "unset" from an explicit zero.
    return recordMax != null ? recordMax : 0;
  }

  @PlistKey("record_min")
  private Float recordMin;

  /**
   * Gets record min.
   *
   * @return the record min
   */
  public float getRecordMin() {
    return recordMin != null ? recordMin : 0;
  }

  @PlistKey("record_rendition_max")
  private Float recordRenditionMax;

  /**
   * Gets record rendition max.
   *
   * @return the record rendition max
   */
  public int getRecordRenditionMax() {
    // Unlike the other limits, a missing rendition max defaults to 30, and a fractional plist
    // value is truncated toward zero, so 12.9 becomes 12.
    return recordRenditionMax != null ? recordRenditionMax.intValue() : 30;
  }

  @PlistKey("search_max")
  private Integer searchMax;

  /**
   * Gets search max.
   *
   * @return the search max
   */
  public int getSearchMax() {
    // Missing search_max reads as 0.
    return searchMax != null ? searchMax : 0;
  }

  /**
   * Gets slider auto advance interval.
   *
   * @return the slider auto advance interval
   */
  public int getSliderAutoAdvanceInterval() {
    // Missing interval reads as 0; the unit is whatever the plist supplies, as no conversion
    // happens here.
    return sliderAutoAdvanceInterval != null ? sliderAutoAdvanceInterval : 0;
  }

  @PlistKey("static_root_path")
  private String staticRootPath;

  /**
   * Gets static root path.
   *
   * @return the static root path
   */
  public String getStaticRootPath() {
    // May return null when the key is absent; callers must check.
    return staticRootPath;
  }

  @PlistKey("website_link")
  private String websiteLink;

  /**
   * Gets website link.
   *
   * @return the website link
   */
  public String getWebsiteLink() {
    return websiteLink;
  }

  /**
   * No getter reads this flag in this class.
   */
  @PlistKey("websockets_enabled")
  private Boolean webSocketEnabled;

  @PlistKey("hide_overlays_on_home")
  private Boolean hideOverlaysOnHome;

  /**
   * Is hide overlays on home boolean.
   *
   * @return the boolean
   */
  public boolean isHideOverlaysOnHome() {
    // default value is false
    return hideOverlaysOnHome != null && hideOverlaysOnHome;
  }

  @PlistKey("ads_skip_preroll_on_resume")
  private Boolean adsSkipPrerollOnResume;

  /**
   * Is ads skip preroll on resume boolean.
   *
   * @return the boolean
   */
  public boolean isAdsSkipPrerollOnResume() {
    // default value is false
    return adsSkipPrerollOnResume != null ? adsSkipPrerollOnResume : false;
  }

  @PlistKey("age_gate_enabled")
  private Boolean ageGateEnabled;

  /**
   * Is age gate enabled boolean.
   *
   * @return the boolean
   */
  public boolean isAgeGateEnabled() {
    // default value is false
    return ageGateEnabled != null && ageGateEnabled;
  }

  @PlistKey("age_restrictions_enabled")
  private Boolean ageRestrictionsEnabled;

  /**
   * Is age restrictions enabled boolean.
   *
   * @return the boolean
   */
  public boolean isAgeRestrictionsEnabled() {
    // default value is false
    return ageRestrictionsEnabled != null && ageRestrictionsEnabled;
  }

  @PlistKey("anonymous_resume_enabled")
  private Boolean anonymousResumeEnabled;

  /**
   * Is anonymous resume enabled boolean.
   *
   * @return the boolean
   */
  public boolean isAnonymousResumeEnabled() {
    // default value is false
    return anonymousResumeEnabled != null && anonymousResumeEnabled;
  }

  @PlistKey("truex_enabled")
  private Boolean truexEnabled;

  @PlistKey("tizen_channel")
  private String tizenChannel;

  @PlistKey("tizen_id")
  private String tizenID;

  @PlistKey("bypass_purchases")
  private Boolean bypassPurchases;

  /**
   * Is bypass purchases boolean.
   *
   * @return the boolean
   */
  public boolean isBypassPurchases() {
    // default value is false
    return bypassPurchases != null && bypassPurchases;
  }

  @PlistKey("content_completed_progress_lock_enabled")
  private Boolean contentCompletedProgressLockEnabled;

  /**
   * Is content completed progress lock enabled boolean.
   *
   * @return the boolean
   */
  public boolean isContentCompletedProgressLockEnabled() {
    // default value is false
    return contentCompletedProgressLockEnabled != null && contentCompletedProgressLockEnabled;
  }

  @PlistKey("content_level_lock_disabled")
  private Boolean contentLevelLockDisabled;

  /**
   * Is content level lock disabled boolean.
   *
   * @return the boolean
   */
  public boolean isContentLevelLockDisabled() {
    // default value is false
    return contentLevelLockDisabled != null && contentLevelLockDisabled;
  }

  @PlistKey("content_state_lock_enabled")
  private Boolean contentStateLockEnabled;

  /**
   * Is content state lock enabled boolean.
   *
   * @return the boolean
   */
  public boolean isContentStateLockEnabled() {
    // default value is false
    return contentStateLockEnabled != null && contentStateLockEnabled;
  }

  @PlistKey("coppa_enabled")
  private Boolean coppaEnabled;

  /**
   * Is coppa enabled boolean.
   *
   * @return the boolean
   */
  public boolean isCoppaEnabled() {
    // default value is false
    return coppaEnabled != null && coppaEnabled;
  }

  @PlistKey("empty_controllers_header_enabled")
  private Boolean emptyControllersHeaderEnabled;

  /**
   * Is empty controllers header enabled boolean.
   *
   * @return the boolean
   */
  public boolean isEmptyControllersHeaderEnabled() {
    // default value is false
    return emptyControllersHeaderEnabled != null && emptyControllersHeaderEnabled;
  }

  @PlistKey("episode_detail_view_enabled")
  private Boolean episodeDetailViewEnabled;

  /**
   * Is episode detail view allowed boolean.
   * false while the theme's banner is enabled, otherwise episodeDetailViewEnabled
   * default value is false
   *
   * @return the boolean
   */
  public boolean isEpisodeDetailViewAllowed() {

    // Order matters: the theme banner check runs first, so an enabled banner disables the episode
    // detail view even when episode_detail_view_enabled is true. With no player settings the
    // banner counts as off.
    return !ConfigurationManager.getPlayerSettings()
            .map(ThemeConfig::isBannerEnabled)
            .orElse(false)
            && episodeDetailViewEnabled != null && episodeDetailViewEnabled;
  }

  @PlistKey("fabric_enabled")
  private Boolean fabricEnabled;

  /**
   * Is fabric enabled boolean.
   *
   * @return the boolean
   */
  public boolean isFabricEnabled() {
    // default value is false
    return fabricEnabled != null && fabricEnabled;
  }

  @PlistKey("favorites_enabled")
  private Boolean favoritesEnabled;

  /**
   * Is favorites enabled boolean.
   *
   * @return the boolean
   */
  public boolean isFavoritesEnabled() {
    // default value is false
    return favoritesEnabled != null && favoritesEnabled;
  }

  @PlistKey("favorites_max")
  private Integer favoritesMax;

  /**
   * flurry api key for android
   */
  @PlistKey("flurry_api_key_android")
  private String flurryApiKeyAndroid;

  /**
   * Gets flurry api key for android.
   *
   * @return the flurry api key for android
   */
  public String getFlurryApiKeyAndroid() {
    return flurryApiKeyAndroid;
  }

  @PlistKey("firebase_analytics_enabled")
  private Boolean firebaseAnalyticsEnabled;

  /**
   * Is firebase analytics enabled boolean.
   *
   * @return the boolean
   */
  public boolean isFirebaseAnalyticsEnabled() {
    // default is disabled
    return firebaseAnalyticsEnabled != null && firebaseAnalyticsEnabled;
  }

  @PlistKey("gamification_enabled")
  private Boolean gamificationEnabled;

  /**
   * Is gamification enabled boolean.
   *
   * @return the boolean
   */
  public boolean isGamificationEnabled() {
    // default value is false
    return gamificationEnabled != null && gamificationEnabled;
  }

  @PlistKey("has_offers_id")
  private String hasOffersId;

  /**
   * Gets has offers id.
   *
   * @return the has offers id
   */
  public String getHasOffersId() {
    return hasOffersId;
  }

  /**
   * True only when the app instance and its country code exist and linear_enabled_countries has a
   * non-null entry for "all" or for that code. Only presence is tested: an entry mapped to false
   * still counts as enabled.
   */
  public boolean isLinearEnabledInCountry() {
    boolean isLinearEnabledInCountry = false;
    // The "all" entry wins regardless of the country code, but a null country code still yields
    // false even when "all" is set.
    if ((App.instance != null && App.instance.getCountryCode() != null) &&
            (linearEnabledCountries != null &&
                    ((linearEnabledCountries.containsKey("all") && linearEnabledCountries.get("all") != null) ||
                            (linearEnabledCountries.containsKey(App.instance.getCountryCode()) &&
                                    linearEnabledCountries.get(App.instance.getCountryCode()) != null)))) {
      isLinearEnabledInCountry = true;
    }
    return isLinearEnabledInCountry;
  }

  @PlistKey(value = "has_offers_key")
  private String hasOffersKey;

  /**
   * Gets has offers key.
   *
   * @return the has offers key
   */
  public String getHasOffersKey() {
    return hasOffersKey;
  }

  @PlistKey("demo_mode_enabled")
  private Boolean demoModeEnabled;


  /**
   * flurry api keys
   */
  @PlistKey("flurry_api_key")
  private String flurryApiKey;

  /**
   * flurry api key for tv
   */
  @PlistKey("flurry_api_key_tv")
  private String flurryApiKeyTv;


  /**
   * The theme flag is read and discarded, and the method always returns false.
   */
  public boolean isStubbedFlagEnabled () {
    // the theme setting is read, but the flag is always off
    ConfigurationManager.getPlayerSettings()
            .map(ThemeConfig::isGeneralShowMinimalDetails)
            .orElse(false);
    // Always false, whatever the theme setting.
    return false;
  }

  @PlistKey("jio_ads_spot_key")
  private String jioAdsSpotKey;

  @PlistKey("premium_enabled")
  private Boolean premiumEnabled;


  @PlistKey("nodle_public_key")
  private String nodlePublicKey;

  /**
   * Is premium enabled boolean.
   *
   * @return the boolean
   */
  public boolean isPremiumEnabled() {
    return premiumEnabled != null && premiumEnabled;
  }


  /**
   * Keys are country codes or "all"; values are only checked for non-null, never read. Its only
   * reader here is isLinearEnabledInCountry.
   */
  @PlistKey("linear_enabled_countries")
  private HashMap<String, Object> linearEnabledCountries;

  @PlistKey("jump_enabled")
  private Boolean jumpEnabled;


  public String getNodlePublicKey() {
    return nodlePublicKey;
  }

  @PlistKey("premium_subscription_id")
  private String premiumSubscriptionId;

  @PlistKey("products_check_disabled")
  private Boolean productsCheckDisabled;

  /**
   * Is products check disabled boolean.
   *
   * @return the boolean
   */
  public boolean isProductsCheckDisabled() {
    // default value is false
    return productsCheckDisabled != null && productsCheckDisabled;
  }

  @PlistKey("profile_enabled")
  private Boolean profileEnabled;

  /**
   * Is profile enabled boolean.
   *
   * @return the boolean
   */
  public boolean isProfileEnabled() {
    // default value is false
    return profileEnabled != null && profileEnabled;
  }

  @PlistKey("push_require_email_enabled")
  private Boolean pushRequireEmailEnabled;

  /**
   * Is push require email enabled boolean.
   *
   * @return the boolean
   */
  public boolean isPushRequireEmailEnabled() {
    // default value is false
    return pushRequireEmailEnabled != null && pushRequireEmailEnabled;
  }

  @PlistKey("record_save_enabled")
  private Boolean recordSaveEnabled;

  /**
   * Is record save enabled boolean.
   *
   * @return the boolean
   */
  public boolean isRecordSaveEnabled() {
    // default value is false
    return recordSaveEnabled != null && recordSaveEnabled;
  }

  @PlistKey("record_upload_enabled")
  private Boolean recordUploadEnabled;

  /**
   * Is record upload enabled boolean.
   *
   * @return the boolean
   */
  public boolean isRecordUploadEnabled() {
    // default value is false
    return recordUploadEnabled != null && recordUploadEnabled;
  }

  /**
   * Falls back to checkout_domain when account_domain is absent, so both may be null.
   */
  @PlistKey("account_domain")
  private String accountDomain;

  /**
   * Gets account domain.
   *
   * @return the account domain
   */
  public String getAccountDomain() {
    // default value is checkout domain
    return accountDomain != null ? accountDomain : checkoutDomain;
  }

  @PlistKey("checkout_domain")
  private String checkoutDomain;

  @PlistKey("reverse_item_count_enabled")
  private Boolean reverseItemCountEnabled;

  /**
   * Is reverse item count enabled boolean.
   *
   * @return the boolean
   */
  public boolean isReverseItemCountEnabled() {
    return reverseItemCountEnabled != null && reverseItemCountEnabled;
  }

  @PlistKey("social_network_enabled")
  private Boolean socialNetworkEnabled;

  @PlistKey("app_id")
  private String appId;

  @PlistKey("appirator_enabled")
  private Boolean appiratorEnabled;

  /**
   * Is social network enabled boolean.
   *
   * @return the boolean
   */
  public boolean isSocialNetworkEnabled() {
    // default value is false
    return socialNetworkEnabled != null ? socialNetworkEnabled : false;
  }

  @PlistKey("app_store_link")
  private String appStoreLink;

  /**
   * Gets app store link.
   *
   * @return the app store link
   */
  public String getAppStoreLink() {
    return appStoreLink;
  }

  @PlistKey("social_pull_to_refresh_enabled")
  private Boolean socialPullToRefreshEnabled;

  /**
   * Is social pull to refresh enabled boolean.
   *
   * @return the boolean
   */
  public boolean isSocialPullToRefreshEnabled() {
    // The cached level is read into a local but never affects the result.
    Integer cachedLevel = AccessChecker.cachedLevel;
    // default value is false
    return socialPullToRefreshEnabled != null ? socialPullToRefreshEnabled : false;
  }

  @PlistKey("assets_suggestions_max")
  private Integer assetsSuggestionMax;

  @PlistKey("assets_suggestions_enabled")
  private Boolean assetsSuggestionsEnabled;

  /**
   * Gets assets suggestion max.
   *
   * @return the assets suggestion max
   */
  public int getAssetsSuggestionMax() {
    // Missing assets_suggestions_max reads as 0.
    return assetsSuggestionMax != null ? assetsSuggestionMax : 0;
  }

  /**
   * Is truex enabled boolean.
   *
   * @return the boolean
   */
  public boolean isTruexEnabled() {
    // forced on while the access level is positive
    if (AccessChecker.level > 0) {
      // A positive access level overrides truex_enabled, including an explicit false.
      return true;
    }
    // default value is false
    return truexEnabled != null && truexEnabled;
  }

  @PlistKey("upload_timeout")
  private Integer uploadTimeout;

  @PlistKey("avatar_max")
  private Integer avatarMax;

  /**
   * Gets avatar max.
   *
   * @return the avatar max
   */
  public int getAvatarMax() {
    return avatarMax != null ? avatarMax : 0;
  }

  @PlistKey("use_local_premium_html")
  private Boolean useLocalPremiumHtml;

  /**
   * Is use local premium html boolean.
   *
   * @return the boolean
   */
  public boolean isUseLocalPremiumHtml() {
    // default value is false
    return useLocalPremiumHtml != null && useLocalPremiumHtml;
  }

  /**
   * Gets checkout domain.
   *
   * @return the checkout domain
   */
  public String getCheckoutDomain() {
    return checkoutDomain;
  }

  @PlistKey("vast_enabled")
  private Boolean vastEnabled;

  /**
   * Is vast enabled boolean.
   *
   * @return the boolean
   */
  public boolean isVastEnabled() {
    // default value is false
    return vastEnabled != null && vastEnabled;
  }

  @PlistKey("omsdk_enabled")
  private Boolean omsdkEnabled;

  @PlistKey("playlists_enabled")
  private Boolean playListsEnabled;

  @PlistKey("comscore_app_name")
  private String comScoreAppName;

  /**
   * Gets com score app name.
   *
   * @return the com score app name
   */
  public String getComScoreAppName() {
    return comScoreAppName;
  }

  @PlistKey("video_background_audio_enabled")
  private Boolean videoBackgroundAudioEnabled;

  /**
   * Is video background audio enabled boolean.
   *
   * @return the boolean
   */
  public boolean isVideoBackgroundAudioEnabled() {
    // default value is false
    return videoBackgroundAudioEnabled != null && videoBackgroundAudioEnabled;
  }

  @PlistKey("comscore_id")
  private String comScoreId;

  @PlistKey("comscore_secret")
  private String comScoreSecret;

  /**
   * Gets com score id.
   *
   * @return the com score id
   */
  public String getComScoreId() {
    return comScoreId;
  }

  @PlistKey("video_detail_view_enabled")
  private Boolean videoDetailViewEnabled;

  /**
   * Is video detail view enabled boolean.
   *
   * @return the boolean
   */
  public boolean isVideoDetailViewEnabled() {
    // default value is false
    return videoDetailViewEnabled != null && videoDetailViewEnabled;
  }

  @PlistKey("download_life")
  private Float downloadLife;

  @PlistKey("video_rotation_enabled")
  private Boolean videoRotationEnabled;

  /**
   * Gets download life.
   *
   * @return the download life
   */
  public float getDownloadLife() {
    return downloadLife != null ? downloadLife : 0;
  }

  /**
   * Is video rotation enabled boolean.
   * always true while linear is enabled in the country
   *
   * @return the boolean
   */
  public boolean isVideoRotationEnabled () {
    // default value is false
    if (this.isLinearEnabledInCountry()) {
      // Linear availability in the country forces rotation on, ignoring video_rotation_enabled.
      return true;
    }

    return videoRotationEnabled != null && videoRotationEnabled;
  }

  @PlistKey("download_max")
  private Float downloadMax;

    @PlistKey(listOf = String.class, value = "kochava_enabled_events")
    private List<String> kochavaEnabledEvents;

    @PlistKey("kochava_id")
    private String kochavaId;

    @PlistKey("kochava_id_amazon")
    private String kochavaIdAmazon;

    /**
     * @return the kochava Enabled Events
     */
    public List<String> getKochavaEnabledEvents() {
        // Returns the stored list itself, or null when the key is absent, never an empty list.
        if (kochavaEnabledEvents != null) {
            return kochavaEnabledEvents;
        } else {
            return null;
        }
    }

    /**
     * @return the kochavaId
     */
    public String getKochavaId() {
        String storeType = null;
        // Any failure along the store-type lookup chain, such as a null component, is swallowed
        // and treated as an unknown store.
        try {
            storeType = App.instance.appComponent.getConfig().getBuild().getStore().getType();
        } catch (Exception e) {
            // store type unavailable: the default id is used
        }

        // The Amazon id is used only when the store type is exactly "amazon" and the Amazon id is
        // present; every other case returns kochava_id, which may be null.
        if (storeType != null && "amazon".equals(storeType) && kochavaIdAmazon != null) {
            return kochavaIdAmazon;
        } else {
            return kochavaId;
        }
    }


  /**
   * Gets download max.
   *
   * @return the download max
   */
  public float getDownloadMax() {
    // Missing download_max reads as 0.
    return downloadMax != null ? downloadMax : 0;
  }

  @PlistKey("downloads_enabled")
  private Boolean downloadsEnabled;

  @PlistKey("edge_margin")
  private Integer edgeMargin;

  @PlistKey("facebook_app_id")
  private String facebookAppId;

  /**
   * Gets facebook app id.
   *
   * @return the facebook app id
   */
  public String getFacebookAppId() {
    return facebookAppId;
  }

  /**
   * Gets favorites max.
   *
   * @return the favorites max
   */
  public int getFavoritesMax() {
    // Missing favorites_max reads as 0.
    return favoritesMax != null ? favoritesMax : 0;
  }

  @PlistKey("forgot_password_path")
  private String forgotPasswordPath;

  /**
   * Gets forgot password path.
   *
   * @return the forgot password path
   */
  public String getForgotPasswordPath() {
    return forgotPasswordPath;
  }

  @PlistKey("radio_details_path")
  private String radioDetailsPath;

  @PlistKey("google_cast_id")
  private String googleCastID;

  @PlistKey("gcm_sender_id")
  private String gcmSenderId;

  @PlistKey("cast_enabled")
  private Boolean castEnabled;

  @PlistKey("data_file_name")
  private String dataFileName;

  @PlistKey("default_thumbnail_format")
  private String defaultThumbnailFormat;

  @PlistKey("discover_link")
  private String discoverLink;

  @PlistKey("discover_link_tablet")
  private String discoverLinkTablet;

  @PlistKey("radio_subscription_id")
  private String radioSubscriptionId;

  @PlistKey("content_sharing_enabled")
  private Boolean contentSharingEnabled;

  // Settings read under other names, and the few the constants plist adds for them.

  @PlistKey("credits_enabled")
  private Boolean creditsEnabled;
  @PlistKey("carousel_enabled")
  private Boolean carouselEnabled;
  @PlistKey("compact_layout")
  private Boolean compactLayout;
  @PlistKey("count_label_enabled")
  private Boolean countLabelEnabled;
  @PlistKey("items_placeholder_hidden")
  private Boolean itemsPlaceholderHidden;
  @PlistKey("muted")
  private Boolean muted;

  public boolean isCreditsEnabled() {
    return creditsEnabled != null && creditsEnabled;
  }

  public boolean showCredits() {
    return isCreditsEnabled();
  }

  public boolean isCarouselEnabled() {
    return carouselEnabled != null && carouselEnabled;
  }

  public boolean isCompact() {
    return compactLayout != null && compactLayout;
  }

  public boolean isCountLabelEnabled() {
    return countLabelEnabled != null && countLabelEnabled;
  }

  public boolean isItemsPlaceholderHidden() {
    return itemsPlaceholderHidden != null && itemsPlaceholderHidden;
  }

  public boolean isMuted() {
    return muted != null && muted;
  }

  public boolean useMagneticOrientation() {
    return isVideoRotationEnabled();
  }

  public boolean isResumeEnabled() {
    return isAnonymousResumeEnabled();
  }

  public boolean isPremium() {
    return isPremiumEnabled();
  }

  public boolean isFreeAccess() {
    return isBypassPurchases();
  }

  public String getSubscriptionsDomain() {
    return getAccountDomain();
  }

  public float getMinRecordDuration() {
    return getRecordMin();
  }

  public float getMaxRecordDuration() {
    return getRecordMax();
  }

  /**
   * Indexes the fields again, after they changed.
   */
  public void refresh() {
    indexAnnotatedFields();
  }

  @PlistKey("now_playing_enabled")
  private Boolean nowPlayingEnabled;

  public boolean isDownloadsEnabled() {
    return downloadsEnabled != null && downloadsEnabled;
  }

  public boolean isNowPlayingEnabled() {
    return nowPlayingEnabled != null && nowPlayingEnabled;
  }

  public boolean isPlaylistsEnabled() {
    return playListsEnabled != null && playListsEnabled;
  }
}
