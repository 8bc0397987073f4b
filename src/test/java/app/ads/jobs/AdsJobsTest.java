package app.ads.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.ads.ui.AdsVideoFragment;
import app.playback.ads.PlaybackPhase;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.ui.rows.RowListFragment;
import app.ui.sections.SectionFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.PlaybackActivity;
import com.rcs.socialclub.tv.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.ApiServer;

/**
 * Ads in playback (J20): a video whose page offers it plays its cues' ads first, each kind of ad
 * in its own test.
 */
@RunWith(AppTestRunner.class)
public class AdsJobsTest {
    @Rule public AppRule app = new AppRule();

    /** J20: the video's cues come from the server; its pre-roll video ad plays, then the content. */
    @Test
    public void preRollVideoAdPlaysBeforeTheContent() {
        FullScreenPlaybackActivity screen = playEpisode(0);
        app.playback.ui.VideoPlaybackFragment playback = playback(screen);

        AdsVideoFragment ad = screen(screen, AdsVideoFragment.class);
        ApiServer.Call cues = app.server.callsTo("cues").get(0);
        assertEquals("701", cues.param("object_id"));
        assertEquals(PlaybackPhase.ADS_VIDEO, playback.playbackState);
        AppRule.pumpUntil(() -> ad.videoPlayer.getPlayer() != null && ad.videoPlayer.getPlayer().isPlaying(), 10000);

        // The ad plays to its end; the server hears it was watched in full and the content plays.
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.VIDEO, 20000);
        AppRule.pumpUntil(() -> playback.videoFragment.playerView != null && playback.videoFragment.playerView.player != null
                && playback.videoFragment.playerView.player.isPlaying(), 10000);
        List<ApiServer.Call> events = app.server.callsTo("register_ad_event");
        assertEquals(1, events.size());
        JsonObject event = JsonParser.parseString(events.get(0).param("event_parameters")).getAsJsonObject();
        assertEquals("watched_full", event.get("event").getAsString());
        assertEquals("811", event.get("pingback_key").getAsString());
    }

    // ---- helpers

    /** Launches the app, opens the Fun section and plays the Toon Town episode at the position. */
    FullScreenPlaybackActivity playEpisode(int position) {
        FragmentActivity main = (FragmentActivity) app.launch();
        AppRule.pumpUntil(() -> find(main.getSupportFragmentManager(), SectionFragment.class) != null, 5000);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        menuEntry(main, "Fun").performClick();
        RowListFragment row = row(main, "730");
        row.recyclerView.getChildAt(position).performClick();
        Fragment page = screen(main, app.ui.detail.VideoDetailFragment.class);
        page.getView().findViewById(R.id.play).performClick();
        return openPlayback();
    }

    static app.playback.ui.VideoPlaybackFragment playback(FragmentActivity screen) {
        return (app.playback.ui.VideoPlaybackFragment) screen.getSupportFragmentManager().findFragmentById(R.id.playbackContainer);
    }

    /** The playback screen the video opened: the activity, then its full-screen player. */
    static FullScreenPlaybackActivity openPlayback() {
        Intent intent = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());
        AppRule.startActivity(intent);
        return (FullScreenPlaybackActivity) AppRule.startActivity(shadowOf(AppRule.app()).getNextStartedActivity());
    }

    /** The screen of the given type once it shows. */
    static <T extends Fragment> T screen(FragmentActivity activity, Class<T> type) {
        AppRule.pumpUntil(() -> {
            T found = find(activity.getSupportFragmentManager(), type);
            return found != null && found.getView() != null;
        }, 10000);
        return find(activity.getSupportFragmentManager(), type);
    }

    /** The first added fragment of the type, searched through the child managers. */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded()) {
                if (type.isInstance(fragment)) {
                    return type.cast(fragment);
                }
                T child = find(fragment.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    static View menuEntry(FragmentActivity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        ((ViewGroup) main.findViewById(R.id.llMainDrawer)).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View entry = found.get(0);
        while (!entry.isClickable()) {
            entry = (View) entry.getParent();
        }
        return entry;
    }

    /** The section's row that lists the collection, once its items have come. */
    static RowListFragment row(FragmentActivity main, String collection) {
        String tag = "{parent_id=" + collection + ", parent_type=collection}";
        RowListFragment[] found = new RowListFragment[1];
        AppRule.pumpUntil(() -> {
            SectionFragment section = find(main.getSupportFragmentManager(), SectionFragment.class);
            FragmentManager rows = section == null ? null : section.getChildFragmentManager();
            found[0] = rows == null ? null : (RowListFragment) rows.findFragmentByTag(tag);
            return found[0] != null && found[0].adapter != null && found[0].adapter.getDataCount() > 0
                    && found[0].recyclerView.getChildCount() > 0;
        }, 10000);
        return found[0];
    }
}
