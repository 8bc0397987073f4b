package app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.prinorix.ui.CODESMainActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * J28 from the main screen's update check onwards. The check the main screen starts answers "no new
 * version" (the first commit never fetches the update feed, and names no address for it), so the
 * test gives the check's listeners the answer a feed announcing a new version would give.
 */
@RunWith(AppTestRunner.class)
public class UpdateDialogTest {
    @Rule public AppRule app = new AppRule();

    @After
    public void forgetTheUpdate() {
        UpdateState.instance = null;
    }

    /** The check's answer reaches the main screen as it would from the feed. */
    private static void announce(CODESMainActivity main, String type) {
        UpdateState state = UpdateState.getInstance();
        state.type = type;
        state.version = 15.0f;
        UpdateChecker.INSTANCE.listeners.add(new app.tv.detail.UpdateCheckListener(main));
        UpdateChecker.INSTANCE.notifyListeners(true);
        AppRule.pumpUntil(() -> true, 0);
    }

    @Test
    public void criticalUpdateAcceptedDownloadsThePackageAndOpensItsInstaller() throws Exception {
        CODESMainActivity main = (CODESMainActivity) app.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A routine update waits while the app is on its first launch.
        announce(main, "routine update");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        UpdateState.getInstance().link = "http://" + app.server.host() + "/getmedia?id=update";
        announce(main, "critical update");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version of the app is required to continue. (version 15.0)",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Update, on a device with room for it: the package is downloaded, then its installer
        // opens and the screen closes.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        AppRule.pumpUntil(() -> (install[0] = shadowOf(AppRule.app()).getNextStartedActivity()) != null, 20000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer is granted the package through a content URI.
        assertEquals("content", install[0].getData().getScheme());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("tg_update.apk", install[0].getData().getLastPathSegment());
        assertArrayEquals((byte[]) app.server.endpoint("getmedia").handle(app.server.callsTo("getmedia").get(0)),
                read(install[0].getData()));
        assertTrue(main.isFinishing());
    }

    /** A package sent without its length (chunked) is downloaded whole and its installer opens. */
    @Test
    public void updateSentWithoutItsLengthStillInstalls() throws Exception {
        byte[] apk = "the new version".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        com.sun.net.httpserver.HttpServer chunked = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/update.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (java.io.OutputStream body = exchange.getResponseBody()) {
                body.write(apk);
            }
        });
        chunked.start();
        try {
            CODESMainActivity main = (CODESMainActivity) app.launch();
            UpdateState.getInstance().link = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/update.apk";
            announce(main, "critical update");
            ShadowStatFs.registerStats("/", 100000, 100000, 100000);
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] install = new Intent[1];
            AppRule.pumpUntil(() -> (install[0] = shadowOf(AppRule.app()).getNextStartedActivity()) != null, 20000);
            assertArrayEquals(apk, read(install[0].getData()));
        } finally {
            chunked.stop(0);
        }
    }

    private static byte[] read(Uri uri) throws Exception {
        try (java.io.InputStream in = AppRule.app().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }
}
