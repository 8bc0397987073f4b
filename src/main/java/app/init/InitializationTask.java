package app.init;

import android.os.Handler;
import android.os.Looper;

import com.prinorix.app.App;
import com.prinorix.init.InitializationService;
import com.prinorix.storage.DatabaseHelper;
import com.prinorix.storage.DownloadsManagerImpl;
import com.prinorix.storage.LocalContentManagerImpl;
import com.prinorix.storage.ObjectStorage;

import app.di.AppComponents;
import app.login.LoginController;
import timber.log.Timber;

/**
 * Sets up what the app needs before its configuration can be loaded, on the initialization
 * service's thread: the HTTP client and request facade, the local content and downloads stores,
 * and the login controller. Then reports back on the main thread.
 */
public final class InitializationTask implements Runnable {

    public final InitializationService service;
    public final InitializationService.ServiceCallback callback;

    public InitializationTask(InitializationService service, InitializationService.ServiceCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void run() {
        App app = App.instance;
        AppComponents components = app.appComponent;
        // Each part is created only when it is missing, so running the task again keeps what
        // already exists.
        try {
            if (components.authClient == null) {
                app.initNetworkClient();
            }
            // Both stores share one DatabaseHelper and are replaced together when either one is
            // missing.
            if (components.localContent == null || components.downloadsManager == null) {
                DatabaseHelper database = new DatabaseHelper(app);
                components.setStorage(new LocalContentManagerImpl(new ObjectStorage(database)), new DownloadsManagerImpl(app, database));
            }
            if (components.loginController == null) {
                components.loginController = new LoginController();
                components.registerSubscriber(components.loginController);
            }
        } catch (RuntimeException e) {
            Timber.e(e, "initialization failed");
        }
        // Posted to the main looper, so the callback runs on the main thread whichever thread ran
        // this task.
        new Handler(Looper.getMainLooper()).post(callback::onInitializationFinished);
    }
}
