/*
 * Abstract frame around the on-screen controls of an ExoPlayer. Subclasses supply visibility, key,
 * focus, binding and listener handling, and this class adds the show/hide toggle, gesture routing
 * and a delay for the hide runnable that follows the playback position. The only state kept here
 * is the resize mode and the one hide runnable.
 */
package app.player.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import app.content.model.Video;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

public abstract class PlayerFrame extends FrameLayout {

    public static final int DEFAULT_RESIZE_MODE = 0;
    public int resizeMode = DEFAULT_RESIZE_MODE;

    public interface SeekListener {
    }

    /**
     * A single Runnable, reused for every post made by scheduleHide, that forwards to
     * hideRunnableAction.
     */
    public final Runnable hideRunnable = this::hideRunnableAction;

    public PlayerFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract boolean isControlsVisible();

    public abstract void restartAutoHide();

    public abstract boolean isPlaying();

    public abstract void togglePlayPause();

    public abstract void setSeekDispatcher(PlayerFrame.SeekListener dispatcher);

    public abstract void bindPlayer(ExoPlayer player, Video video);

    public abstract void setControlsListener(ControlsListener listener);

    public abstract Player.Listener getListener();

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void showControls();

    public abstract boolean onKey(KeyEvent event);

    public abstract boolean onFocusChange(boolean hasFocus);

    public abstract void setResizeMode(int resize);

    public abstract void setVisibilityListener(VisibilityListener listener);

    public abstract void hideControls();

    public abstract void hideRunnableAction();

    /**
     * Shows hidden controls and hides shown ones.
     */
    public void toggle() {
        if (isControlsVisible()) {
            hideControls();
        } else {
            showControls();
        }
    }


    /**
     * Hands a gesture to the controls: while playback is under way they take it, and the primary
     * action (true) shows them.
     */
    public boolean sendCallback(boolean show) {
        boolean underWay = isPlaying();
        if (show && underWay) {
            showControls();
        }
        // Returns the playing state whether or not show is set.
        return underWay;
    }



    public abstract void setAspectListener(AspectListener listener);

    public abstract void setPlayPauseListener(PlayPauseListener listener);

    public abstract void setResetOrientationListener(ResetOrientationListener listener);

    public abstract ControlsListener getPlaybackControlsListener();

        public int getResizeMode() {
        return this.resizeMode;
    }

    public void scheduleHide(long position, Player player) {
        // A null player counts as state 1, the ExoPlayer idle state; idle and ended (4) post
        // nothing.
        int state = player == null ? 1 : (player.getPlaybackState());
        if (state != 1 && state != 4) {
            // Only when the player is set to play and state is 3 is the delay aligned to the grid.
            boolean shouldShowBrightness = player.getPlayWhenReady() && state == 3;

            long timeInWaitingForNextSampleOrBuffering = 500;
            // While playing, align the next run to the 500 ms grid
            if (shouldShowBrightness) {
                // Example: a position of 1230 ms gives 500 - 230 = 270 ms; a position of 1460 ms
                // gives 40, which is under 100, so 540 ms. When buffering or paused, the delay
                // stays a flat 500 ms.
                timeInWaitingForNextSampleOrBuffering = timeInWaitingForNextSampleOrBuffering - (position % timeInWaitingForNextSampleOrBuffering);
                if (timeInWaitingForNextSampleOrBuffering < 100) {
                    timeInWaitingForNextSampleOrBuffering += 500;
                }
            }
            postDelayed(hideRunnable, timeInWaitingForNextSampleOrBuffering);

        }
    }

    public interface ControlsListener {
    }


    public interface ResetOrientationListener {
        void resetOrientation();
    }



    public interface VisibilityListener {
    }

    public interface AspectListener {
    }

    public interface PlayPauseListener {
    }
}
