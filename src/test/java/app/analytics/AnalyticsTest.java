/*
 * Launches the main screen, plays a home row's video from its detail page to the end, then opens
 * Search from the drawer, checking what reached the analytics libraries at each step. The sizes of
 * the event, session and attribution records are read before launch, so every later check looks
 * only at entries added by this test; names and last read those slices.
 */
package app.analytics;

import static app.playback.jobs.PlaybackJobsTest.screen;
import static app.ui.jobs.BrowseJobsTest.row;
import static app.ui.jobs.BrowseJobsTest.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.prinorix.playback.PlaybackActivity;
import com.rcs.socialclub.tv.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J22: starting the app starts the analytics services with the app's keys; playing a video and
 * watching it to the end, and opening a screen from the menu, send their events, the session, the
 * time watched and the first video start to them.
 */
@RunWith(AppTestRunner.class)
public class AnalyticsTest {
    @Rule public AppRule app = new AppRule();

    @Test
    public void startAScreenAndAWatchedVideoReachTheAnalyticsServices() {
        // These offsets are taken before launchMain so that entries already present from app start
        // or earlier tests are excluded by the subList calls below.
        e.h.b.a flurry = e.h.b.a.m();
        int eventsBefore = flurry.events.size();
        int sessionsBefore = flurry.sessionCount;
        int attributionsBefore = com.kochava.base.Tracker.sentEvents.size();
        FragmentActivity main = launchMain(app);
        assertEquals("flurry-key", flurry.apiKey);
        // The last configured client is checked, so the most recently added configuration must
        // carry the publisher id.
        com.comscore.PublisherConfiguration comscore = last(com.comscore.Analytics.getConfiguration().clients);
        assertEquals("comscore-id", comscore.publisherId);

        // A home row's video played to its end: playing, then the time watched; the suggestions start a session.
        row(main, "301").recyclerView.getChildAt(0).performClick();
        Fragment page = screen(main, app.ui.detail.VideoDetailFragment.class);
        page.getView().findViewById(R.id.play).performClick();
        // Robolectric only records started activities, so the play button's intent is read back,
        // checked to be PlaybackActivity and started by hand; the next line starts whatever
        // activity playback itself starts in turn.
        Intent intent = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());
        AppRule.startActivity(intent);
        AppRule.startActivity(shadowOf(AppRule.app()).getNextStartedActivity());
        // Only names added since the snapshot are searched, so a finished-watching event from an
        // earlier test cannot satisfy the wait.
        AppRule.pumpUntil(() -> names(flurry, eventsBefore).contains(main.getString(R.string.event_finished_watching_video)), 60000);
        AppRule.pumpUntil(() -> flurry.sessionCount > sessionsBefore, 10000);

        List<String> names = names(flurry, eventsBefore);
        assertTrue(names.contains(main.getString(R.string.event_playing_video)));
        // indexOf gives the first occurrence, so the first playing event must come before the
        // first finished event; a missing event gives -1 and fails the ordering.
        assertTrue(names.indexOf(main.getString(R.string.event_playing_video))
                < names.indexOf(main.getString(R.string.event_finished_watching_video)));
        // The value of the last finished-watching event added by this test is read; its time is
        // reported as the bucket "31-60" rather than a count of seconds.
        Map<String, String> watched = last(flurry.events.subList(eventsBefore, flurry.events.size()),
                main.getString(R.string.event_finished_watching_video));
        assertEquals("31-60", watched.get("Time Watched in Seconds"));
        assertEquals("Yes", watched.get("Completed Video"));
        assertTrue(flurry.sessionActive);
        // The install's first video start goes to attribution.
        List<com.kochava.base.Tracker.Event> attributions = com.kochava.base.Tracker.sentEvents
                .subList(attributionsBefore, com.kochava.base.Tracker.sentEvents.size());
        // Exactly one attribution event since launch shows the first video start is sent once.
        assertEquals(1, attributions.size());
        assertEquals("FirstVideoStart", attributions.get(0).name);
        assertEquals("Drum Lesson", attributions.get(0).custom.optString("name"));

        // A menu item opens its screen; the menu's title is the event.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        AppRule.pumpUntil(() -> true, 0);
        AppRule.tapText(main.findViewById(R.id.llMainDrawer), "Search");
        // The tap slides the drawer shut; Robolectric draws no frames, so the slide ends here.
        drawer.closeDrawer(Gravity.START, false);
        AppRule.pumpUntil(() -> names(flurry, eventsBefore).contains("Search"), 5000);
    }

    /**
     * Copies the names of the entries from index from onward while holding the list's monitor, so
     * the result stays consistent with writers that lock the same list and can be searched after
     * the lock is released.
     */
    private static List<String> names(e.h.b.a flurry, int from) {
        List<String> names = new ArrayList<>();
        synchronized (flurry.events) {
            for (Map.Entry<String, Map<String, String>> event : flurry.events.subList(from, flurry.events.size())) {
                names.add(event.getKey());
            }
        }
        return names;
    }

    /**
     * Scans every entry and overwrites found on each match, so the last matching entry's values
     * win; for [A→x, B→y, A→z] and name A it returns z, and null when nothing matches.
     */
    private static Map<String, String> last(List<Map.Entry<String, Map<String, String>>> events, String name) {
        Map<String, String> found = null;
        for (Map.Entry<String, Map<String, String>> event : events) {
            if (event.getKey().equals(name)) {
                found = event.getValue();
            }
        }
        return found;
    }

    /**
     * An empty list makes this get(-1) and fail.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
