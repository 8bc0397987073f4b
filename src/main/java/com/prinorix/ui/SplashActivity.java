/*
 * Shows the splash screen while the app gets ready, then opens either the main screen or an
 * offline dialog. Normally it binds InitializationService and runs an InitializationTask on the
 * service's executor. When a login is already in progress, it instead clears cached data and loads
 * the initial configuration directly. A sticky PlayerEvent from EventBus picks the next screen,
 * and onResume pushes any deep link to RouteController. The initialized flag makes the service
 * binding be released at most once.
 */
package com.prinorix.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.deeplink.RouteController;
import app.event.PlayerEvent;
import app.init.InitializationTask;
import app.main.handlers.BaseActivity;
import app.main.handlers.MainActivityOpener;
import app.main.handlers.OfflineDialogRunnable;

import com.prinorix.app.App;
import com.prinorix.init.InitializationService;
import com.rcs.socialclub.tv.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;


public class SplashActivity extends BaseActivity implements ServiceConnection, InitializationService.ServiceCallback {

    public static final int NO_FLAGS = 0;
    /**
     * Set to false only when the service is bound. compareAndSet in onInitializationFinished and
     * onDestroy lets just the first of them unbind.
     */
    public final AtomicBoolean initialized = new AtomicBoolean();

    public ProgressBar progressBar;
    public boolean restartRequested = false;
    public boolean launchHandled;

    /**
     * Returns false without starting anything when given no activity.
     */
    public static boolean startSplash(final Activity context) {

        if (context == null) {
            return false;
        }

        context.startActivity(new Intent(context, SplashActivity.class));

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView ivSplash = findViewById(R.id.iv_splash);
        ivSplash.setImageResource(R.drawable.splash);
        ivSplash.setBackgroundColor(Color.BLACK);

        this.progressBar = findViewById(R.id.progress);
        if (this.progressBar != null) {
            // Multiplying by black and adding 0xFFFFFF turns every pixel of the spinner white
            // while keeping its alpha.
            this.progressBar.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(Color.BLACK, 0xFFFFFF));
        }

        // EventBus throws if an object is registered twice, so registration is checked here and
        // again in onResume, after onPause has unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.restartRequested = getIntent().getBooleanExtra("restart", false);
        // During a login the initialization service is skipped: cached analytics and local content
        // are cleared and the configuration is loaded straight away.
        if (!App.instance.loginInProgress.get()) {
            final Intent i = new Intent(this, InitializationService.class);
            initialized.set(false);
            this.bindService(i, this, BIND_AUTO_CREATE);
        } else {
            App.instance.appComponent.analyticsSink.clearCache();
            App.instance.appComponent.localContent.cleanupLocalContent();

            // Marked done because nothing was bound, so neither onInitializationFinished nor
            // onDestroy will call unbindService.
            initialized.set(true);
            App.instance.appComponent.getCacheManager().loadInitialConfig();
        }

    }

    /**
     * Sticky, so a PlayerEvent posted before this activity registered is still delivered as soon
     * as it registers.
     */
    @Subscribe(sticky = true)
    public void onInitialConfigLoaded(PlayerEvent event) {
        // Taken once, so a later splash waits for the configuration it loads itself.
        EventBus.getDefault().removeStickyEvent(event);

        // A null track shows the offline dialog at once; otherwise the main activity opens after
        // 1000 ms. Both are posted to the main looper.
        if (event.track == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new OfflineDialogRunnable(this), 0);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new MainActivityOpener(this), 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        launchHandled = false;

        this.progressBar.animate();

        App.instance.initialized = true;
        //Represents check for deep link

        Uri uri = getIntent().getData();
        // A link in the intent data wins; the "redirect" extra is used only when the intent has no
        // data URI.
        if (uri == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("redirect")) {
                String redirect = extras.getString("redirect");
                uri = Uri.parse(redirect);
            }
        }

        Timber.d("checkRoutingLink %s", uri);
        if (uri != null) {
            final ImageView ivSplash = findViewById(R.id.iv_splash);
            // The splash picture is swapped for an empty drawable while a link is being routed.
            ivSplash.setImageResource(R.drawable.empty);

            String dataString = uri.toString();
            if (App.instance.appComponent.getCacheManager().getConfig().getSettings().getDeepLinkPrefix() != null) {
                // String.replace drops every occurrence of the configured prefix, not only a
                // leading one.
                dataString = dataString.replace(App.instance.appComponent.getCacheManager().getConfig().getSettings().getDeepLinkPrefix(), "");
            }

            String decodeData = "";
            try {
                decodeData = URLDecoder.decode(dataString, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            }

            // Example: "shows/42&partner=abc" stores "abc" as the session id and routes
            // "shows/42". With several "&partner=" markers, only the text between the first two
            // becomes the session id.
            if (decodeData != null && decodeData.indexOf("&partner=") > -1) {
                String[] params = decodeData.split("&partner=");
                if (params != null && params.length > 1) {
                    String sessionId = params[1];
                    App app = App.instance;
                    if (app != null) {
                        app.sessionId = sessionId;
                    }

                    decodeData = params[0];
                }
            }


            int routeFlags = RouteController.defaultFlags;
            if (decodeData != null) {
                // Because the intent is read on every resume, the same link is pushed again each
                // time this activity resumes with that intent.
                RouteController.pushUri(Uri.parse(decodeData));
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Timber.i("connected to initialization service");
        // The binder must be the service's LocalBinder, as the cast requires.
        InitializationService init = ((InitializationService.LocalBinder) service).getService();
        // This activity is passed to the task, together with the service, as its callback.
        init.executor.submit(new InitializationTask(init, this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only logs. initialized is left as it is, so onDestroy still unbinds if initialization
        // never finished.
        Timber.e("lost connection to initialization service");
    }

    @Override
    public void onInitializationFinished() {
        Timber.i("initialization finished");
        // Unbinds once done, so the service can stop when nothing else holds it; a splash that is
        // already gone has unbound in onDestroy.
        if (initialized.compareAndSet(false, true)) {
            unbindService(this);
        }
        // This is the same configuration load that the login path in onCreate starts, so both
        // paths end in this call.
        App.instance.appComponent.getCacheManager().loadInitialConfig();
    }

    @Override
    public void onDestroy() {
        // A splash that goes before initialization finishes lets go of the service here.
        if (initialized.compareAndSet(false, true)) {
            unbindService(this);
        }
        super.onDestroy();
    }

}
