package app.testing;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.prinorix.init.InitializationService;
import com.prinorix.ui.SplashActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import androidx.work.impl.WorkManagerImpl;
import app.deeplink.RouteController;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.state.UserState;
import server.ApiServer;

/**
 * Starts the API server stand-in for each test on the port the settings point at, and launches
 * the app the way Android does: the launcher intent to the splash, then each activity it starts.
 */
public class AppRule extends ExternalResource {
    public ApiServer server;
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private final Set<Class<?>> created = new HashSet<>();
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        String host = System.getProperty("app.api.host");
        server = ApiServer.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
        MediaDevice.install();
        // The download manager and the job scheduler start empty, as on a new process.
        DownloadDevice.reset();
        JobWork.reset();
        // The in-app message manager watches the Application it was made under: an earlier test's
        // (with or without this rule) is not this test's.
        ReflectionHelpers.setStaticField(app.tracking2.MessageManager.class, "instance", null);
    }

    @Override
    protected void after() {
        server.stop();
        activities.clear();
        // The router's queue belongs to the process, which ends with the test.
        RouteController.clearStack();
        // WorkManager keeps its instance in statics, which outlive the test's Application: the
        // next test's Application initializes its own.
        for (String field : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            ReflectionHelpers.setStaticField(WorkManagerImpl.class, field, null);
        }
        // So do the file provider's roots, made from the test's folders.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        // So does the local broadcast manager, with the receivers of the test's activities.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The signed-in user outlives it, but not the observers of the test's screens.
        ReflectionHelpers.setField(UserState.INSTANCE, "mObservers", new SafeIterableMap<>());
        ReflectionHelpers.setField(UserState.INSTANCE, "mActiveCount", 0);
        ReflectionHelpers.setField(UserState.INSTANCE, "mDispatchingValue", false);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher's intent for the app. */
    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), SplashActivity.class.getName());
    }

    /** Starts the splash with the given intent and returns it; the system binds its service. */
    public SplashActivity startSplash(Intent intent) {
        InitializationService service = Robolectric.buildService(InitializationService.class).create().get();
        // Only a bind to this service gets its binder; the app binds other services too.
        Shadows.shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(new Intent(app(), InitializationService.class),
                new ComponentName(app(), InitializationService.class), service.onBind(intent));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        activities.add(splash);
        return splash.get();
    }

    /**
     * Installs the Play Store on the device: its billing service resolves and binds, so the
     * billing library connects to the store (the billing stand-in, which holds no purchases).
     */
    public static void installPlayStore() {
        ComponentName billing = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setComponent(billing);
        Shadows.shadowOf(app().getPackageManager()).addServiceIfNotPresent(billing);
        Shadows.shadowOf(app().getPackageManager()).addIntentFilterForService(billing, new IntentFilter(bind.getAction()));
        Shadows.shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                bind.setPackage(billing.getPackageName()), billing, new Binder());
    }

    /** Launches the app from the launcher and returns the first activity the splash opens. */
    public Activity launch() {
        return launch(launcherIntent());
    }

    /** Starts the splash with the intent, then creates and shows the next activity it starts. */
    public Activity launch(Intent intent) {
        startSplash(intent);
        Intent[] next = new Intent[1];
        // The first launch in a test JVM loads most of the app's classes: on a busy machine that
        // alone can take a quarter of a minute.
        pumpUntil(() -> (next[0] = Shadows.shadowOf(app()).getNextStartedActivity()) != null, 60000);
        return startActivity(next[0]);
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    public static Activity startActivity(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The system destroys the activity, shown before, as when it ends for good. */
    public static void destroy(Activity activity) {
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The user leaves the app (home): each of its activities shown is paused and stopped. */
    public static void leaveApp() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop();
            }
        }
    }

    /**
     * Runs the service an intent names the way the system does: created once, then each intent
     * delivered to its onStartCommand. Take the intents from getAllStartedServices().
     */
    public Service startService(Intent intent) {
        try {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> controller = services.get(type);
            if (controller == null) {
                controller = Robolectric.buildService(type, intent);
                services.put(type, controller);
            }
            if (created.add(type)) {
                controller.create();
            }
            controller.withIntent(intent).startCommand(0, ++startId);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the app bind the service: a bind to it gets the binder its onBind returns. The service
     * is the one startService runs, created when it is first started.
     */
    public Service bindable(Class<? extends Service> type) {
        ServiceController<? extends Service> controller = services.get(type);
        if (controller == null) {
            controller = Robolectric.buildService(type);
            services.put(type, controller);
        }
        Intent intent = new Intent(app(), type);
        Shadows.shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app(), type), controller.get().onBind(intent));
        return controller.get();
    }

    /** The first shown text view under the root whose text is the given one, or null. */
    public static TextView shownText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with the text (or the nearest of its parents that takes taps) and lets the screen settle. */
    public static void tapText(View root, String text) {
        View view = shownText(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + visibleTexts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        pumpUntil(() -> true, 0);
    }

    /**
     * The texts of the text views shown under the view, in order: visible, not transparent, and
     * at least partly inside the window.
     */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE || root.getAlpha() == 0f) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0
                && root.isShown() && root.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Runs the main looper and waits for background work until the condition holds; the looper's
     * clock moves on with the time waited, so delayed messages come due. The wait is stretched
     * threefold, as a machine busy with other builds runs the background work that much slower.
     */
    public static void pumpUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + 3 * timeoutMillis;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
