/*
 * Service container for the app: four helpers are built with the instance, most services are
 * created on their first getter call and then reused, and the API clients and storage managers are
 * injected through setApiClients and setStorage. Most remaining methods and fields are aliases
 * that return the same shared instance under other names, so changing one getter changes every
 * alias that forwards to it. Apart from getDefaultPlaybackTracker, the lazy getters take no lock,
 * and registerSubscriber keeps a list of the objects it put on the default EventBus.
 */
package app.di;

import android.content.Context;
import android.os.Build;

import com.prinorix.app.App;
import com.prinorix.feature.nodle.NodleManagerStub;
import com.prinorix.purchase.storage.PurchaseDataBase;
import com.prinorix.storage.DownloadsManager;
import com.prinorix.storage.LocalContentManager;

import app.ActivityRegistry;
import app.ContextProvider;
import app.RequestFactory;
import app.StorageProvider;
import app.network2.ApiRequests;
import app.network2.ApiClient;
import app.network.connectivity.NetworkObserver;
import app.analytics.Analytics;
import app.analytics.BasicAnalyticsProvider;
import app.analytics.CoppaAnalyticsTracker;
import app.analytics.EventTracker;
import app.analytics2.FacebookLoginManager;
import app.analytics2.IdfaManager;
import app.analytics2.KochavaAnalytics;
import app.analytics2.ViewabilityTracker;
import app.analytics2.AdManager;
import app.analytics2.ComscoreTracker;
import app.config.AppConfig;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.push.NotificationManager2;
import app.ui.avatar.TvDrawerPresenter;
import e.e.g0.image.GlideImageLoader;
import e.e.g0.image.ImageLoader;
import app.billing2.BillingManager;
import app.billing2.PurchaseStore;
import app.billing2.PurchaseStoreBase;
import app.tv.preview.VideoUpdater;
import app.push.NotificationLifecycle;
import app.analytics.NoOpCastInitializer;
import app.device.DeviceScreen;
import app.lifecycle.ActivityLifecycleObserver;
import app.content.config.ConfigurationManager;
import app.content.config.PlaybackStateHolder;
import app.content.config.Player;
import app.content.config.ContentRepository;
import app.state.UserState;
import app.login.LoginController;
import app.radio.PlayerBase;
import app.access.PermissionManager;
import app.player.filter.FilterEvaluator;
import app.playback.PlaybackSessionManager;
import app.tracking.AnalyticsTracker;
import app.share.FontManager;
import tv.watchnext.WatchNextPublisher;
import app.tv.preview.NotificationPreviewHelper;
import app.tv.preview.PreviewChannelHelper;
import app.ui.avatar.SectionMenu;
import app.ui.radio.DefaultRadioTracker;
import app.ui.radio.RadioTracker;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import java.util.List;

public class AppComponents {

	/**
	 * These four helpers are created together with the container and, being final, cannot be
	 * replaced, unlike the lazily built services below.
	 */
	public final RequestFactory requestFactory = new RequestFactory();

	public final ActivityRegistry activityRegistry = new ActivityRegistry();

	public final ContextProvider contextProvider = new ContextProvider();

	public final StorageProvider storageProvider = new StorageProvider();

	public final Context context;

	public final Context appContext;

	/**
	 * Read by getRepository only when the PurchaseStore is first built; setting it before that
	 * call puts a different PurchaseStoreBase in place of the default BillingManager, while
	 * setting it afterwards leaves the existing store unchanged.
	 */
	public PurchaseStoreBase dataSource;

	/**
	 * Built once by getRepository and shared by purchaseStore, getPurchaseStore, getBilling,
	 * billingState and sessionManager.
	 */
	public PurchaseStore repository;

	/**
	 * Backs getPermissionManager and its aliases, and is also handed to the PurchaseStore when
	 * that is built.
	 */
	public PermissionManager configStore;

	/**
	 * Backs getPluginRegistry, which most of the playback-named getters below forward to.
	 */
	public PlaybackSessionManager pluginRegistry;

	/**
	 * Backs getFeatureFlags and the now-playing and content-state aliases.
	 */
	public PlaybackStateHolder featureFlags;

	public FilterEvaluator mediaFilter;

	public Analytics localProvider;

	public AnalyticsTracker remoteFetcher;

	public ConfigurationManager cacheManager;

	/**
	 * In this class it is assigned only by setStorage, together with the favorites, history and
	 * playlist aliases, and stays null until then.
	 */
	public LocalContentManager localContent;

	public DownloadsManager downloadsManager;

	/**
	 * Assigned by setApiClients along with apiClient; both hold the same ApiClient.
	 */
	public ApiClient analyticsSink;

	public FacebookLoginManager cloudStore;

	public AdManager userStore;

	public IdfaManager settingsStore;

	public KochavaAnalytics contentFetcher;

	public SectionMenu sectionMenu;

	public FontManager fontManager;

	public VideoUpdater displayHelper;

	public NotificationLifecycle renderer;

	public RadioTracker playbackTracker;

	/**
	 * Assigned by setApiClients, holding the same ApiRequests as api and the other request
	 * aliases.
	 */
	public ApiRequests authClient;

	public PurchaseDataBase purchaseDatabase;

	public ActivityLifecycleObserver nodleManager;

	/**
	 * Built on the first getDeviceInfo call; the DeviceScreen reads its size bucket, density and
	 * maximum resolution once at construction, so later configuration changes do not alter those
	 * stored values.
	 */
	public DeviceScreen deviceInfo;

	/**
	 * Built lazily by getDataCache; getCueRepository reads its repository field.
	 */
	public Player dataCache;

	public ViewabilityTracker lifecycleTracker;

	public NetworkObserver licenseProvider;

	/**
	 * Objects registered through registerSubscriber. Entries no longer registered with the event
	 * bus are dropped on the next call.
	 */
	public final List<Object> pendingEvents = new ArrayList<>();

	/**
	 * Both context and appContext are set to the argument as given; no application context is
	 * looked up here.
	 */
	public AppComponents(Context context) {
		this.context = context;
		this.appContext = context;
	}

	public void registerSubscriber(Object receiver) {
		// Removal goes through the iterator, so the list can shrink while it is walked without a
		// ConcurrentModificationException.
		for (Iterator<Object> it = pendingEvents.iterator(); it.hasNext(); ) {
			if (!EventBus.getDefault().isRegistered(it.next())) {
				it.remove();
			}
		}
		// Receivers already on the bus are neither registered again nor added to the list; for
		// example, a list of A and B where A was unregistered elsewhere becomes B, C after a call
		// with an unregistered C.
		if (!EventBus.getDefault().isRegistered(receiver)) {
			EventBus.getDefault().register(receiver);
			pendingEvents.add(receiver);
		}
	}

	/**
	 * Created on first use from the stored context; getAnalytics, analytics, get, getTracked,
	 * getTracker and analyticsHub all return this same instance.
	 */
	public Analytics getLocalProvider() {
		if (localProvider == null) {
			localProvider = new BasicAnalyticsProvider(context);
		}

		return localProvider;
	}

	public Analytics getAnalytics() {
		return getLocalProvider();
	}

	/**
	 * Defaults to a CoppaAnalyticsTracker; assigning remoteFetcher before the first call keeps
	 * that instance instead.
	 */
	public AnalyticsTracker getRemoteFetcher() {
		if (remoteFetcher == null) {
			remoteFetcher = new CoppaAnalyticsTracker();
		}

		return remoteFetcher;
	}

	public ConfigurationManager getCacheManager() {
		if (cacheManager == null) {
			cacheManager = new ConfigurationManager();
		}

		return cacheManager;
	}

	public Player getDataCache() {
		if (dataCache == null) {
			dataCache = new Player();
		}

		return dataCache;
	}

	public DeviceScreen getDeviceInfo() {
		if (deviceInfo == null) {
			deviceInfo = new DeviceScreen(context);
		}

		return deviceInfo;
	}

	public FacebookLoginManager getCloudStore() {
		if (cloudStore == null) {
			// Built with App.instance rather than the stored context.
			cloudStore = new FacebookLoginManager(App.instance);
		}

		return cloudStore;
	}

	public FontManager getFontManager() {
		if (fontManager == null) {
			fontManager = new FontManager();
		}

		return fontManager;
	}

	public ViewabilityTracker getLifecycleTracker() {
		if (lifecycleTracker == null) {
			lifecycleTracker = new ViewabilityTracker(context);
		}

		return lifecycleTracker;
	}

	public KochavaAnalytics getContentFetcher() {
		if (contentFetcher == null) {
			contentFetcher = new KochavaAnalytics(context);
		}

		return contentFetcher;
	}

	public ActivityLifecycleObserver getNodleManager() {
		if (nodleManager == null) {
			// The observer handed out here is a NodleManagerStub; getStartupHandler returns the
			// same one.
			nodleManager = new NodleManagerStub();
		}
		return nodleManager;
	}

	public AdManager getUserStore() {
		if (userStore == null) {
			userStore = new AdManager(context);
		}

		return userStore;
	}

	public PermissionManager getPermissionManager() {
		if (configStore == null) {
			configStore = new PermissionManager();
		}

		return configStore;
	}

	public PlaybackSessionManager getPluginRegistry() {
		if (pluginRegistry == null) {
			pluginRegistry = new PlaybackSessionManager();
		}

		return pluginRegistry;
	}

	public PlaybackStateHolder getFeatureFlags() {
		if (featureFlags == null) {
			featureFlags = new PlaybackStateHolder();
		}

		return featureFlags;
	}

	public RadioTracker getDefaultPlaybackTracker() {
		// Checked twice: the outer test skips the lock once the tracker exists, and the inner test
		// stops a thread that waited on the RadioTracker.class lock from creating a second
		// tracker.
		if (playbackTracker == null) {
			synchronized (RadioTracker.class) {
				if (playbackTracker == null) {
					playbackTracker = new DefaultRadioTracker();
				}

			}
		}

		return playbackTracker;
	}

	public PurchaseStore getRepository() {
		if (repository == null) {
			// The default data source is created only when none was assigned before the store is
			// first built.
			if (dataSource == null) {
				dataSource = new BillingManager();
			}
			// getPermissionManager may create the PermissionManager here, so the store and the
			// container share one instance.
			repository = new PurchaseStore(dataSource, getPermissionManager());
		}

		return repository;
	}

	/**
	 * The helper is chosen once and cached, so tvConfigUpdatePolicy returns the same one on later
	 * calls.
	 */
	public VideoUpdater getDisplayHelper() {
		if (displayHelper == null) {
			// Preview channels need API 26
			displayHelper = Build.VERSION.SDK_INT >= 26 ? new PreviewChannelHelper(context)
					: new NotificationPreviewHelper(context);
		}

		return displayHelper;
	}

	/**
	 * SDK level 26 and up gets a WatchNextPublisher and older devices a NoOpCastInitializer; the
	 * choice is made once and kept.
	 */
	public NotificationLifecycle getRenderer() {
		if (renderer == null) {
			renderer = Build.VERSION.SDK_INT >= 26 ? new WatchNextPublisher(context)
					: new NoOpCastInitializer();
		}

		return renderer;
	}


	// The service container is reached under many names across the app; each name below hands out
	// the same shared instance as the getter or field it stands for.

	public ApiRequests api;
	/**
	 * This and the other ApiRequests names are null until setApiClients runs; they are plain
	 * fields, so reassigning one does not update the others.
	 */
	public ApiRequests apiRequests;
	public ApiRequests apiService;
	public ApiRequests eventCallbacks;
	public ApiRequests requests;
	public ApiRequests requestManager;

	public ApiClient apiClient;

	/**
	 * All six are filled only by setStorage, with one shared LocalContentManager.
	 */
	public LocalContentManager favorites;
	public LocalContentManager userData;
	public LocalContentManager historyManager;
	public LocalContentManager history;
	public LocalContentManager playlistService;
	public LocalContentManager playlistManager;

	/**
	 * Filled by setStorage with the same DownloadsManager as downloadsManager.
	 */
	public DownloadsManager downloads;
	public DownloadsManager downloadManager;
	public DownloadsManager videoDownloads;

	public NotificationManager2 notificationManager;

	/**
	 * Set by getImageLoader only after the loader is initialised.
	 */
	public ImageLoader imageLoader;

	/**
	 * Set by eventTracker() on its first call.
	 */
	public EventTracker eventTracker;

	public LoginController loginController;

	public PlayerBase.Factory playerFactory;

	public ComscoreTracker comscoreTracker;

	/**
	 * Sets the HTTP client and the request facade under every name they are read by.
	 */
	public void setApiClients(ApiClient client, ApiRequests requests) {
		// Every alias is overwritten on each call, so a later call replaces the client and the
		// request facade everywhere at once.
		this.analyticsSink = client;
		this.apiClient = client;
		this.authClient = requests;
		this.api = requests;
		this.apiRequests = requests;
		this.apiService = requests;
		this.eventCallbacks = requests;
		this.requests = requests;
		this.requestManager = requests;
	}

	/**
	 * Sets the local content and downloads managers under every name they are read by.
	 */
	public void setStorage(LocalContentManager localContentManager, DownloadsManager downloadsManager) {
		// A later call replaces all eleven references together; calling with null clears them all.
		this.localContent = localContentManager;
		this.favorites = localContentManager;
		this.userData = localContentManager;
		this.historyManager = localContentManager;
		this.history = localContentManager;
		this.playlistService = localContentManager;
		this.playlistManager = localContentManager;
		this.downloadsManager = downloadsManager;
		this.downloads = downloadsManager;
		this.downloadManager = downloadsManager;
		this.videoDownloads = downloadsManager;
	}

	public Analytics analytics() {
		return getLocalProvider();
	}

	public Analytics get() {
		return getLocalProvider();
	}

	public Analytics getTracked() {
		return getLocalProvider();
	}

	public Analytics getTracker() {
		return getLocalProvider();
	}

	public Analytics analyticsHub() {
		return getLocalProvider();
	}

	public AnalyticsTracker getAnalyticsTracker() {
		return getRemoteFetcher();
	}

	/**
	 * Returns the KochavaAnalytics held in contentFetcher, creating it on first use.
	 */
	public KochavaAnalytics getMediaLoader() {
		return getContentFetcher();
	}

	public FacebookLoginManager getFacebookSession() {
		return getCloudStore();
	}

	/**
	 * Both this and getSessionComponent return the ViewabilityTracker held in lifecycleTracker.
	 */
	public ViewabilityTracker getPlayerService() {
		return getLifecycleTracker();
	}

	public ViewabilityTracker getSessionComponent() {
		return getLifecycleTracker();
	}

	public AdManager getAdTracker() {
		return getUserStore();
	}

	/**
	 * The IdfaManager lives in the settingsStore field; getIdfaManager returns the same instance.
	 */
	public IdfaManager getSessionStore() {
		if (settingsStore == null) {
			settingsStore = new IdfaManager(context);
		}
		return settingsStore;
	}

	public IdfaManager getIdfaManager() {
		return getSessionStore();
	}

	/**
	 * The Facebook app-events logger's settings: the context and the configured Facebook app id.
	 */
	public EventTracker eventTracker() {
		if (eventTracker == null) {
			// The Facebook app id is read once, when the tracker is built; later settings changes
			// do not reach an existing tracker.
			eventTracker = new EventTracker(context, (String) ConfigurationManager.getSettingsObservable().f(RemoteConfig::getFacebookAppId).j(null));
		}
		return eventTracker;
	}

	public ActivityLifecycleObserver getStartupHandler() {
		return getNodleManager();
	}

	public FontManager fontManager() {
		return getFontManager();
	}

	public FontManager fonts() {
		return getFontManager();
	}

	public FontManager getFonts() {
		return getFontManager();
	}

	public FontManager fontProvider() {
		return getFontManager();
	}

	public FontManager getStyles() {
		return getFontManager();
	}

	public FontManager styles() {
		return getFontManager();
	}

	public FontManager getTextStyles() {
		return getFontManager();
	}

	public FontManager getSharedPrefs() {
		// Returns the FontManager, like the other font and style names above.
		return getFontManager();
	}

	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			// init runs before the field is set, so the field holds only an initialised loader; if
			// init throws, the field stays null and the next call tries again.
			GlideImageLoader loader = new GlideImageLoader();
			loader.init(context);
			imageLoader = loader;
		}
		return imageLoader;
	}

	public ImageLoader imageLoader() {
		return getImageLoader();
	}

	public ImageLoader imageManager() {
		return getImageLoader();
	}

	public DeviceScreen deviceInfo() {
		return getDeviceInfo();
	}

	public DeviceScreen getDisplayConfig() {
		return getDeviceInfo();
	}

	public DeviceScreen getDeviceConfig() {
		return getDeviceInfo();
	}

	public DeviceScreen deviceConfig() {
		return getDeviceInfo();
	}

	public DeviceScreen getScreenConfig() {
		return getDeviceInfo();
	}

	public DeviceScreen screenProvider() {
		return getDeviceInfo();
	}

	public PlaybackSessionManager getPlaybackSessionManager() {
		return getPluginRegistry();
	}

	public PlaybackSessionManager playbackSessionManager() {
		return getPluginRegistry();
	}

	public PlaybackSessionManager getPlaybackController() {
		return getPluginRegistry();
	}

	public PlaybackSessionManager playbackController() {
		return getPluginRegistry();
	}

	public PlaybackSessionManager getSessionManager() {
		return getPluginRegistry();
	}

	/**
	 * Returns the PurchaseStore from getRepository, unlike the session-named getters around it,
	 * which return the playback session manager.
	 */
	public PurchaseStore sessionManager() {
		return getRepository();
	}

	public PlaybackSessionManager periodStateManager() {
		return getPluginRegistry();
	}

	public PlaybackSessionManager getPlaybackManager() {
		return getPluginRegistry();
	}

	public PlaybackSessionManager playbackManager() {
		return getPluginRegistry();
	}

	public PlaybackSessionManager getLinearVideoPlayer() {
		return getPluginRegistry();
	}

	public PlaybackSessionManager getController() {
		return getPluginRegistry();
	}

	public PlaybackStateHolder getPlaybackStateHolder() {
		return getFeatureFlags();
	}

	/**
	 * Returns the PlaybackSessionManager, while the neighbouring state getters return the
	 * PlaybackStateHolder.
	 */
	public PlaybackSessionManager getPlaybackState() {
		return getPluginRegistry();
	}

	public PlaybackStateHolder getContentState() {
		return getFeatureFlags();
	}

	public PlaybackStateHolder contentTracker() {
		return getFeatureFlags();
	}

	public PlaybackStateHolder contentManager() {
		return getFeatureFlags();
	}

	public PlaybackStateHolder nowPlaying() {
		return getFeatureFlags();
	}

	public PlaybackStateHolder getNowPlayingProvider() {
		return getFeatureFlags();
	}

	public PlaybackStateHolder getShowManager() {
		return getFeatureFlags();
	}

	public PermissionManager getSettingsHelper() {
		return getPermissionManager();
	}

	public PermissionManager getUserManager() {
		return getPermissionManager();
	}

	public PermissionManager getEntitlementStore() {
		return getPermissionManager();
	}

	public PermissionManager entitlements() {
		return getPermissionManager();
	}

	public PermissionManager getAccessManager() {
		return getPermissionManager();
	}

	public PermissionManager contentAccess() {
		return getPermissionManager();
	}

	public PurchaseStore purchaseStore() {
		return getRepository();
	}

	public PurchaseStore getPurchaseStore() {
		return getRepository();
	}

	public PurchaseStore getBilling() {
		return getRepository();
	}

	public PurchaseStore billingState() {
		return getRepository();
	}

	public RadioTracker getPlaybackTracker() {
		return getDefaultPlaybackTracker();
	}

	/**
	 * Creates the Player on first use and returns its repository field as it currently stands.
	 */
	public ContentRepository getCueRepository() {
		return getDataCache().repository;
	}

	public VideoUpdater tvConfigUpdatePolicy() {
		return getDisplayHelper();
	}

	public ConfigurationManager getConfigManager() {
		return getCacheManager();
	}

	public ConfigurationManager getConfigProvider() {
		return getCacheManager();
	}

	public ConfigurationManager getThemeProvider() {
		return getCacheManager();
	}

	/**
	 * Each call asks the ConfigurationManager again, so the AppConfig returned reflects whatever
	 * that manager holds at that moment; getAppConfig and getPlatform do the same.
	 */
	public AppConfig getConfig() {
		return getCacheManager().getConfig();
	}

	public AppConfig getAppConfig() {
		return getCacheManager().getConfig();
	}

	public AppConfig getPlatform() {
		return getCacheManager().getConfig();
	}

	/**
	 * Read straight from ConfigurationManager's static field, not through the instance from
	 * getCacheManager, and nothing is created here.
	 */
	public ThemeConfig getThemeConfig() {
		return ConfigurationManager.themeConfig;
	}

	public ThemeConfig getThumbnailSizes() {
		return ConfigurationManager.themeConfig;
	}

	/**
	 * As with the theme getters, the static remoteConfig is returned as it stands.
	 */
	public RemoteConfig settings() {
		return ConfigurationManager.remoteConfig;
	}

	public RemoteConfig getDisplaySettings() {
		return ConfigurationManager.remoteConfig;
	}

	public RemoteConfig getLayoutConfig() {
		return ConfigurationManager.remoteConfig;
	}

	/**
	 * Returns the shared UserState.INSTANCE; the container keeps no reference of its own.
	 */
	public UserState getUserState() {
		return UserState.INSTANCE;
	}

	/**
	 * Makes the radio service's players.
	 */
	public PlayerBase.Factory playerFactory() {
		// Built lazily and kept, so every caller shares one PlayerBase.Factory.
		if (playerFactory == null) {
			playerFactory = new PlayerBase.Factory();
		}
		return playerFactory;
	}

	/**
	 * Built from the stored context on the first call and kept afterwards.
	 */
	public ComscoreTracker getComscoreTracker() {
		if (comscoreTracker == null) {
			comscoreTracker = new ComscoreTracker(context);
		}
		return comscoreTracker;
	}

}
