/*
 * Hosts a VideoPlaybackFragment in playbackContainer of the fullscreen layout, and creates it only
 * on first creation so that a recreated activity keeps the fragment restored by the
 * FragmentManager. Key events go first to an optional keyHandler and fall through to default
 * dispatch. Back presses cancel playback in the hosted fragment instead of running the default
 * back handling.
 */
package com.prinorix.playback;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.playback.ui.PlaybackBaseActivity;
import app.playback.ui.VideoPlaybackFragment;
import timber.log.Timber;

/**
 * FullScreen activity that hosts a {@link VideoPlaybackFragment}
 */
public class FullScreenPlaybackActivity extends PlaybackBaseActivity {

    /**
     * Returns true when it consumed the event, which stops the default dispatch.
     */
    public interface KeyEventHandler {
        boolean handleKeyEvent(KeyEvent event);
    }

    public static final int NO_VALUE = 0;

    public KeyEventHandler keyHandler;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyHandler != null) {
            // The || short-circuits, so default dispatch runs only when the handler returns false.
            return keyHandler.handleKeyEvent(event) || super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.playbackContainer);
        // super.onBackPressed is not called, so back never finishes the activity here; if the
        // container holds any other fragment, back does nothing.
        if (fragment instanceof VideoPlaybackFragment) {
            ((VideoPlaybackFragment) fragment).cancelPlayback();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_fullscreen);
        Timber.d("onCreate");

        // On recreation the FragmentManager has already restored the fragment, and replacing it
        // again would throw away its restored state.
        if (savedInstanceState == null) {
            FragmentManager tx = getSupportFragmentManager();
            FragmentTransaction ft = tx.beginTransaction();
            Fragment frag = new VideoPlaybackFragment();
            Bundle args = new Bundle();
            args.putInt("param_video_size", 2);
            frag.setArguments(args);
            ft.replace(R.id.playbackContainer, frag, null);
            ft.commit();
        }
    }

}
