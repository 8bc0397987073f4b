package app.playback.jobs;

import static app.ui.jobs.BrowseJobsTest.find;
import static app.ui.jobs.BrowseJobsTest.launchMain;
import static app.ui.jobs.BrowseJobsTest.row;
import static app.ui.jobs.BrowseJobsTest.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import app.deeplink.RouteController;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import app.share.LabeledItem;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.ads.ui.VideoSuggestionFragment2;
import app.content.model.ContentItem;
import app.content.model.Playlist;
import app.playlist.AddToPlaylistFragment;
import app.playlist.PlaylistItemsFragment;
import app.tv.slider.SliderFragment;
import app.ui.browse.GroupListFragment;
import app.ui.rows.ItemActionsFragment;
import app.ui.rows.PlaylistClickListener;
import app.ui.rows.RowListFragment;
import app.ui.sections.SectionFragment;
import app.ui.rows.FeaturedFragment;
import com.prinorix.app.App;
import com.prinorix.storage.DatabaseHelper;
import com.prinorix.storage.ObjectStorage;
import com.prinorix.storage.PersistentList;
import com.prinorix.storage.StoredCodesObject;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import app.player.controls.PlaybackControlView2;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.state.TokenState;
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
 * The playback jobs from the launcher: a video played on the playback screen (J17), playlists
 * (J18).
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

    /**
     * J18: a video of a list is added to the user's playlist, which the server keeps, and another
     * to a new playlist named in the dialog; a playlist plays its items in order: at the end of
     * one, the next follows.
     */
    @Test
    public void videoIsAddedToPlaylistAndPlaylistPlaysInOrder() {
        signedIn("mia", "secret1");
        FragmentActivity main = launchMain(app);
        FeaturedFragment featured = find(main.getSupportFragmentManager(), FeaturedFragment.class);
        AppRule.pumpUntil(() -> featured.adapter != null, 5000);
        featured.pager.setCurrentItem(3, false);
        AppRule.pumpUntil(() -> slide(featured, 3) != null, 5000);
        slide(featured, 3).getView().performClick();
        GroupListFragment list = screen(main, GroupListFragment.class);
        AppRule.pumpUntil(() -> list.adapter != null && list.adapter.getDataCount() == 2, 5000);

        // Drum Lesson's playlist button offers the user's playlists; picking one adds it there.
        tile(list, "Drum Lesson").findViewById(R.id.addToPlayListBtn).performClick();
        PlaylistItemsFragment mine = screen(main, PlaylistItemsFragment.class);
        AppRule.pumpUntil(() -> mine.adapter.getDataCount() == 1, 5000);
        View mix = mine.recyclerView.getChildAt(0);
        assertEquals("Mia's Mix", ((ContentItem) mine.adapter.items.get(0)).getName());
        mix.performClick();
        AppRule.pumpUntil(() -> find(main.getSupportFragmentManager(), AddToPlaylistFragment.class) == null, 5000);
        assertEquals("[\"202\",\"203\"]", app.server.store.find("content", "410").get("_items").toString());

        // Dance Break goes to a new playlist, named in the dialog: the server makes it, holding it.
        tile(list, "Dance Break").findViewById(R.id.addToPlayListBtn).performClick();
        screen(main, AddToPlaylistFragment.class).getView().findViewById(R.id.button_create).performClick();
        android.app.AlertDialog naming = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.editText)).setText("Road Trip");
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.pumpUntil(() -> app.server.callsTo("playlists_add").size() == 2, 5000);
        JsonObject made = app.server.store.find("content", "name", "Road Trip");
        assertEquals("[\"201\"]", made.get("_items").toString());
        assertEquals("1", made.get("_owner").getAsString());

        // Dance Mix plays from its first video: at its end Drum Lesson is up next and plays.
        tile(list, "Dance Break").performClick();
        screen(main, app.ui.detail.VideoDetailFragment.class).getView().findViewById(R.id.play).performClick();
        FullScreenPlaybackActivity screen = openPlayback();
        playerView(screen);
        VideoSuggestionFragment2 upNext = screen(screen, VideoSuggestionFragment2.class);
        assertEquals("Drum Lesson", ((TextView) upNext.getView().findViewById(R.id.tvNameEpisode)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppRule.pumpUntil(() -> app.server.callsTo("finish_view").size() == 2, 10000);
        List<ApiServer.Call> finished = app.server.callsTo("finish_view");
        assertEquals("201", finished.get(0).param("id"));
        assertEquals("203", finished.get(1).param("id"));
        assertEquals("400", finished.get(1).param("parent_id"));
    }

    /**
     * J18: the home's playlists row keeps the user's playlists on the device; an item taken out of
     * a playlist of two from its actions panel leaves the kept playlist with the other item only,
     * and taking out the last one deletes the playlist there too.
     */
    @Test
    public void itemRemovedFromPlaylistLeavesTheKeptPlaylistWithTheOtherItem() {
        // Mia's Mix holds Space Song and Drum Lesson; the home gets a row of the user's playlists.
        signedIn("mia", "secret1");
        app.server.store.find("content", "410").getAsJsonArray("_items").add("203");
        app.server.store.configurationData().getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("rows").add(JsonParser.parseString(
                "{\"title\": \"My playlists\", \"type\": \"playlists\", \"style\": \"table\", \"endpoint\": \"playlists\"}"));
        FragmentActivity main = launchMain(app);
        SectionFragment section = find(main.getSupportFragmentManager(), SectionFragment.class);
        // The row has no parameters, so its tag is an empty map's.
        RowListFragment[] mine = new RowListFragment[1];
        AppRule.pumpUntil(() -> (mine[0] = (RowListFragment) section.getChildFragmentManager().findFragmentByTag("{}")) != null
                && mine[0].adapter != null && mine[0].adapter.getDataCount() == 1, 5000);
        assertEquals(0, ((Playlist) keptPlaylist("410").getSerializedObject()).getChildCount());
        mine[0].recyclerView.getChildAt(0).performClick();
        GroupListFragment list = screen(main, GroupListFragment.class);
        AppRule.pumpUntil(() -> list.adapter != null && list.adapter.getDataCount() == 2, 5000);

        // Space Song goes: the server's playlist and the one the device keeps hold one item.
        removeWithItsActionsPanel(main, list, "Space Song");
        assertEquals("[\"203\"]", app.server.store.find("content", "410").get("_items").toString());
        assertEquals(1, ((Playlist) keptPlaylist("410").getSerializedObject()).getChildCount());

        // Drum Lesson, the last item, goes: so does the playlist, on the server and on the device.
        AppRule.pumpUntil(() -> list.adapter.getDataCount() == 1, 5000);
        removeWithItsActionsPanel(main, list, "Drum Lesson");
        assertEquals(null, app.server.store.find("content", "410"));
        assertEquals(null, keptPlaylist("410"));
    }

    /**
     * J19: on the playback screen a swipe up (not a shorter move) or a pinch out takes the primary
     * action (the controls show), a pinch in or a swipe down while the video plays is the
     * player's, a swipe left on a video that is no linear channel goes nowhere, and once the video
     * has ended a swipe down goes back.
     */
    @Test
    public void gesturesOnThePlaybackScreen() {
        FragmentActivity main = launchMain(app);
        row(main, "301").recyclerView.getChildAt(0).performClick();
        screen(main, app.ui.detail.VideoDetailFragment.class).getView().findViewById(R.id.play).performClick();
        // The video has played a few seconds when the full-screen player takes it over.
        PlayerView first = playerView((FragmentActivity) AppRule.startActivity(shadowOf(AppRule.app()).getNextStartedActivity()));
        AppRule.pumpUntil(() -> first.player != null && first.player.getCurrentPosition() > 3000, 10000);
        FullScreenPlaybackActivity screen = (FullScreenPlaybackActivity) AppRule.startActivity(shadowOf(AppRule.app()).getNextStartedActivity());
        PlayerView playerView = playerView(screen);
        PlaybackControlView2 controls = (PlaybackControlView2) playerView.controller;
        AppRule.pumpUntil(() -> playerView.player != null && playerView.player.isPlaying(), 10000);
        SimpleExoPlayer player = playerView.player;
        assertEquals(View.GONE, controls.getVisibility());

        // A move too short for a swipe is none.
        swipe(screen, 0, -60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, controls.getVisibility());

        swipe(screen, 0, -200);
        AppRule.pumpUntil(() -> controls.getVisibility() == View.VISIBLE, 5000);
        AppRule.pumpUntil(() -> controls.getVisibility() == View.GONE, 10000);
        pinch(screen, 180, 280);
        AppRule.pumpUntil(() -> controls.getVisibility() == View.VISIBLE, 5000);

        // From the start again, so that a slow machine's waits above leave the video playing.
        player.seekTo(0);
        int routes = RouteController.getStack().size();
        pinch(screen, 280, 180);
        swipe(screen, 0, 200);
        swipe(screen, -200, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertTrue(player.isPlaying());
        assertEquals(routes, RouteController.getStack().size());

        player.seekTo(player.getDuration() - 500);
        AppRule.pumpUntil(() -> player.getPlaybackState() == Player.STATE_ENDED, 10000);
        swipe(screen, 0, 200);
        assertTrue(screen.isFinishing());
    }

    /** J17: a short video of the boomgoggles category that has no progressive address plays. */
    @Test
    public void shortBoomgogglesVideoWithoutProgressiveAddressPlays() {
        JsonObject video = app.server.store.find("content", "203");
        video.addProperty("category", "boomgoggles");
        video.addProperty("duration", 30);
        FragmentActivity main = launchMain(app);
        row(main, "301").recyclerView.getChildAt(0).performClick();
        screen(main, app.ui.detail.VideoDetailFragment.class).getView().findViewById(R.id.play).performClick();
        PlayerView playerView = playerView((FragmentActivity) AppRule.startActivity(shadowOf(AppRule.app()).getNextStartedActivity()));
        AppRule.pumpUntil(() -> playerView.player != null && playerView.player.isPlaying(), 10000);
    }

    /** J17: with the size format configured full screen, the full-screen player opens no other. */
    @Test
    public void fullScreenPlayerOpensNoOtherWhenTheSizeFormatIsFullScreen() {
        FragmentActivity main = launchMain(app);
        TokenState.videoSettings.setValue(new com.google.gson.Gson().fromJson("{\"videoSizeFormat\": \"4\"}", app.config.VideoSettings.class));
        row(main, "301").recyclerView.getChildAt(0).performClick();
        screen(main, app.ui.detail.VideoDetailFragment.class).getView().findViewById(R.id.play).performClick();
        openPlayback();
        assertEquals(null, shadowOf(AppRule.app()).getNextStartedActivity());
    }

    // ---- helpers

    /** A one-finger fling across the middle of the screen, by dx and dy pixels in 50 ms. */
    static void swipe(Activity screen, float dx, float dy) {
        View root = screen.getWindow().getDecorView();
        float x = root.getWidth() / 2f - dx / 2;
        float y = root.getHeight() / 2f - dy / 2;
        long start = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE,
                    x + dx * step / 5, y + dy * step / 5, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Two fingers on the middle of the screen moving from one span apart to another. */
    static void pinch(Activity screen, float fromSpan, float toSpan) {
        View root = screen.getWindow().getDecorView();
        float x = root.getWidth() / 2f;
        float y = root.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(fingers(start, start, MotionEvent.ACTION_DOWN, x, y, fromSpan, 1));
        screen.dispatchTouchEvent(fingers(start, start + 10, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, fromSpan, 2));
        for (int step = 1; step <= 5; step++) {
            screen.dispatchTouchEvent(fingers(start, start + 10 + step * 20, MotionEvent.ACTION_MOVE, x, y,
                    fromSpan + (toSpan - fromSpan) * step / 5, 2));
        }
        screen.dispatchTouchEvent(fingers(start, start + 130, MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, toSpan, 2));
        screen.dispatchTouchEvent(fingers(start, start + 140, MotionEvent.ACTION_UP, x, y, toSpan, 1));
    }

    static MotionEvent fingers(long down, long time, int action, float x, float y, float span, int count) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x - span / 2 : x + span / 2;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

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

    /** The list's tile that shows the named item, once it shows. */
    static View tile(GroupListFragment list, String name) {
        View[] tile = new View[1];
        AppRule.pumpUntil(() -> {
            for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
                View child = list.recyclerView.getChildAt(i);
                int position = list.recyclerView.getChildAdapterPosition(child);
                if (position >= 0 && name.equals(((ContentItem) list.adapter.items.get(position)).getName())) {
                    return (tile[0] = child) != null;
                }
            }
            return false;
        }, 5000);
        return tile[0];
    }

    /**
     * Takes the list's named item out of its playlist from the item's actions panel. The tiles keep
     * their info button hidden and the panel its playlist button, so each is handled as its tap
     * would be: the list gets the info button's click, and the panel's playlist click handler runs.
     */
    static void removeWithItsActionsPanel(FragmentActivity main, GroupListFragment list, String name) {
        View tile = tile(list, name);
        list.onItemClicked(tile.findViewById(R.id.info), (ContentItem) list.adapter.items.get(list.recyclerView.getChildAdapterPosition(tile)));
        ItemActionsFragment panel = screen(main, ItemActionsFragment.class);
        new PlaylistClickListener(panel).onClick(panel.getView().findViewById(R.id.addToPlayListBtn));
        AppRule.pumpUntil(() -> find(main.getSupportFragmentManager(), ItemActionsFragment.class) == null, 5000);
    }

    /** The playlist the device keeps under the id, or null. */
    static StoredCodesObject keptPlaylist(String id) {
        for (StoredCodesObject stored : new ObjectStorage(new DatabaseHelper(AppRule.app())).getStoredList(PersistentList.PLAYLISTS)) {
            if (id.equals(stored.getObjectId())) {
                return stored;
            }
        }
        return null;
    }

    /** The user signed in on this device before: the app holds the session the server gave. */
    void signedIn(String username, String password) {
        signedIn(app, username, password);
    }

    static void signedIn(AppRule app, String username, String password) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + app.server.host() + "/login").openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(("username=" + username + "&password=" + password).getBytes(StandardCharsets.UTF_8));
            JsonObject user = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            App.instance.saveAuthToken(user.get("auth_token").getAsString(), user.get("expires").getAsInt());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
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
