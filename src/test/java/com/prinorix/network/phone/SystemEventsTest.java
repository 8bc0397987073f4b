/*
 * Checks that system broadcasts reach the app: a ringing-phone broadcast pauses a playing video,
 * and a connectivity change alters the connection parameter of the next server request. Activities
 * the app starts are taken from the shadow application and started by the test itself. A local
 * screen helper waits for fragments in the activity's top-level fragment manager.
 */
package com.prinorix.network.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.playback.ui.VideoPlaybackFragment;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.ui.detail.VideoDetailFragment;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.prinorix.playback.PlaybackActivity;
import com.rcs.socialclub.tv.R;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import androidx.drawerlayout.widget.DrawerLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J29: the device's call and connectivity broadcasts reach the app. */
@RunWith(AppTestRunner.class)
public class SystemEventsTest {
    /**
     * Each test reaches the launched app, the test server and its call log through this rule.
     */
    @Rule public AppRule app = new AppRule();

    /** The shown fragment of the type, once it has its view. */
    private static <T extends Fragment> T screen(FragmentActivity activity, Class<T> type) {
        AppRule.pumpUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    return true;
                }
            }
            return false;
        }, 10000);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError();
    }

    @Test
    public void incomingCallPausesThePlayingVideo() {
        // A launch intent with video data opens that video's detail screen directly, without
        // passing through the home rows.
        FragmentActivity main = (FragmentActivity) app.launch(AppRule.launcherIntent().setData(Uri.parse("video://201/Dance")));
        screen(main, VideoDetailFragment.class).getView().findViewById(R.id.play).performClick();
        Intent playback = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), playback.getComponent().getClassName());
        // PlaybackActivity in turn starts another activity. That one is started next and holds the
        // playback fragment.
        AppRule.startActivity(playback);
        FragmentActivity screen = (FragmentActivity) AppRule.startActivity(shadowOf(AppRule.app()).getNextStartedActivity());
        VideoPlaybackFragment fragment = (VideoPlaybackFragment) screen.getSupportFragmentManager().findFragmentById(R.id.playbackContainer);
        // Each reference is null-checked, because the player view and its player appear some time
        // after the screen starts.
        AppRule.pumpUntil(() -> fragment.videoFragment.playerView != null && fragment.videoFragment.playerView.player != null
                && fragment.videoFragment.playerView.player.isPlaying(), 10000);
        SimpleExoPlayer player = fragment.videoFragment.playerView.player;

        // A ringing phone state is announced the way the system's phone-state broadcast carries
        // it.
        AppRule.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        // playWhenReady turning false is how the test sees that the video was paused.
        AppRule.pumpUntil(() -> !player.getPlayWhenReady(), 5000);
    }

    @Test
    public void connectivityChangeReachesTheAppsRequests() {
        ConnectivityManager connectivity = (ConnectivityManager) AppRule.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A mobile network is set before launch, so the first configuration request already
        // reports "cellular".
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Activity main = app.launch();
        assertEquals("cellular", app.server.callsTo("getconfiguration").get(0).param("connection"));

        // The device moves to Wi-Fi; the next request the app sends says so.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast announces that the device is now on Wi-Fi instead of the mobile network.
        AppRule.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRule.pumpUntil(() -> true, 0);
        // The user opens the videos from the menu.
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppRule.pumpUntil(() -> true, 0);
        List<View> entries = new ArrayList<>();
        ((ViewGroup) main.findViewById(R.id.llMainDrawer)).findViewsWithText((ArrayList<View>) entries, "Videos", View.FIND_VIEWS_WITH_TEXT);
        View entry = entries.get(0);
        while (!entry.isClickable()) {
            entry = (View) entry.getParent();
        }
        // The call count is taken before the click, so the call at this index is the first one the
        // click caused.
        int before = app.server.calls.size();
        entry.performClick();
        AppRule.pumpUntil(() -> app.server.calls.size() > before, 5000);
        // The first request after the switch reports "wifi".
        assertEquals("wifi", app.server.calls.get(before).param("connection"));
    }
}
