/*
 * Sets up process-wide state at launch and keeps session helpers used across the app. onCreate
 * records display sizes and builds the shared AppComponents graph. It applies remote-config
 * switches for analytics and crash reporting, starts the advertising-ID lookup and measures device
 * memory. It also publishes itself through the static instance field. Auth state lives in
 * authToken and tokenExpiry, cached in memory and backed by Prefs. saveAuthToken writes it,
 * getAuthToken reads it and logout clears it. initNetworkClient builds the HTTP client once and a
 * fresh request layer on each call. The lazily built user agent feeds the ExoPlayer data source
 * factories.
 */
package com.prinorix.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rcs.socialclub.tv.R;

import androidx.multidex.MultiDexApplication;

import app.base.CrashReportingTree;
import app.analytics.Analytics;
import app.analytics2.SettingsAdIdRunnable;
import app.analytics2.AdvertisingIdRunnable;
import app.analytics2.IdfaManager;
import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.config.RemoteConfig;
import app.core.security.TlsSocketFactory;
import app.bootstrap.ActivityStackTracker;
import app.tv.preview.ResponseCollector;
import e.app.core.LifecycleTracker;
import app.di.AppComponents;
import com.prinorix.bookengine.BookManager;
import app.content.model.ShowItem;
import app.network2.ApiRequests;
import app.network2.ApiClient;
import app.config.AppConfig;
import app.network.connectivity.NetworkMonitor;
import app.net.request.RequestRegistry;
import app.share.Prefs;
import e.app.tasks.FallbackRunnable;
import app.state.UserState;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import e.p.a.a.i_2;

import h.a.j0.g_2;
import h.a.k0.e2;
import h.a.k0.q2;
import h.a.t;

import java.lang.reflect.Method;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import timber.log.Timber;

import org.cocos2dx.lib.Cocos2dxHelper;

public class App extends MultiDexApplication implements Cocos2dxHelper.Cocos2dxHelperListener, androidx.work.Configuration.Provider {

    /**
     * Set in onCreate before AppComponents is built and null until then; the other methods reach
     * the components through it.
     */
    public static App instance;

    public String userAgent;

    public ActivityStackTracker foregroundTracker;
    public LifecycleTracker lifecycleTracker;

    /**
     * In-memory copy of the token stored under "auth_token"; getAuthToken reloads it from Prefs
     * whenever it is empty.
     */
    public String authToken;
    /**
     * Expiry in whole Unix seconds, the same scale as System.currentTimeMillis() / 1000; 0 means
     * there is no valid token.
     */
    public int tokenExpiry;
    public boolean initialized = false;
    public final AtomicBoolean loginInProgress = new AtomicBoolean();

    public ShowItem currentShow;
    /**
     * Size from the display metrics. It can differ from screenResolution, which computeScreenSize
     * derives from model checks or physical display modes.
     */
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    public Point screenSize;
    @SuppressWarnings("FieldCanBeLocal")
    public Point screenResolution;
    /**
     * Set by the memory check in onCreate; stays false when that check throws.
     */
    public boolean hasEnoughMemory = false;
    /**
     * Lazy cache for getCountryCode; null means the code has not been computed yet.
     */
    public String countryCode = null;
    public String sessionId;

    public AppComponents appComponent;

    // The same AppComponents as appComponent, under the other names the app reads it by.
    public AppComponents services, component, businessFactory, graph, components, core, managers;

    public App() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both trackers are registered in the application's onCreate, so they observe activities
        // from the first one on.
        registerActivityLifecycleCallbacks(foregroundTracker = new ActivityStackTracker());
        registerActivityLifecycleCallbacks(lifecycleTracker = new LifecycleTracker());

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        screenSize = new Point();
        screenSize.x = metrics.widthPixels;
        screenSize.y = metrics.heightPixels;

        // Unlike screenSize, this can report the panel's physical resolution rather than the app's
        // drawable area.
        screenResolution = computeScreenSize(display);

        // Plant the logging tree
        Timber.plant(new CrashReportingTree());
        // instance is assigned before AppComponents is built, and before the lines below
        // dereference instance.appComponent.
        instance = this;

        appComponent = services = component = businessFactory = graph = components = core = managers = new AppComponents(getApplicationContext());

        instance.appComponent.getCacheManager().attach(this);

        Timber.tag("Device").d("Network Country:  " + getCountryCode());

        t provider = ConfigurationManager.getSettingsObservable();
        Boolean enabled = (Boolean) provider.f((g_2<RemoteConfig, Boolean>) RemoteConfig::isFirebaseAnalyticsEnabled).j(Boolean.FALSE);
        // enabled is unboxed here; Firebase Analytics is only initialized when the remote setting
        // comes out true.
        if (enabled) {
            FirebaseAnalytics.getInstance(this);
        }

        // A missing setting turns Crashlytics collection off.
        enabled = (Boolean) provider.f((g_2<RemoteConfig, Boolean>) RemoteConfig::isFabricEnabled).j(Boolean.FALSE);

        // Apply the Crashlytics data collection setting
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);

        // The analytics services start with the constants' settings.
        RemoteConfig constants = (RemoteConfig) provider.a;
        // With no constants present, analytics, media loader and Comscore setup are all skipped.
        if (constants != null) {
            appComponent.getAnalytics().setup(constants);
            appComponent.getMediaLoader().setup(constants);
            appComponent.getComscoreTracker().setup(constants.getComScoreId(), constants.getComScoreAppName());
        }

        // Called for its side effect of filling userAgent. buildHttpDataSourceFactory reads that
        // field directly, so this must run before any player data source is built.
        getUserAgent();

        // Fetch the device identifier, through Google Play services when they are available
        IdfaManager sessionStore = instance.appComponent.getSessionStore();
        // A status of 0 is ConnectionResult.SUCCESS; any other status uses the settings-based
        // lookup. Both lookups are handed to the session store's executor instead of running
        // inline.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(sessionStore.context) == 0) {
            Timber.d("request from google play services");
            sessionStore.executor.execute(new AdvertisingIdRunnable(sessionStore));
        } else {
            Timber.d("request from device");
            sessionStore.executor.execute(new SettingsAdIdRunnable(sessionStore));
        }

        instance.appComponent.getStartupHandler().attach(getApplicationContext());

        // The book engine's native library and helper, which the book screens reach at once.
        BookManager.init(this, getPackageName());

        // Devices with at least 1.5 GiB of total memory
        try {
            ActivityManager activityManager = (ActivityManager) instance.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            // totalMem is in bytes and 1.073741824E09 bytes is 1 GiB. A 2147483648-byte device
            // gives 2.0 and qualifies; a 1073741824-byte device gives 1.0 and does not.
            if (info.totalMem / 1.073741824E09 >= 1.5) {
                hasEnoughMemory = true;
            } else {
                hasEnoughMemory = false;
            }
        } catch (Exception ex) {
            // Any failure while reading memory info counts as a low-memory device.
            hasEnoughMemory = false;
        }

        // Before Lollipop MR1, install a custom default SSL socket factory
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // On failure the stack trace is printed and the platform's default factory stays in
            // place.
            try {
                HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
            } catch (KeyManagementException | NoSuchAlgorithmException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The configuration from the server is applied: the app is initialized, and the configuration
     * is handed on to whoever waits for it.
     */
    public void onConfigurationLoaded() {
        // Set before the pending callbacks run, so those callbacks already see the app as
        // initialized.
        initialized = true;
        appComponent.getCacheManager().runPendingCallbacks();
    }

    /**
     * WorkManager starts on demand with the default configuration.
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public void runOnGLThread(Runnable runnable) {

    }

    @Override
    public void showDialog(String pTitle, String pMessage) {

    }

    /**
     * Checks run in order and the first match wins. First comes the sys.display-size property on
     * models containing "shield", then two BRAVIA 4K checks. After that, API 23 and up takes the
     * first supported display mode, and older versions use getRealSize.
     */
    @SuppressWarnings("SameParameterValue")
    public Point computeScreenSize(Display display) {
        Point point = new Point();
        if (Build.MODEL.toLowerCase().contains("shield")) {
            String str;
            try {
                Class<?> local = Class.forName("android.os.SystemProperties");
                Method get = local.getMethod("get", String.class);
                // SystemProperties is a hidden platform class, so it is reached by reflection;
                // invoke gets the Class object as receiver, which a static method ignores.
                str = (String) get.invoke(local, "sys.display-size");
            } catch (Exception ex) {
                Timber.tag("NvGetProp").e(ex.getMessage());
                // An empty string sends the property path on to the later checks.
                str = "";
            }

            if (!str.isEmpty()) {
                // A value such as "3840x2160" splits into two parts and becomes Point(3840, 2160);
                // any other part count falls through to the later checks.
                String[] parts = str.split("x");
                if (parts.length == 2) {
                    return new Point(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                }
            }
        }

        // Sony BRAVIA 4K panels
        final String model = Build.MODEL;
        if (model != null && model.startsWith("BRAVIA") && getPackageManager().hasSystemFeature("com.sony.dtv"
                + ".hardware.panel.qfhd")) {
            return new Point(3840, 2160);
        }
        if (model != null && model.contains("BRAVIA") && model.contains("4K")) {
            return new Point(3840, 2160);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (display != null) {
                // modes[0] is taken as it comes; when the array is empty the point stays at 0 by
                // 0.
                Display.Mode[] modes = display.getSupportedModes();
                if (modes.length > 0) {
                    Display.Mode mode = modes[0];
                    point.x = mode.getPhysicalWidth();
                    point.y = mode.getPhysicalHeight();
                }
            } else {
                // With no display on API 23 and up, 1920 by 1080 is assumed.
                point.x = 1920;
                point.y = 1080;
            }
        } else {
            // Below API 23, getRealSize fills the point with the full display size, system
            // decorations included.
            display.getRealSize(point);
        }

        return point;
    }

    public DataSource.Factory createDataSourceFactory(TransferListener transferListener) {
        // The same transfer listener goes to the wrapper and to the HTTP factory, so network reads
        // and the other sources both report transfers to it.
        return new DefaultDataSourceFactory(this, transferListener, buildHttpDataSourceFactory(transferListener));
    }

    /**
     * Uses the userAgent field as it stands, so getUserAgent must have run first, as onCreate
     * does.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(TransferListener listener) {
        DefaultHttpDataSource.Factory v = new DefaultHttpDataSource.Factory();
        v.setUserAgent(userAgent);
        v.setTransferListener(listener);
        // Connect and read timeouts of 8000 ms each; cross-protocol redirects are allowed.
        v.setConnectTimeoutMs(8000);
        v.setReadTimeoutMs(8000);
        v.setAllowCrossProtocolRedirects(true);
        return v;
    }

    public String getCountryCode() {
        if (countryCode == null) {
            // API 24 and up read the first entry of the locale list; older versions use the single
            // deprecated locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                countryCode = getApplicationContext().getResources().getConfiguration().getLocales().get(0).getCountry();
            } else {
                //noinspection deprecation
                countryCode = getApplicationContext().getResources().getConfiguration().locale.getCountry();
            }

            // Anything but a two-letter code, such as an empty country, falls back to "us", while
            // "GB" becomes "gb".
            if (countryCode == null || countryCode.length() != 2) {
                countryCode = "us";
            } else {
                countryCode = countryCode.toLowerCase();
            }
        }

        return countryCode;
    }

    public String getAuthToken() {
        // Whole Unix seconds, cast to int so it compares directly with tokenExpiry.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        // The stored expiry is only reread once the cached one has passed. At now 1000, a stored
        // "1500" sets tokenExpiry to 1500 and the token is returned. A stored "900" resets it to 0
        // and the method returns null.
        if (tokenExpiry < currentTime) {
            String exTime = Prefs.getString3("expires");
            if (TextUtils.isEmpty(exTime)) {
                tokenExpiry = 0;
            } else {
                tokenExpiry = Integer.valueOf(exTime);
            }

            if (tokenExpiry < currentTime) {
                tokenExpiry = 0;
            }
        }

        if (TextUtils.isEmpty(authToken)) {
            authToken = Prefs.getString3("auth_token");
        }

        // Both conditions are needed: a token without a live expiry, or a live expiry without a
        // token, yields null.
        if (tokenExpiry > 0 && !TextUtils.isEmpty(authToken)) {
            return authToken;
        }

        return null;
    }

    public String getUserAgent() {
        if (userAgent == null) {
            String vmVersionName;
            try {
                vmVersionName = System.getProperty("java.vm.version");
            } catch (Exception ex) {
                // generic default runtime version when the real one can't be read
                vmVersionName = "2.1.0";

            }
            // Each Build field that reports "unknown" is replaced or dropped, so the parenthesized
            // part stays well formed.
            String osName = Build.VERSION.RELEASE;
            if (osName.equalsIgnoreCase("unknown")) {
                osName = "Unknown Version";
            }

            String osModel = Build.MODEL;
            if (osModel.equalsIgnoreCase("unknown")) {
                osModel = "Android TV";
            }

            String osBuild;
            if (Build.ID.equalsIgnoreCase("unknown")) {
                osBuild = "";
            } else {
                osBuild = " Build/" + Build.ID;
            }

            String osMake;
            if (Build.MANUFACTURER.equalsIgnoreCase("unknown")) {
                osMake = "";
            } else {
                osMake = "; " + Build.MANUFACTURER;
            }

            String appName;
            String appVersionName;
            // Without resources, both the app name and the version use fixed defaults; a missing
            // package entry only defaults the version.
            if (getResources() != null) {
                try {
                    appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    appVersionName = "1.0";
                }
                appName = getResources().getString(R.string.app_name);
            } else {
                appName = "MediaApp";
                appVersionName = "1.0";
            }

            // Gives for example "Dalvik/2.1.0 (Linux; U; Android 9; Model Build/ID; Maker)
            // MediaPlatform/1.0 AppName". The Build/ and maker parts are left out when unknown.
            userAgent = "Dalvik/" + vmVersionName + " (Linux; U; Android " + osName + "; " + osModel + osBuild + osMake + ") MediaPlatform/" + appVersionName + " " + appName;
        }

        return userAgent;
    }

    /**
     * Order matters. The stored token and expiry are overwritten first and listeners are told of
     * the change. Then the user, password, analytics identity, settings items, downloads, recents,
     * favorites and cached data are cleared, and a system-wide logout broadcast goes out.
     */
    public void logout() {
        // Clear state
        saveAuthToken(null, 0);
        notifyLoginChanged();
        UserState.setUser(null);
        Prefs.putString2("password", null);
        ((Analytics) instance.appComponent.getLocalProvider()).setUserId(null);
        ((Analytics) instance.appComponent.getLocalProvider()).logEvent(R.string.event_logged_out);
        instance.appComponent.getSettingsHelper().setItems(Collections.emptyList());
        instance.appComponent.downloadsManager.removeAllDownloads();
        instance.appComponent.localContent.clearLocalRecentlyWatched();
        instance.appComponent.localContent.clearFavorites();
        instance.appComponent.analyticsSink.clearCache();
        // Unlike the login notifications, this goes through the system broadcast path rather than
        // LocalBroadcastManager.
        sendBroadcast(new Intent("com.prinorix.radio.RadioSettings.LOGOUT"));
        Objects.requireNonNull(instance.appComponent.getAdTracker());
        instance.appComponent.getRenderer().onStop(getApplicationContext());
        FallbackRunnable.pending.clear();
    }

    public void sendLoginStatusBroadcast() {
        Intent intent = new Intent("com.prinorix.app.action.action_login_status_changed");
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void saveAuthToken(String newAuthToken, int expiry) {
        // A non-empty token equal to the current one with expiry 0 changes nothing; any other call
        // rewrites both values.
        if (!TextUtils.isEmpty(newAuthToken)) {
            if (newAuthToken.equals(authToken) && expiry == 0) {
                return;
            }
        }

        // expiry counts seconds from now: at 1000 with expiry 3600, "expires" is stored as "4600".
        int expires = (int) ((System.currentTimeMillis() / 1000) + expiry);

        authToken = newAuthToken;
        Prefs.putString2("auth_token", newAuthToken);
        Prefs.putString2("expires", Integer.toString(expires));
    }

    public void initNetworkClient() {
        // The HTTP client is built once, on the network settings, with the connectivity monitor
        // the requests report the connection type from.
        if (appComponent.analyticsSink == null) {
            // analyticsSink doubles as the marker that setup already ran, so the monitor's
            // receiver is registered and the client built only on the first call.
            NetworkMonitor monitor = new NetworkMonitor(this);
            registerReceiver(monitor.receiver, NetworkMonitor.CONNECTIVITY_FILTER);
            appComponent.licenseProvider = monitor;
            AppConfig appConfig = appComponent.getCacheManager().getConfig();
            appComponent.analyticsSink = new ApiClient(this, appConfig.getNetwork(), (Integer) t.h(appConfig.getApiSettings().getVersion()).j(0));
        }

        // A new ApiRequests, with its own endpoint registry, is built on every call around the
        // shared client and the device info.
        ApiRequests apiClient = new ApiRequests(
                appComponent.analyticsSink,
                new RequestRegistry(instance.appComponent.getCacheManager().getConfiguration().getApiSettings().getEndpoints()),
                instance.appComponent.getDeviceInfo());

        q2 interceptorSink = i_2.j0(AppUtils.createRequestModifiers());
        // ResponseCollector wraps the new request layer and is handed to the sink built from the
        // request modifiers.
        ResponseCollector listener = new ResponseCollector(apiClient);
        ((e2.e_2) interceptorSink).a(listener);

        // The shared client and the new request layer are published to the component graph
        // together.
        appComponent.setApiClients(appComponent.analyticsSink, apiClient);
    }

    public void notifyLoginChanged() {
        // Two local broadcasts go out: the login-status action first, then "update-login-btn".
        sendLoginStatusBroadcast();
        Intent intent = new Intent("update-login-btn");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Objects.requireNonNull(instance.appComponent.getAdTracker());
    }

}
