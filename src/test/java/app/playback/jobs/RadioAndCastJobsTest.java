package app.playback.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.cast.ChromecastFragment;
import app.content.model.RadioTrack;
import app.radio.player.PlaybackManager;
import app.radio.player.RadioPlayer;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.ui.jobs.BrowseJobsTest;
import com.google.gson.Gson;
import com.prinorix.radio.RadioService;
import com.rcs.socialclub.tv.R;
import android.app.Dialog;
import android.net.Uri;
import app.deeplink.RouteController;
import com.prinorix.app.App;
import org.robolectric.shadows.ShadowDialog;
import java.util.List;
import app.content.config.ConfigurationManager;
import app.form.binding.PlistLoader;
import com.dd.plist.NSDictionary;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.video.PlayerView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The radio (J23), background audio (J24) and the cast button (J40) from the launcher.
 */
@RunWith(AppTestRunner.class)
public class RadioAndCastJobsTest {
    @Rule public AppRule app = new AppRule();

    /**
     * J23: a station's stream plays in the radio service with its notification; the notification's
     * pause pauses it and its play plays again, a phone call taking the audio pauses it, and its
     * stop stops it: the notification goes and the radio bar hides.
     */
    @Test
    public void radioPlaysWithNotificationControlsAndPausesForACall() {
        FragmentActivity main = (FragmentActivity) app.launch();
        View radioBar = main.findViewById(R.id.global_radio_icon);
        String stream = "http://" + app.server.host() + "/getmedia?id=500&file=mp3";
        // The shadow player prepares only data sources registered with media info; this one lasts
        // an hour (3600000 ms) and prepares at once (delay 0).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // The station's track is the radio's current one (nothing in the app sets it), and the
        // system delivers the radio's start intent to its service.
        PlaybackManager.getInstance().currentTrack = new Gson().fromJson("{\"stationId\":\"500\",\"name\":\"Pop Hits\",\"artist\":\"The Band\"}", RadioTrack.class);
        RadioService service = (RadioService) app.startService(new Intent(main, RadioService.class)
                .setAction("com.prinorix.radio.action_radio_start").putExtra("radio_data_source", stream)
                .putExtra("radio_artist", "The Band"));
        AppRule.pumpUntil(radioBar::isShown, 5000);
        MediaPlayer player = ((RadioPlayer) service.player).mediaPlayer;
        assertTrue(player.isPlaying());
        // 199 is the id the radio service posts its notification under; every later lookup here
        // uses it.
        Notification shown = notification(199);
        assertEquals("Pop Hits", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The Band", shown.extras.getString(Notification.EXTRA_TEXT));

        tap(shown, "Pause");
        AppRule.pumpUntil(() -> !player.isPlaying(), 5000);
        tap(notification(199), "Play");
        AppRule.pumpUntil(player::isPlaying, 5000);

        // A call takes the audio for a while: the radio pauses.
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // A transient focus loss is what a call causes. Nothing is pumped before the next check,
        // so the radio must pause inside the focus listener itself.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.isPlaying());

        tap(notification(199), "Stop");
        AppRule.pumpUntil(() -> !radioBar.isShown(), 5000);
        // Stopping also clears the radio's current track, not only the player and the
        // notification.
        assertNull(PlaybackManager.getCurrentTrack());
        assertNull(notification(199));
    }

    /** J23: starting another station replaces the stream: the first one stops and only the new one plays. */
    @Test
    public void anotherStationsStartStopsTheFirstStream() {
        FragmentActivity main = (FragmentActivity) app.launch();
        String first = "http://" + app.server.host() + "/getmedia?id=500&file=mp3";
        String second = "http://" + app.server.host() + "/getmedia?id=501&file=mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        RadioService service = (RadioService) app.startService(new Intent(main, RadioService.class)
                .setAction("com.prinorix.radio.action_radio_start").putExtra("radio_data_source", first));
        MediaPlayer firstPlayer = ((RadioPlayer) service.player).mediaPlayer;
        AppRule.pumpUntil(firstPlayer::isPlaying, 5000);

        app.startService(new Intent(main, RadioService.class)
                .setAction("com.prinorix.radio.action_radio_start").putExtra("radio_data_source", second));
        // The player is read again after the second start because the service may hold a new one.
        // The first reference is kept to check that it no longer plays.
        MediaPlayer secondPlayer = ((RadioPlayer) service.player).mediaPlayer;
        AppRule.pumpUntil(secondPlayer::isPlaying, 5000);
        // This reads the shadow's state rather than calling isPlaying, so a paused, stopped or
        // released first player all pass.
        assertTrue(shadowOf(firstPlayer).getState() != ShadowMediaPlayer.State.STARTED);
    }

    /**
     * J24: the video's audio plays on in the playback service once the user leaves the app, with
     * its media notification, whose pause and play act on the player.
     */
    @Test
    public void videoAudioPlaysOnInTheBackgroundWithItsMediaSession() {
        FragmentActivity main = (FragmentActivity) app.launch();
        // The playback service is bound before playback starts, so this instance is the one the
        // player screen uses.
        PlaybackServiceImpl service = (PlaybackServiceImpl) app.bindable(PlaybackServiceImpl.class);
        BrowseJobsTest.row(main, "301").recyclerView.getChildAt(0).performClick();
        PlaybackJobsTest.screen(main, app.ui.detail.VideoDetailFragment.class).getView().findViewById(R.id.play).performClick();
        FullScreenPlaybackActivity screen = PlaybackJobsTest.openPlayback();
        // Robolectric records started services but never runs them, so the player screen's start
        // intent is delivered here.
        app.startService(lastStartedService());
        PlayerView playerView = PlaybackJobsTest.playerView(screen);
        AppRule.pumpUntil(() -> playerView.player != null && playerView.player.isPlaying(), 10000);
        SimpleExoPlayer player = playerView.player;

        AppRule.leaveApp();
        // 7556756 is the id of the playback service's media notification.
        Notification shown = notification(7556756);
        assertEquals("Drum Lesson", shown.extras.getString(Notification.EXTRA_TITLE));
        // The position must move on by more than a second after the user leaves. That proves the
        // audio really plays, not only that playWhenReady stays set.
        long left = player.getCurrentPosition();
        AppRule.pumpUntil(() -> player.getCurrentPosition() > left + 1000, 5000);
        assertTrue(player.isPlaying());

        tap(notification(7556756), "Pause");
        // The pause is checked through playWhenReady, which a pause clears even while the player
        // still reports its buffered state.
        AppRule.pumpUntil(() -> !player.getPlayWhenReady(), 5000);
        tap(notification(7556756), "Play");
        AppRule.pumpUntil(player::getPlayWhenReady, 5000);
    }

    /**
     * Background audio off: the video pauses when the user leaves the app, and no media
     * notification shows.
     */
    @Test
    public void videoPausesWhenTheUserLeavesWithBackgroundAudioOff() {
        FragmentActivity main = (FragmentActivity) app.launch();
        NSDictionary constants = new NSDictionary();
        constants.put("video_background_audio_enabled", false);
        // The flag goes into the remote config before the video opens.
        new PlistLoader().populate(ConfigurationManager.remoteConfig, constants);
        BrowseJobsTest.row(main, "301").recyclerView.getChildAt(0).performClick();
        PlaybackJobsTest.screen(main, app.ui.detail.VideoDetailFragment.class).getView().findViewById(R.id.play).performClick();
        FullScreenPlaybackActivity screen = PlaybackJobsTest.openPlayback();
        PlayerView playerView = PlaybackJobsTest.playerView(screen);
        AppRule.pumpUntil(() -> playerView.player != null && playerView.player.isPlaying(), 10000);
        SimpleExoPlayer player = playerView.player;

        AppRule.leaveApp();
        AppRule.pumpUntil(() -> !player.getPlayWhenReady(), 5000);
        // No notification is posted under the media notification's id at all.
        assertNull(notification(7556756));
    }

    /**
     * Radio rules: an age-restricted station is locked while the radio lock is on, as it is unless
     * a parent turns it off; a station chosen by a signed-out user asks to sign in first.
     */
    @Test
    public void ageRestrictedStationIsLockedAndSignedOutUserIsAskedToSignIn() {
        // The session is stored before launch, so the deep link is handled for a signed-in user.
        PlaybackJobsTest.signedIn(app, "mia", "secret1");
        FragmentActivity main = (FragmentActivity) app.launch(AppRule.launcherIntent().setData(Uri.parse("station://502/Late")));
        AppRule.pumpUntil(() -> shownDialog().contains(main.getString(R.string.radio_locked)), 10000);
        ShadowDialog.getLatestDialog().dismiss();

        // The app stays running; the same link is routed again after signing out.
        App.instance.logout();
        RouteController.routeString("station://502/Late");
        AppRule.pumpUntil(() -> shownDialog().contains(main.getString(R.string.radio_anonymous)), 10000);
    }

    /** J23: a station stopped from its notification while its stream still loads stays silent. */
    @Test
    public void radioStoppedWhileItsStreamLoadsStaysSilent() {
        FragmentActivity main = (FragmentActivity) app.launch();
        String stream = "http://" + app.server.host() + "/getmedia?id=500&file=mp3";
        // The stream takes 2000 ms to prepare, so the stop tapped next lands while it is still
        // loading.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(3600000, 2000));
        PlaybackManager.getInstance().currentTrack = new Gson().fromJson("{\"stationId\":\"500\",\"name\":\"Pop Hits\"}", RadioTrack.class);
        RadioService service = (RadioService) app.startService(new Intent(main, RadioService.class)
                .setAction("com.prinorix.radio.action_radio_start").putExtra("radio_data_source", stream));
        MediaPlayer player = ((RadioPlayer) service.player).mediaPlayer;
        tap(notification(199), "Stop");
        // Advancing the clock by 5 s passes the 2 s preparation, so a start that came late after
        // the stop would show up here.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertFalse(player.isPlaying());
    }

    /** The texts of the dialog on screen. */
    static List<String> shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog, or one already dismissed, this returns an empty list, so callers can
        // poll it with contains.
        return dialog == null || !dialog.isShowing() ? List.of() : AppRule.visibleTexts(dialog.getWindow().getDecorView());
    }

    /**
     * J40: the video page carries the cast button, hidden since casting is off; its click only
     * plays the connecting animation.
     */
    @Test
    public void castButtonStaysHiddenAndOnlyAnimates() {
        FragmentActivity main = (FragmentActivity) app.launch();
        BrowseJobsTest.row(main, "301").recyclerView.getChildAt(0).performClick();
        ChromecastFragment page = PlaybackJobsTest.screen(main, app.ui.detail.VideoDetailFragment.class);
        View cast = page.getView().findViewById(R.id.chromeCastButton);
        assertEquals(View.GONE, cast.getVisibility());

        cast.performClick();
        // The click starts the background animation even though the button is gone.
        assertTrue(((AnimationDrawable) cast.getBackground()).isRunning());
    }

    static Intent lastStartedService() {
        List<Intent> started = shadowOf(AppRule.app()).getAllStartedServices();
        // This fails with an index error when no service was started.
        return started.get(started.size() - 1);
    }

    /** The posted notification with the id, or null. */
    static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) AppRule.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // This is null when nothing is posted under the id.
        return shadowOf(manager).getNotification(id);
    }

    /** Taps the notification's action with the title; the service runs what it starts. */
    void tap(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            // contentEquals is used because the action title is a CharSequence.
            if (title.contentEquals(action.title)) {
                // The count is taken before sending, so the wait below sees a new start intent
                // rather than an earlier one.
                int before = shadowOf(AppRule.app()).getAllStartedServices().size();
                try {
                    action.actionIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // A canceled intent fails the test.
                    throw new AssertionError(e);
                }
                AppRule.pumpUntil(() -> shadowOf(AppRule.app()).getAllStartedServices().size() > before, 5000);
                // The service started by the action is run by hand, since Robolectric does not run
                // it.
                app.startService(lastStartedService());
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }
}
