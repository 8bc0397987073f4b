/*
 * Fetches videos for the TV channel and hands them to a subclass hook. updateVideos moves the work
 * off the main thread. initializeClient builds the networking objects when the app has no
 * authClient yet, then calls loadVideos, which sends a synchronous search_non_episode request and
 * returns the list that ProgramResponseHandler produced. A non-empty result stores the current
 * time under tv_channel_update_time.
 */
package app.tv.preview;

import android.content.Context;
import android.os.Looper;

import com.prinorix.app.App;

import app.share.Prefs;
import app.content.model.Video;
import app.config.AppConfig;
import app.config.AppUtils;
import app.config.NetworkConfig;
import app.config.Request;
import app.device.DeviceScreen;
import app.di.AppComponents;
import app.net.request.ApiRequest;
import app.net.request.ListenerCallback;
import app.net.request.ResponseCallback;
import app.net.request.RequestRegistry;
import app.network.connectivity.NetworkMonitor;
import app.network2.ApiClient;
import app.network2.ApiRequests;
import app.network2.EventCallbacks;
import app.push.TokenListener;

import h.a.j0.d_2;
import h.a.k0.e2;
import h.a.k0.q2;
import h.a.t;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import timber.log.Timber;


/**
 * Loads the newest videos for the TV channel and passes them to {@link #onVideosLoaded(List)}.
 */
public abstract class VideoUpdater implements TokenListener {
    public Context context;

    public VideoUpdater(Context context) {
        // initializeClient casts this context to App, so it depends on the application object
        // being an App.
        this.context = context.getApplicationContext();
    }

    public final void initializeClient() {
        EventCallbacks call = null;
        call = App.instance.appComponent.authClient;
        // A null authClient means networking has not been set up yet, so it is built here before
        // any request is sent.
        if (call == null) {
            App app = (App) context;
            Object[] args = new Object[0];
            Timber.d("Initialization ApiClient", args);
            AppComponents components = app.appComponent;
            Timber.d("Init Networking");
            NetworkMonitor monitor = new NetworkMonitor(app);
            // The monitor is stored on the components object, so it stays reachable after this
            // method returns.
            monitor.appContext.registerReceiver(monitor.receiver, NetworkMonitor.CONNECTIVITY_FILTER);
            components.licenseProvider = monitor;
            AppConfig appConfig = App.instance.appComponent.getCacheManager().getConfig();
            NetworkConfig networkConfig = appConfig.getNetwork();
            ApiClient apiClient = new ApiClient(app, networkConfig, (Integer) t.h(App.instance.appComponent.getCacheManager().getConfig().getApiSettings().getVersion()).j(0));
            components.analyticsSink = apiClient;
            apiClient.clearCache();
            ApiRequests requests = new ApiRequests(components.analyticsSink, new RequestRegistry(appConfig.getApiSettings().getRoutes()), new DeviceScreen(app));
            q2 paramStream = e.p.a.a.i_2.j0(AppUtils.createRequestModifiers());
            ResponseCollector listener = new ResponseCollector(requests);
            // Handing ResponseCollector to the stream built from AppUtils.createRequestModifiers
            // puts each modifier it receives into requests.pendingRequests, and this happens
            // before the clients are registered.
            e2.e_2 subscriber = (e2.e_2) paramStream;
            subscriber.a(listener);
            components.setApiClients(apiClient, requests);
            try {
                // A failed or interrupted wait is only printed, and the method carries on with
                // whatever authClient holds at that point.
                App.instance.appComponent.getCacheManager().waitForConfig();
            } catch (ExecutionException | InterruptedException exception) {
                exception.printStackTrace();
            }
            call = App.instance.appComponent.authClient;
        }

        // If loading fails, the subclass still receives this empty list, and no update time is
        // stored.
        List<Video> list = Collections.emptyList();
        try {
            list = loadVideos(call);
        } catch (ExecutionException | InterruptedException exception) {
            exception.printStackTrace();
        }
        onVideosLoaded(list);
        if (list.size() > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            com.google.gson.Gson serializer = Prefs.serializer;
            // Mode 0 is Context.MODE_PRIVATE.
            App.instance.getSharedPreferences("prefs_channels", 0).edit().putLong("tv_channel_update_time", currentTimeMillis)
                    .apply();
        }
    }

    /**
     * The EventCallbacks must be an ApiRequests, or the cast below throws ClassCastException.
     */
    public final List<Video> loadVideos(EventCallbacks requests) throws InterruptedException, ExecutionException {
        Object[] args = new Object[0];
        Timber.d("Load Videos for tv Chanel", args);
        h.a.i0.a future = new h.a.i0.a();
        ProgramResponseHandler handler = new ProgramResponseHandler( future );
        ApiRequests apiRequests = ( ApiRequests ) requests;
        Request request = apiRequests.requestFactory.create("search_non_episode");
        ApiRequest apiRequest = apiRequests.requestSender.createRequest(request);
        apiRequest.params.put( "order", "new" );
        ResponseCallback callback = new ListenerCallback<>( handler );
        // Each Runnable given to this dispatcher runs at once on the calling thread, so
        // ProgramResponseHandler runs on whichever thread delivers the response.
        callback.dispatcher = (d_2<Runnable>) Runnable::run;
        apiRequests.enqueueSync("search_non_episode", apiRequest, callback);
        return (List) future.get();
    }

    /**
     * Runs on the thread that called initializeClient, which is a fresh background thread when
     * updateVideos was called from the main thread; on failure it receives an empty list.
     */
    public abstract void onVideosLoaded(List<Video> videos);

    /**
     * Loads the videos, on a background thread when called from the main thread.
     */
    public void updateVideos() {
        Object[] args = new Object[0];
        Timber.d("updateVideos", args);
        // A thread without a Looper gets null from myLooper, so it runs the work inline.
        if ( Looper.myLooper() == Looper.getMainLooper()) {
            // Each call starts a new thread with no queueing, so overlapping calls run side by
            // side.
            new Thread( this::initializeClient ).start();
        } else {
            initializeClient();
        }
    }
}
