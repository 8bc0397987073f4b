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
import app.network2.ApiClient;
import app.api.ApiSettingsStore;
import app.network.connectivity.NetworkObserver;
import app.billing2.BillingManager;
import app.billing2.PurchaseStore;
import app.billing2.PurchaseStoreBase;
import app.channels.TvCacheManager;
import app.channels.TvContentPublisher;
import app.defaults.DefaultTracked;
import app.defaults.DefaultTvContentPublisher;
import app.device.DeviceScreen;
import app.nodle.NodleManager;
import app.content.config.ConfigurationManager;
import app.content.config.PlaybackStateHolder;
import app.content.config.Player;
import app.access.PermissionManager;
import app.player.filter.FilterEvaluator;
import app.playback.PlaybackSessionManager;
import app.services.AnalyticsTracker;
import app.services.AnalyticsTrackerImpl;
import app.services.CloudStore;
import app.services.CloudStoreImpl;
import app.services.ContentFetcher;
import app.services.ContentFetcherImpl;
import app.services.LifecycleTracker;
import app.services.LifecycleTrackerImpl;
import app.services.LocalProvider;
import app.services.LocalProviderImpl;
import app.services.SettingsHelper;
import app.services.UserStore;
import app.services.UserStoreImpl;
import app.share.FontManager;
import app.tracking.Tracked;
import app.tv.TvContentPublisherImpl;
import app.tv.preview.LegacyPreviewChannelHelper;
import app.tv.preview.PreviewChannelHelper;
import app.ui.avatar.SectionMenu;
import app.ui.radio.DefaultRadioTracker;
import app.ui.radio.RadioTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's shared services. Most are created lazily on first use by their getter and then
 * reused, so every caller gets the same instance.
 */
public class AppComponents {

	public final RequestFactory requestFactory = new RequestFactory();

	public final ActivityRegistry activityRegistry = new ActivityRegistry();

	public final ContextProvider contextProvider = new ContextProvider();

	public final StorageProvider storageProvider = new StorageProvider();

	public final Context context;

	public PurchaseStoreBase dataSource;

	public PurchaseStore repository;

	public PermissionManager configStore;

	public PlaybackSessionManager pluginRegistry;

	public PlaybackStateHolder featureFlags;

	public FilterEvaluator mediaFilter;

	public LocalProvider localProvider;

	public AnalyticsTracker remoteFetcher;

	public ConfigurationManager cacheManager;

	public LocalContentManager localContent;

	public DownloadsManager downloadsManager;

	public Tracked analyticsSink;

	public CloudStore cloudStore;

	public UserStore userStore;

	public SettingsHelper settingsHelper;

	public ApiSettingsStore settingsStore;

	public ContentFetcher contentFetcher;

	public SectionMenu sectionMenu;

	public FontManager fontManager;

	public TvCacheManager displayHelper;

	public TvContentPublisher renderer;

	public RadioTracker playbackTracker;

	public ApiClient authClient;

	public PurchaseDataBase purchaseDatabase;

	public NodleManager nodleManager;

	public DeviceScreen deviceInfo;

	public Player dataCache;

	public LifecycleTracker lifecycleTracker;

	public NetworkObserver networkObserver;

	/**
	 * Every object passed to registerSubscriber is appended here, even when it was already
	 * registered with the event bus, so duplicates can pile up.
	 */
	public final List<Object> pendingEvents = new ArrayList<>();

	public AppComponents(Context context) {
		this.context = context;
	}

	/**
	 * Registers the receiver with the event bus only when it is not registered yet, so calling
	 * this twice never registers it twice.
	 */
	public void registerSubscriber(Object receiver) {
		pendingEvents.add(receiver);
		if (!n.c.a.c_2.b().f(receiver)) {
			n.c.a.c_2.b().k(receiver);
		}
	}

	/**
	 * The lazy getters below do not synchronize. Two threads calling one at the same moment can
	 * each build an instance, and the last one assigned wins.
	 */
	public LocalProvider getLocalProvider() {
		if (localProvider == null) {
			localProvider = new LocalProviderImpl(context);
		}

		return localProvider;
	}

	public Tracked getAnalytics() {
		if (analyticsSink == null) {
			analyticsSink = new DefaultTracked();
		}

		return analyticsSink;
	}

	public AnalyticsTracker getRemoteFetcher() {
		if (remoteFetcher == null) {
			// Built from App.instance rather than the context given to this class.
			remoteFetcher = new AnalyticsTrackerImpl(App.instance);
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

	public CloudStore getCloudStore() {
		if (cloudStore == null) {
			cloudStore = new CloudStoreImpl(App.instance);
		}

		return cloudStore;
	}

	public FontManager getFontManager() {
		if (fontManager == null) {
			fontManager = new FontManager();
		}

		return fontManager;
	}

	public LifecycleTracker getLifecycleTracker() {
		if (lifecycleTracker == null) {
			lifecycleTracker = new LifecycleTrackerImpl(context);
		}

		return lifecycleTracker;
	}

	public ContentFetcher getContentFetcher() {
		if (contentFetcher == null) {
			contentFetcher = new ContentFetcherImpl(context);
		}

		return contentFetcher;
	}

	public NodleManager getNodleManager() {
		if (nodleManager == null) {
			// This getter always creates the stub, unless the field was set directly beforehand.
			nodleManager = new NodleManagerStub();
		}
		return nodleManager;
	}

	public UserStore getUserStore() {
		if (userStore == null) {
			userStore = new UserStoreImpl(context);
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

	/**
	 * This is the only getter with a double-checked lock. It locks on the RadioTracker class, and
	 * because the field is not volatile the lock does not make publication safe.
	 */
	public RadioTracker getDefaultPlaybackTracker() {
		if (playbackTracker == null) {
			synchronized (RadioTracker.class) {
				if (playbackTracker == null) {
					playbackTracker = new DefaultRadioTracker();
				}

			}
		}

		return playbackTracker;
	}

	/**
	 * A dataSource assigned before the first call is kept. A BillingManager is created only when
	 * no data source was set.
	 */
	public PurchaseStore getRepository() {
		if (repository == null) {
			if (dataSource == null) {
				dataSource = new BillingManager();
			}
			// Goes through getPermissionManager so the repository shares the same permission
			// manager instance as every other caller.
			repository = new PurchaseStore(dataSource, getPermissionManager());
		}

		return repository;
	}

	public TvCacheManager getDisplayHelper() {
		if (displayHelper == null) {
			// Preview channels need API 26
			displayHelper = Build.VERSION.SDK_INT >= 26 ? new PreviewChannelHelper(context)
					: new LegacyPreviewChannelHelper(context);
		}

		return displayHelper;
	}

	/**
	 * Uses the same API 26 cut-off as getDisplayHelper. Older devices get the default publisher.
	 */
	public TvContentPublisher getRenderer() {
		if (renderer == null) {
			renderer = Build.VERSION.SDK_INT >= 26 ? new TvContentPublisherImpl(context)
					: new DefaultTvContentPublisher();
		}

		return renderer;
	}

}
