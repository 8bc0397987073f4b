/*
 * Checks startup under Robolectric: a launch reaches CODESMainActivity after one getconfiguration
 * call and shows the configured sections in the drawer; a link with a bad escape still gets there;
 * a splash destroyed early unbinds its service; and a stopped server leads to the offline dialog.
 * Each test gets its own AppRule, with a server it can inspect or stop.
 */
package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.Gravity;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.rcs.socialclub.tv.R;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1: from the launcher to the main screen, or to the offline dialog when the server is down. */
@RunWith(AppTestRunner.class)
public class StartupTest {
    /**
     * JUnit needs a rule field to be public; the rule provides the launcher and the server each
     * test uses.
     */
    @Rule public AppRule app = new AppRule();

    @Test
    public void launcherOpensMainScreenWithTheConfiguredSectionsInItsMenu() {
        Activity main = app.launch();

        assertTrue(main instanceof CODESMainActivity);
        // The configuration is fetched exactly once on a plain launch.
        assertEquals(1, app.server.callsTo("getconfiguration").size());
        // The user swipes the drawer open.
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppRule.pumpUntil(() -> true, 0);
        List<String> menu = AppRule.visibleTexts(main.findViewById(R.id.llMainDrawer));
        // containsAll lets the menu hold more entries than these, and the menu itself is the
        // failure message.
        assertTrue(menu.toString(), menu.containsAll(Arrays.asList("Home", "Videos", "Feed", "Radio", "Search")));
    }

    /** A link whose escape is broken still opens the main screen. */
    @Test
    public void linkWithABrokenEscapeStillOpensTheMainScreen() {
        // The trailing "%" has no two hex digits after it, so it is not a valid percent escape,
        // yet the launch still has to reach the main screen.
        assertTrue(app.launch(AppRule.launcherIntent().setData(Uri.parse("show://301/100%"))) instanceof CODESMainActivity);
    }

    /** A splash that goes before the set-up finishes lets go of the initialization service. */
    @Test
    public void splashLeftDuringSetUpUnbindsItsService() {
        // The splash is itself the connection bound to the service, so its presence in the bound
        // connections shows the binding.
        SplashActivity splash = app.startSplash(AppRule.launcherIntent());
        assertTrue(shadowOf(AppRule.app()).getBoundServiceConnections().contains(splash));
        AppRule.destroy(splash);
        assertFalse(shadowOf(AppRule.app()).getBoundServiceConnections().contains(splash));
    }

    @Test
    public void serverDownShowsTheOfflineDialog() {
        // The server is stopped before the splash starts, so the first request already fails.
        app.server.stop();
        SplashActivity splash = app.startSplash(AppRule.launcherIntent());

        // Waits up to 15000 ms, longer than the other waits here.
        AppRule.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.offline_tv),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog's only checked action is the positive button, labelled with the exit string.
        assertEquals(splash.getString(R.string.exit), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
