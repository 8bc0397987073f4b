/*
 * Checks the app's Android TV launcher integration against a real TvProvider, which is registered
 * under TvContract.AUTHORITY before each test. The first test broadcasts the initialize-programs
 * action and builds the expected preview programs from the server's non-episode videos. It waits
 * until the table holds that many programs, then checks the single channel, each program row in
 * order, and the first program's link. The second test opens video 201 and presses play. It plays
 * past five seconds, pauses, and destroys the playback activity, then checks the one Watch Next
 * row it must leave. Rows are compared as "|"-joined column values read through the rows helper.
 */
package com.prinorix.tvchannels;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.android.providers.tv.TvProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.playback.ui.VideoPlaybackFragment;
import app.ui.detail.VideoDetailFragment;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.prinorix.playback.PlaybackActivity;
import com.rcs.socialclub.tv.R;
import static org.robolectric.Shadows.shadowOf;

/** J26: the TV launcher's channel of the app, with its programs, and the Watch Next row. */
@RunWith(AppTestRunner.class)
public class TvLauncherTest {
    /**
     * Gives access to the fake server's store and to activity launching.
     */
    @Rule public AppRule app = new AppRule();

    @Before
    public void deviceHasATvProvider() {
        // Without a provider for the authority, ContentResolver.query returns null and the rows
        // helper would fail on the cursor.
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
    }

    /** Each row of the table: the values of the columns asked, joined by "|". */
    private static List<String> rows(Uri table, String... columns) {
        List<String> rows = new ArrayList<>();
        // All columns, no selection and no sort order, so rows come back in the provider's order;
        // try-with-resources closes the cursor.
        try (Cursor cursor = AppRule.app().getContentResolver().query(table, null, null, null, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (String column : columns) {
                    // A separator goes only between values, so columns _id and display_name give
                    // e.g. "1|Social Club TV"; a null column value is appended as "null".
                    row.append(row.length() > 0 ? "|" : "").append(cursor.getString(cursor.getColumnIndex(column)));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @Test
    public void launcherAskingForProgramsGetsTheChannelWithTheNewestVideos() throws URISyntaxException {
        // The launcher asks an app that is not running for its programs.
        AppRule.app().sendBroadcast(new Intent(TvContract.ACTION_INITIALIZE_PROGRAMS).setPackage(AppRule.app().getPackageName()));
        // The server's videos that are not episodes, newest first.
        List<String> newest = new ArrayList<>();
        // Inserting each match at index 0 reverses the store's order, so the first matching video
        // in the store ends last in the list.
        for (JsonElement element : app.server.store.list("content")) {
            JsonObject item = element.getAsJsonObject();
            if ("video".equals(item.get("type").getAsString()) && !"episode".equals(item.get("video_type").getAsString())) {
                // Same layout as the title, content_id and duration_millis columns; the duration
                // is multiplied from seconds to milliseconds, e.g. 120 gives 120000.
                newest.add(0, item.get("name").getAsString() + "|" + item.get("id").getAsString() + "|" + item.get("duration").getAsInt() * 1000);
            }
        }
        // The app fills the tables asynchronously after the broadcast, so the test waits up to 20
        // seconds for the program count to match.
        AppRule.pumpUntil(() -> rows(TvContract.PreviewPrograms.CONTENT_URI, "_id").size() == newest.size(), 20000);

        List<String> channels = rows(TvContract.Channels.CONTENT_URI, "_id", "display_name", "app_link_intent_uri");
        assertEquals(1, channels.size());
        // split takes a regular expression, so the pipe is escaped; the fields are [0] _id, [1]
        // display_name and [2] app_link_intent_uri.
        String[] channel = channels.get(0).split("\\|");
        assertEquals("Social Club TV", channel[1]);
        assertEquals("section://0", Intent.parseUri(channel[2], Intent.URI_INTENT_SCHEME).getDataString());
        // Each expected row is prefixed with the channel id, so every program must belong to that
        // one channel.
        for (int i = 0; i < newest.size(); i++) {
            newest.set(i, channel[0] + "|" + newest.get(i));
        }
        // Comparing lists checks the order of the programs as well as their values.
        assertEquals(newest, rows(TvContract.PreviewPrograms.CONTENT_URI, "channel_id", "title", "content_id", "duration_millis"));
        // Picking a program opens the app with the video's link.
        String program = rows(TvContract.PreviewPrograms.CONTENT_URI, "intent_uri").get(0);
        assertEquals("video://" + newest.get(0).split("\\|")[2], Intent.parseUri(program, Intent.URI_INTENT_SCHEME).getDataString());
    }

    /** The shown fragment of the type, once it has its view. */
    private static <T extends Fragment> T screen(FragmentActivity activity, Class<T> type) {
        // A one-element array is used because the lambda can only capture effectively final
        // locals.
        Object[] found = new Object[1];
        AppRule.pumpUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // The view must exist so callers can look up its children at once; if several
                // fragments match, the last one in the manager's list wins.
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        }, 10000);
        return type.cast(found[0]);
    }

    @Test
    public void leavingAPlayingVideoPutsItOnWatchNextAtItsPosition() throws URISyntaxException {
        // The launcher shows each program with its picture: the server's video has one.
        app.server.store.find("content", "201").addProperty("thumbnail_url", "{server}/thumbs/201.png");
        // The launcher intent carries the video link, so the app opens on that video's detail
        // screen.
        FragmentActivity main = (FragmentActivity) app.launch(AppRule.launcherIntent().setData(Uri.parse("video://201/Dance")));
        screen(main, VideoDetailFragment.class).getView().findViewById(R.id.play).performClick();
        // Each getNextStartedActivity call takes the next intent from the started queue. This
        // controller is kept so the test can drive the playback activity's lifecycle later.
        ActivityController<PlaybackActivity> playback = Robolectric.buildActivity(PlaybackActivity.class,
                shadowOf(AppRule.app()).getNextStartedActivity()).setup();
        // The next started intent is launched through AppRule; its playbackContainer holds the
        // fragment that owns the player.
        FragmentActivity screen = (FragmentActivity) AppRule.startActivity(shadowOf(AppRule.app()).getNextStartedActivity());
        VideoPlaybackFragment fragment = (VideoPlaybackFragment) screen.getSupportFragmentManager().findFragmentById(R.id.playbackContainer);
        // Waits until the player exists and has played at least 5000 ms.
        AppRule.pumpUntil(() -> fragment.videoFragment.playerView != null && fragment.videoFragment.playerView.player != null
                && fragment.videoFragment.playerView.player.getCurrentPosition() >= 5000, 20000);
        SimpleExoPlayer player = fragment.videoFragment.playerView.player;
        player.setPlayWhenReady(false);
        // Waits for playback to stop so the position no longer moves when it is read.
        AppRule.pumpUntil(() -> !player.isPlaying(), 5000);
        // The position is kept in whole seconds.
        long position = player.getCurrentPosition() / 1000 * 1000;

        // The user leaves the video; its playback screen closes.
        playback.pause().stop().destroy();

        // The Watch Next row must already exist once the playback activity has been destroyed.
        List<String> watchNext = rows(TvContract.WatchNextPrograms.CONTENT_URI, "content_id", "title", "last_playback_position_millis",
                "duration_millis", "watch_next_type");
        // The list's toString has one element, so there must be exactly one row. The position is
        // floored to whole seconds, e.g. 5730 becomes 5000. 120000 is the video's duration in
        // milliseconds.
        assertEquals("[201|Dance Break|" + position + "|120000|" + TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE + "]", watchNext.toString());
        String intent = rows(TvContract.WatchNextPrograms.CONTENT_URI, "intent_uri").get(0);
        // The row's intent opens the video by id alone, without the name segment of the launch
        // link.
        assertEquals("video://201", Intent.parseUri(intent, Intent.URI_INTENT_SCHEME).getDataString());
    }
}
