package app.content.config;

import android.content.Context;
import android.widget.TextView;

import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import app.config.AppConfig;
import app.config.Config;
import app.config.MenuItem;
import app.config.NetworkConfig;
import app.config.RemoteConfig;
import app.config.Section2;
import app.config.Social;
import app.config.ThemeConfig;
import app.config.UserEventValues;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.event.PlayerEvent;
import app.form.binding.DictionaryResolver;
import app.form.binding.PlistLoader;
import app.form.binding.StringResourceResolver;
import app.model.config.ContentSections;
import app.model.config.ImageScaleFactors;
import app.network.response.ConfigResponse;
import app.network2.ApiRequests;
import h.a.i0.a;

import org.greenrobot.eventbus.EventBus;
import h.a.t;
import timber.log.Timber;

/**
 * Holds the app's configuration: the local settings, theme and constants shipped as plists in the
 * assets, and the configuration the API server answers to getconfiguration, which it loads at start
 * and hands on to the splash screen as a PlayerEvent.
 */
public class ConfigurationManager {

    /**
     * The local settings asset. The system property HOST_PROPERTY, when set, takes the place of
     * its API host ("127.0.0.1:8080"): a test or the start command points the app at its server
     * that way.
     */
    public static final String SETTINGS_FILE = "settings.plist";
    public static final String HOST_PROPERTY = "app.api.host";
    public static final String THEME_FILE = "theme.plist";
    public static final String CONSTANTS_FILE = "constants.plist";

    public static ThemeConfig themeConfig;
    public static RemoteConfig remoteConfig;
    public static Config config;

    public interface Callback {
        void execute();
    }

    public enum ReactionType {
        POST, COMMENT, REACTION, REPOST, SHARE_POST
    }

    public enum ActionType {
        POST, REPOST
    }

    public AppConfig appConfig;
    public ConfigResponse configResponse;
    public a<Boolean> configFuture;
    public final List<Callback> pendingCallbacks = new ArrayList<>();

    public ConfigurationManager() {
    }

    /**
     * Loads the local settings, theme and constants and applies the theme's text styles.
     */
    public void attach(App app) {
        PlistLoader loader = new PlistLoader();
        NSDictionary theme = readPlist(app, THEME_FILE);
        NSDictionary constants = readPlist(app, CONSTANTS_FILE);
        loader.addResolver(new DictionaryResolver(theme, constants));
        loader.addResolver(new StringResourceResolver(app));

        appConfig = new AppConfig();
        // Filled only after theme and constants are read, because the DictionaryResolver built
        // from them resolves references in the settings.
        loader.populate(appConfig, readSettings(app));

        ThemeConfig loadedTheme = new ThemeConfig();
        loader.populate(loadedTheme, theme);
        // Stored in the static only once loaded and indexed, so the getters never hand out a theme
        // still being filled.
        loadedTheme.indexAnnotatedFields();
        themeConfig = loadedTheme;

        RemoteConfig loadedConstants = new RemoteConfig();
        loader.populate(loadedConstants, constants);
        loadedConstants.indexAnnotatedFields();
        remoteConfig = loadedConstants;

        // Starts empty on every attach; server values come in later through mergeConfig.
        config = new Config();
        // Has to follow the assignment to themeConfig, which getPlayerSettings reads.
        getPlayerSettings().ifPresent(CellStyleApplier.INSTANCE);
    }

    public static NSDictionary readSettings(Context context) {
        NSDictionary settings = readPlist(context, SETTINGS_FILE);
        String host = System.getProperty(HOST_PROPERTY);
        // The host is replaced only when the property is set and the settings hold a "network"
        // dictionary. A missing or unreadable settings file comes back as null, unchanged.
        if (host != null && settings != null && settings.objectForKey("network") instanceof NSDictionary) {
            ((NSDictionary) settings.objectForKey("network")).put("host", host);
        }
        return settings;
    }

    public static NSDictionary readPlist(Context context, String name) {
        // Any failure, including a root that is not a dictionary (ClassCastException), is logged
        // and gives null, so callers must handle null. The stream is closed either way.
        try (InputStream in = context.getAssets().open(name)) {
            return (NSDictionary) PropertyListParser.parse(in);
        } catch (Exception e) {
            Timber.e(e, "plist %s could not be read", name);
            return null;
        }
    }

    public AppConfig getConfig() {
        return appConfig;
    }

    public AppConfig getConfiguration() {
        return appConfig;
    }

    public AppConfig getConfigHolder() {
        return appConfig;
    }

    /**
     * Fetches the configuration from the API server. The returned future completes with true once
     * the configuration is applied, or with false, and a PlayerEvent without a configuration is
     * posted, when it could not be had.
     */
    public a<Boolean> loadInitialConfig() {
        a<Boolean> future = new a<>();
        // Stored before the request goes out, so a waitForConfig during the request waits on this
        // load instead of starting another.
        configFuture = future;
        // Registered before anything completes, so a failure known at once, such as no client,
        // still posts the empty PlayerEvent.
        future.thenAccept(loaded -> {
            if (!loaded) {
                postConfiguration(null);
            }
        });
        ApiRequests api = App.instance.appComponent.authClient;
        if (api == null) {
            future.d(Boolean.FALSE);
        } else {
            api.getBanners(new SubscriptionLoader(this, future));
        }
        return future;
    }

    public boolean waitForConfig() throws ExecutionException, InterruptedException {
        // Loaded here when nothing asked for it yet, as when the launcher's broadcast started the app.
        return (configFuture != null ? configFuture : loadInitialConfig()).get();
    }

    /**
     * Takes the server's configuration: resolves its references, adds its named requests to the
     * request table, hands its service settings on and keeps the hand-over to the splash for when
     * the app has taken it.
     */
    public void applyConfigResponse(ConfigResponse response) {
        // Reindexed before it is stored, so everyone reading configResponse sees resolved
        // references.
        response.reindex();
        configResponse = response;
        ApiRequests api = App.instance.appComponent.authClient;
        // With no request table yet, the named requests are not added at all.
        if (api != null && api.requestFactory.requests != null) {
            response.getRequests().ifPresent(api.requestFactory.requests::putAll);
        }
        response.getServiceNames().ifPresent(new PlaybackStartConsumer(this));
        response.getServiceUrls().ifPresent(new SessionItemConsumer(this));
        // Kept rather than run. The splash gets the configuration only when runPendingCallbacks is
        // called.
        pendingCallbacks.add(new ItemsCallback(this, response));
    }

    /**
     * Runs the hand-overs kept by applyConfigResponse.
     */
    public void runPendingCallbacks() {
        // Copied and cleared before running, so a callback that adds a new one does not change the
        // list being iterated. The new one waits for the next call.
        List<Callback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (Callback callback : callbacks) {
            callback.execute();
        }
    }

    public void postConfiguration(ConfigResponse response) {
        // Sticky, so a splash that is paused when it arrives still gets it on resuming.
        EventBus.getDefault().postSticky(new PlayerEvent(response));
    }

    /**
     * Settings of a service arrived: its products become the store's catalog.
     */
    public void onConfigurationReceived(app.config.PlayerSettings playerSettings) {
        // An empty product list leaves the store's current catalog as it is.
        if (playerSettings != null && !playerSettings.getProducts().isEmpty()) {
            App.instance.appComponent.getRepository().setProducts(playerSettings.getProducts());
        }
    }

    /**
     * Copies what the server's configuration holds into the config.
     */
    public static void mergeConfig(ConfigResponse response, Config config) {
        // Only values present in the response overwrite; absent ones keep what the config already
        // held.
        response.getServices().ifPresent(config::setServices);
        response.getSections().ifPresent(new UnplayedFilterConsumer(config));
        response.getMenu().ifPresent(config::setMenu);
        response.getSocial().ifPresent(config::setSocial);
        response.getAuthentication().ifPresent(config::setAuthentication);
        response.getScheme().ifPresent(config::setScheme);
        response.getLaunchParameters().ifPresent(config::setLaunchParameters);
        response.getPassthroughParams().ifPresent(config::setPassthroughParams);
        response.getRoutingProtocol().ifPresent(config::setRoutingProtocol);
        response.getRequests().ifPresent(new MapConsumer(config));
        response.getLevelLockEnabled().ifPresent(config::setLevelLockEnabled);
        response.getCategories().ifPresent(config::setCategories);
        response.getForms().ifPresent(config::setForms);
    }

    public static t<ThemeConfig> getPlayerSettings() {
        return t.h(themeConfig);
    }

    public static t<ThemeConfig> getTheme() {
        return getPlayerSettings();
    }

    public static t<ThemeConfig> getThemeConfig() {
        return getPlayerSettings();
    }

    public static t<ThemeConfig> getThemeObservable() {
        return getPlayerSettings();
    }

    public static t<RemoteConfig> getSettingsObservable() {
        return t.h(remoteConfig);
    }

    public static t<RemoteConfig> getRemote() {
        return getSettingsObservable();
    }

    public static t<RemoteConfig> getRemoteConfig() {
        return getSettingsObservable();
    }

    public static t<Config> getSections() {
        return t.h(config);
    }

    public static t<ContentSections> getProductsObservable() {
        return getSections().b(Config::getServices);
    }

    public static t<ImageScaleFactors> getCarouselObservable() {
        return getPlayerSettings().f(ThemeConfig::getCarousel);
    }

    /**
     * The network settings media URLs are signed with.
     */
    public static t<NetworkConfig> getSettingsSource() {
        return t.h(App.instance.appComponent.getCacheManager().appConfig).f(AppConfig::getNetwork);
    }

    public static String getServerUrl() {
        return (String) getSettingsSource().f(network -> network.getProtocol().replace(":", "") + "://" + network.getHost()).j(null);
    }

    public static String getAnalyticsId() {
        return App.instance.getString(R.string.app_name);
    }

    public static List<Section2> getSectionList() {
        // Without a config this is Collections.emptyList(), which rejects additions.
        return config != null ? config.getSections() : Collections.emptyList();
    }

    public static List<MenuItem> getBanners() {
        List<MenuItem> menu = config != null ? config.getMenu() : null;
        // A list of its own for each caller: the TV menu adds its login entry to it.
        return menu != null ? new ArrayList<>(menu) : new ArrayList<>();
    }

    /**
     * The section with the given key, also among the children of the sections.
     */
    public static t<Section2> findSection(String name) {
        return t.h(findSection(getSectionList(), new NameMatchFilter(name)));
    }

    public static t<Section2> findById(String id) {
        return findSection(id);
    }

    public static Section2 findSection(List<Section2> sections, NameMatchFilter filter) {
        // A section without children ends its branch here.
        if (sections == null) {
            return null;
        }
        // Depth first: a section is tested before its children, and the first match wins.
        for (Section2 section : sections) {
            if (filter.a(section)) {
                return section;
            }
            Section2 child = findSection(section.getChildren(), filter);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * The first video among the section's headers.
     */
    public static t<Video> getVideos(Section2 section) {
        if (section != null) {
            // Only the first Video counts; getHeaders must not return null.
            for (ContentItem item : section.getHeaders()) {
                if (item instanceof Video) {
                    return t.h((Video) item);
                }
            }
        }
        return t.h(null);
    }

    /**
     * The first linear video among the section's headers.
     */
    public static t<Video> findLinearVideo(Section2 section) {
        if (section != null) {
            for (ContentItem item : section.getHeaders()) {
                if (item instanceof Video && LinearFilter.INSTANCE.a(item)) {
                    return t.h((Video) item);
                }
            }
        }
        return t.h(null);
    }

    public static boolean isVideoAvailable(t<? extends ContentItem> item) {
        return item != null && item.a instanceof Video;
    }

    /**
     * The configuration signs users in by their device instead of by an account.
     */
    public static boolean isFeatureEnabled() {
        // False when there is no config or no authentication settings.
        return config != null && config.getAuthentication() != null && config.getAuthentication().isDevice();
    }

    /**
     * The height of a standard table row, in pixels.
     */
    public static int getScaleFactor(boolean tv) {
        // The TV height is cast to int, dropping any fraction.
        return (Integer) getPlayerSettings().f(theme -> tv ? (int) theme.getTableRowStandardHeightTv() : theme.getTableRowStandardHeight()).j(0);
    }

    /**
     * Points the configuration's social settings give for a user event of the type.
     */
    public static int getReactionCount(ReactionType type) {
        UserEventValues values = (UserEventValues) getSections().b(Config::getSocial).b(Social::getUserEventValues).a;
        if (values == null) {
            return 0;
        }
        String value;
        // REACTION, and any type without its own case, takes getReaction.
        switch (type) {
            case POST:
                value = values.getPost();
                break;
            case COMMENT:
                value = values.getComment();
                break;
            case REPOST:
                value = values.getRepost();
                break;
            case SHARE_POST:
                value = values.getSharePost();
                break;
            default:
                value = values.getReaction();
                break;
        }
        try {
            // Surrounding spaces are trimmed, so " 5 " gives 5. A missing or non-numeric value
            // gives 0 points.
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Gives the text view the theme's text shadow.
     */
    public static void bindView(TextView textView) {
        getPlayerSettings().ifPresent(new TextShadowConsumer(textView));
    }

    public static void styleTextView(TextView textView) {
        bindView(textView);
    }
}
