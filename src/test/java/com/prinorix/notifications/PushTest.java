/*
 * Drives the app's push handling through NotificationService and WorkManager under Robolectric,
 * with the fake server behind AppRule recording calls and storing data. The first test delivers a
 * message and checks the posted notification. It then taps it, checks that the link opened the
 * video, and delivers a new token, which must be stored on the server for the same device. The
 * second test enables the free-to-play offer in the server configuration and sets its start time
 * in preferences. It checks that launch only enqueues the unique notification work, then starts
 * that work and checks the notification text.
 */
package com.prinorix.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import app.share.Prefs;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.testing.JobWork;
import app.ui.detail.VideoDetailFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinorix.ui.CODESMainActivity;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import server.ApiServer;

/** J25: push messages and tokens delivered by the messaging service, and the local free-to-play notification. */
@RunWith(AppTestRunner.class)
@Config(shadows = JobWork.class)
public class PushTest {
    /**
     * Each test reaches the server's store and recorded calls, and launches activities, through
     * this rule.
     */
    @Rule public AppRule app = new AppRule();

    /**
     * Shadow of the system NotificationManager; both tests poll its size and read the
     * notifications posted to it.
     */
    private static ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) AppRule.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void messageShowsANotificationWhoseTapOpensItsLinkAndANewTokenIsRegistered() {
        // The intent is built as the messaging service delivers it; the redirect extra carries the
        // link that the notification's tap must open.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.n.e", "1")
                .putExtra("gcm.n.title", "New video").putExtra("gcm.n.body", "Dance along")
                .putExtra("redirect", "video://201/Dance");
        // Flags 0 and start id 1; the token delivery below starts the service again with start id
        // 2.
        Robolectric.buildService(NotificationService.class, message).create().startCommand(0, 1);
        // The notification may be posted after the command returns, so the looper is pumped until
        // one exists, for up to 10 seconds.
        AppRule.pumpUntil(() -> notifications().size() > 0, 10000);
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("New video", Shadows.shadowOf(shown).getContentTitle().toString());
        assertEquals("Dance along", Shadows.shadowOf(shown).getContentText().toString());

        // The user taps it: the app starts with its link and opens the video.
        Activity main = app.launch(Shadows.shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(main instanceof CODESMainActivity);
        AppRule.pumpUntil(() -> ((CODESMainActivity) main).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof VideoDetailFragment), 10000);
        assertEquals("201", app.server.callsTo("search").get(0).param("id"));

        // Messaging hands the app a new token, which is registered with the server.
        Robolectric.buildService(NotificationService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2")).create().startCommand(0, 2);
        // Token registration runs as queued work through the JobWork shadow set in @Config, so
        // nothing reaches the server until at least one queued job has run.
        AppRule.pumpUntil(() -> JobWork.runQueued() > 0, 10000);
        // The device is looked up by the new token; registrations 1 means the token was registered
        // exactly once.
        JsonObject device = app.server.store.find("push_devices", "token", "token-2");
        assertEquals(1, device.get("registrations").getAsInt());
        // The device_id must match the one the app sent with its first getconfiguration call,
        // which ties the token to the device that fetched the configuration.
        assertEquals(app.server.callsTo("getconfiguration").get(0).param("device_id"), device.get("device_id").getAsString());
    }

    @Test
    public void freeToPlayNotificationWorkerRunsWhenItsTimeComes() throws Exception {
        // The free_to_play block is added to the video service of the configuration the fake
        // server hands out, with its local notification enabled.
        app.server.store.configurationData().getAsJsonObject("services").getAsJsonObject("video").add("free_to_play",
                JsonParser.parseString("{\"enabled\": true, \"interval\": 600,"
                        + " \"local_notification\": {\"enabled\": true, \"message\": \"Free play time is over\"}}"));
        // The free-to-play time started a minute ago, when the offer was first shown.
        Prefs.getMainPrefs().edit().putLong("freeToPlayTimestamp", System.currentTimeMillis() - 60000).commit();

        app.launch();
        // The work is unique by name, so the list is expected to hold the single entry scheduled
        // at launch.
        List<WorkInfo> scheduled = WorkManager.getInstance(AppRule.app()).getWorkInfosForUniqueWork("free_to_play_notification").get();
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.get(0).getState());
        // At launch the work is only enqueued; no notification may be posted before it runs.
        assertEquals(0, notifications().size());

        // The device's job scheduler starts the work when its delay is over.
        WorkManagerImpl.getInstance(AppRule.app()).startWork(scheduled.get(0).getId().toString());
        // Running the work posts the notification asynchronously, so the test polls for it before
        // reading its text.
        AppRule.pumpUntil(() -> notifications().size() > 0, 10000);
        assertEquals("Free play time is over", Shadows.shadowOf(notifications().getAllNotifications().get(0)).getContentText().toString());
    }
}
