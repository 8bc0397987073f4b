/*
 * When run, decides whether the splash screen hands off to CODESMainActivity or just closes. The
 * hand-off path is taken when the launching intent has a launcher or TV launcher category, carries
 * data, or the lower-cased manufacturer contains a fixed substring. Any other launch posts a
 * ClearEvent and finishes the splash.
 */
package app.main.handlers;

import android.content.Intent;
import android.os.Build;

import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.SplashActivity;

import app.tracking2.MessageManager;
import app.event.ClearEvent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;


public final class MainActivityOpener implements Runnable {
    public final SplashActivity splashActivity;

    public MainActivityOpener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.splashActivity;
        int flags = SplashActivity.NO_FLAGS;
        Objects.requireNonNull(splashActivity);
        Timber.d("openMainActivity");
        Objects.requireNonNull(MessageManager.getInstance());
        Boolean bool = Boolean.FALSE;
        if (Build.MANUFACTURER.toLowerCase().contains("tcl")) {
            bool = Boolean.TRUE;
        }
        if ((splashActivity.getIntent().getCategories() != null && (splashActivity.getIntent().getCategories().contains("android.intent.category.LAUNCHER") || splashActivity.getIntent().getCategories().contains("android.intent.category.LEANBACK_LAUNCHER"))) || splashActivity.getIntent().getData() != null || bool.booleanValue()) {
            // Starts the main activity at most once per splash instance, and only after
            // initialization. If initialized is still false, this run does nothing and the splash
            // stays open.
            if (!splashActivity.launchHandled && splashActivity.initialized.get()) {
                Intent intent = new Intent(splashActivity.getApplicationContext(), CODESMainActivity.class);
                // The flag value depends on restartRequested. launchHandled is set right after, so
                // a second run cannot start a duplicate.
                intent.setFlags(splashActivity.restartRequested ? 335544320 : 268435456);
                splashActivity.getApplicationContext().startActivity(intent);
                splashActivity.launchHandled = true;
                splashActivity.finish();
            }
        } else {
            EventBus.getDefault().post(new ClearEvent());
            splashActivity.finish();
        }
    }
}
