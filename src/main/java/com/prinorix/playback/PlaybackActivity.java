/*
 * Hosts the playback fragment for a Video passed in the intent and picks a resolution value from
 * the requested orientation extra. onCreate reads the orientation before super.onCreate and adds
 * the fragment only on first creation. While resumed, an UpgradeFragment acting as the navigator
 * points at this activity and is the RouteController routing listener. onPause detaches both, and
 * onDestroy drops it and ends the playback manager's single session. Back cancels playback in the
 * hosted fragment instead of finishing the activity.
 */
package com.prinorix.playback;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.main.handlers.BaseActivity;
import app.content.model.Video;
import app.deeplink.ActivityNavigator;
import app.deeplink.RouteController;
import app.playback.ui.ContainerFragmentMapper;
import app.playback.ui.ContainerFragmentPredicate;
import app.playback.ui.UpgradeFragment;
import app.playback.ui.VideoPlaybackFragment;

import h.a.t;
import timber.log.Timber;

/**
 * Activity that hosts a {@link VideoPlaybackFragment}
 */
public class PlaybackActivity extends BaseActivity  {

    public static final int NO_VALUE = 0;

    public UpgradeFragment controller;

    public int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    /**
     * Only logs the requested value and the current requested orientation; it never changes the
     * screen orientation.
     */
    public final void updateOrientation(int value) {

        Timber.d("updateOrientation %s", value);
        Timber.d("updateOrientation on TV currentOrientation %s", getRequestedOrientation());
    }

    @Override
    public void onBackPressed() {
        Timber.d("onBackPressed");
        // super.onBackPressed is not called, so with no playback fragment in the container back
        // does nothing.
        VideoPlaybackFragment fragment = findPlaybackFragment().a;
        if (fragment != null) {
            fragment.cancelPlayback();
        }
    }

    public final t<VideoPlaybackFragment> findPlaybackFragment() {
        // The fragment in playbackContainer goes through ContainerFragmentPredicate and
        // ContainerFragmentMapper before use; callers read the field a and null-check it.
        t result = t.h(getSupportFragmentManager().findFragmentById(R.id.playbackContainer))
                .a(ContainerFragmentPredicate.INSTANCE)
                .f(ContainerFragmentMapper.INSTANCE);
        if (!result.e()) {
            result = t.b;
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Timber.d("onCreate");

        this.controller = new UpgradeFragment();

        // With no param_orientation extra this falls back to sensor landscape.
        this.orientation = getIntent().getIntExtra("param_orientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        updateOrientation(orientation);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_fullscreen);

        // Any orientation other than sensor portrait keeps 4; sensor portrait selects 3. The value
        // goes to VideoPlaybackFragment.newInstance.
        int resolution = 4;

        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            resolution = 3;
        }

        // If the extra is missing this is null and goes to newInstance as is.
        Video video = (Video) getIntent().getSerializableExtra("param_video");

        // On recreation the FragmentManager restores the fragment, and adding again would stack a
        // second one in the container.
        if (savedInstanceState == null) {
            FragmentManager tx = getSupportFragmentManager();
            FragmentTransaction ft = tx.beginTransaction();
            Fragment frag = VideoPlaybackFragment.newInstance(video, resolution);
            ft.add(R.id.playbackContainer, frag, "SimplePlaybackFragment");
            // commitAllowingStateLoss does not throw if state was already saved, but such a
            // transaction is not kept across a restore.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        // Runs on every destroy, including recreation after a configuration change, so the session
        // ends then too.
        App.instance.component.playbackManager().destroySingleSession();
        // Clearing controller makes any later onPause or onResume skip the navigator steps.
        this.controller = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        updateOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        ActivityNavigator navi = controller;
        if (navi != null) {
            // While paused, routing no longer reaches this activity, and the navigator no longer
            // holds it.
            RouteController.setRoutingListener(null);
            navi.activity = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        updateOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ActivityNavigator navi = controller;
        if (navi != null) {
            // Attaching the activity before registering the listener means routes arrive only once
            // the navigator can reach it.
            navi.activity = this;
            RouteController.setRoutingListener(controller);
        }
    }
}
