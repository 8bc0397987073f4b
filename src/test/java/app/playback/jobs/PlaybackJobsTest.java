package app.playback.jobs;

import static app.ui.jobs.BrowseJobsTest.find;
import static app.ui.jobs.BrowseJobsTest.launchMain;
import static app.ui.jobs.BrowseJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import app.share.LabeledItem;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.ads.ui.VideoSuggestionFragment2;
import app.player.controls.PlaybackControlView2;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.video.PlayerView;
import com.rcs.socialclub.tv.R;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import server.ApiServer;

/**
 * The playback jobs from the launcher: a video played on the playback screen (J17).
 */
@RunWith(AppTestRunner.class)
public class PlaybackJobsTest {
    @Rule public AppRule app = new AppRule();

    /**
     * J17: play on a video's page opens playback; pause and play toggle, seeking moves the position,
     * the controls show and hide, the audio and caption tracks are chosen, and at the end the
     * watched position reaches the server and the suggestions follow.
     */
    @Test
    public void playedVideoPausesSeeksSwitchesTracksAndEndsInSuggestions() {
        FragmentActivity main = launchMain(app);
        row(main, "301").recyclerView.getChildAt(0).performClick();
        Fragment page = screen(main, app.ui.detail.VideoDetailFragment.class);
        page.getView().findViewById(R.id.play).performClick();

        FullScreenPlaybackActivity screen = openPlayback();
        PlayerView playerView = playerView(screen);
        PlaybackControlView2 controls = (PlaybackControlView2) playerView.controller;
        AppRule.pumpUntil(() -> playerView.player != null && playerView.player.isPlaying(), 10000);
        SimpleExoPlayer player = playerView.player;
        assertEquals(View.GONE, playerView.loadingLayout.getVisibility());
        assertEquals("Drum Lesson", playerView.episodeTitleView.getText().toString());

        // A key on the remote shows the controls; the pause button pauses.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        AppRule.pumpUntil(() -> controls.getVisibility() == View.VISIBLE, 5000);
        controls.pauseButton.performClick();
        AppRule.pumpUntil(() -> !player.isPlaying(), 5000);
        assertEquals(View.VISIBLE, controls.playButton.getVisibility());
        assertEquals(View.VISIBLE, playerView.pauseOverlay.getVisibility());
        long paused = player.getCurrentPosition();

        // Right on the focused play button seeks 15 seconds on.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        AppRule.pumpUntil(() -> player.getCurrentPosition() == paused + 15000, 5000);

        // The audio track key offers the clip's languages; Spanish plays then.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK));
        choose("Spanish");
        AppRule.pumpUntil(() -> "es".equals(selected(player, C.TRACK_TYPE_AUDIO)), 5000);

        // The captions key asks which kind of track, then offers the caption languages.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAPTIONS));
        choose(screen.getString(R.string.closed_captions));
        choose("English");
        AppRule.pumpUntil(() -> "en".equals(selected(player, C.TRACK_TYPE_TEXT)), 5000);

        // Left alone, the controls hide after five seconds.
        AppRule.pumpUntil(() -> controls.getVisibility() == View.GONE, 10000);
        assertFalse(player.getPlayWhenReady());

        // Play plays on to the end; the server hears how far it was watched and suggests more.
        controls.playButton.performClick();
        AppRule.pumpUntil(() -> player.isPlaying(), 5000);
        VideoSuggestionFragment2 suggestions = screen(screen, VideoSuggestionFragment2.class);
        List<ApiServer.Call> finished = app.server.callsTo("finish_view");
        assertEquals("203", finished.get(0).param("id"));
        JsonObject watched = JsonParser.parseString(finished.get(0).param("event_parameters")).getAsJsonObject();
        assertEquals(60, watched.get("seconds_watched").getAsInt());
        AppRule.pumpUntil(() -> suggestions.suggestedAdapter.items.size() == 2, 5000);
        assertEquals("Dance Break", suggestions.suggestedAdapter.items.get(0).getName());
        assertEquals("Space Song", suggestions.suggestedAdapter.items.get(1).getName());
        assertEquals(Player.STATE_ENDED, player.getPlaybackState());
    }

    // ---- helpers

    /** The playback screen the video opened: the activity, then its full-screen player. */
    static FullScreenPlaybackActivity openPlayback() {
        Intent intent = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());
        AppRule.startActivity(intent);
        Intent fullScreen = shadowOf(AppRule.app()).getNextStartedActivity();
        return (FullScreenPlaybackActivity) AppRule.startActivity(fullScreen);
    }

    static PlayerView playerView(FragmentActivity screen) {
        app.playback.ui.VideoPlaybackFragment playback = (app.playback.ui.VideoPlaybackFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.playbackContainer);
        AppRule.pumpUntil(() -> playback.videoFragment.playerView != null, 5000);
        return playback.videoFragment.playerView;
    }

    /** Picks the option with the given text in the options dialog on screen. */
    static void choose(String option) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (option.equals(((LabeledItem<?>) list.getAdapter().getItem(i)).key)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AppRule.pumpUntil(() -> !dialog.isShowing(), 5000);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** The language of the track the player plays of the given type, or null. */
    static String selected(SimpleExoPlayer player, int trackType) {
        for (int i = 0; i < player.getRendererCount(); i++) {
            TrackSelection selection = player.getCurrentTrackSelections().get(i);
            if (player.getRendererType(i) == trackType && selection != null) {
                Format format = selection.getFormat(0);
                return format.language;
            }
        }
        return null;
    }

    /** The screen of the given type once it shows. */
    public static <T extends Fragment> T screen(FragmentActivity activity, Class<T> type) {
        AppRule.pumpUntil(() -> {
            T found = find(activity.getSupportFragmentManager(), type);
            return found != null && found.getView() != null;
        }, 10000);
        return find(activity.getSupportFragmentManager(), type);
    }
}
