/*
 * A frame-layout overlay of playback controls tied to an anchor view and a player. setAnchorView
 * should come first: it follows the anchor's layout changes to copy the anchor's width onto this
 * view, and it re-adds the play/pause button as the only child. show needs a non-null anchor and
 * makes the overlay visible. setMediaPlayer supplies the player; key handling casts it to
 * AdsVideoView to start or pause video, and both setEnabled and show disable the play/pause button
 * when that player cannot pause. Touch, trackball and unhandled keys all call show with a 3000
 * timeout.
 */
package ads.video.controls;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.prinorix.ui.view.adsvideo.AdsVideoView;

@SuppressLint({"HandlerLeak"})
public class AdsMediaController extends FrameLayout {
    public View anchorView;
    public ImageButton playPauseButton;
    public PlaybackControl mediaPlayer;
    // Kept so setAnchorView can remove it from the previous anchor before attaching a new one.
    public OnLayoutChangeListener layoutListener;

    protected AdsMediaController() {
        super(null);
    }

    @Override
    public void onFinishInflate() {
    }

    public void hide() {
        if (this.anchorView == null) {
            return;
        }
    }

    public void showOnce() {
        show(3000);
    }

    public void show(int timeout) {
        if (this.anchorView == null) {
            // Throwing null raises a NullPointerException, so show must follow setAnchorView with
            // a non-null view.
            throw null;
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.getCurrentPosition();
            this.mediaPlayer.getDuration();
        }
        if (this.playPauseButton != null) {
            this.playPauseButton.requestFocus();
        }
        // Re-checks canPause each time the controls appear, so a player that cannot pause leaves
        // the button disabled on every show.
        this.updateExtraButtons();
        int[] location = new int[2];
        this.anchorView.getLocationOnScreen(location);
        // The controls span the anchor's width.
        this.setMinimumWidth(this.anchorView.getWidth());
        this.setVisibility(View.VISIBLE);
    }

    public void setMediaPlayer(PlaybackControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setAnchorView(View anchorView) {
        // Detach from the old anchor first; otherwise the replaced view would keep resizing this
        // controller.
        if (this.anchorView != null) {
            this.anchorView.removeOnLayoutChangeListener(this.layoutListener);
        }

        this.anchorView = anchorView;
        if (this.anchorView != null) {
            this.anchorView.addOnLayoutChangeListener(this.layoutListener = new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int[] location = new int[2];
                    AdsMediaController.this.anchorView.getLocationOnScreen(location);
                    AdsMediaController.this.setMinimumWidth(AdsMediaController.this.anchorView.getWidth());
                }
            });
        }

        LayoutParams frameParams = new LayoutParams(-1, -1);
        // Removing every child first also detaches the button, so addView does not fail on a view
        // that already has a parent, and repeated calls leave one copy.
        this.removeAllViews();
        // The play/pause control is attached again across the whole controller.
        if (this.playPauseButton != null) {
            this.addView(this.playPauseButton, frameParams);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (this.playPauseButton != null) {
            this.playPauseButton.setEnabled(enabled);
        }

        // The button first mirrors the enabled flag, then a player that cannot pause forces it
        // off; an IncompatibleClassChangeError during that check is ignored so super.setEnabled
        // still runs.
        try {
            // The pause button is disabled when the player cannot pause; this applies only to an
            // AdsVideoView player.
            if (this.playPauseButton != null && this.mediaPlayer instanceof AdsVideoView
                    && !((AdsVideoView) this.mediaPlayer).canPause) {
                this.playPauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ignored) {
        }

        super.setEnabled(enabled);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        this.show(3000);
        return false;
    }

    // Returning false leaves the touch unconsumed, so it still reaches other handlers after the
    // controls are shown.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.show(3000);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // True only for the first event of a press: no repeats and action code 0, the platform's
        // down action.
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == 0;

        // Each media branch casts mediaPlayer to AdsVideoView, so those keys need that player
        // type; they return true to consume every event for the key but act only on the first
        // down.
        switch (keyCode) {
            case 79:
            case 85:
            case 62:
                if (uniqueDown) {
                    if (((AdsVideoView) this.mediaPlayer).isVideoPlaying()) {
                        ((AdsVideoView) this.mediaPlayer).pauseVideo();
                    } else {
                        ((AdsVideoView) this.mediaPlayer).startVideo();
                    }

                    this.show(3000);
                }

                return true;
            case 126:
                // Starts only when not already playing, so pressing it during playback changes
                // nothing.
                if (uniqueDown && !((AdsVideoView) this.mediaPlayer).isVideoPlaying()) {
                    ((AdsVideoView) this.mediaPlayer).startVideo();
                    this.show(3000);
                }

                return true;
            case 86:
            case 127:
                // Pauses only while playing, so pressing it while stopped changes nothing.
                if (uniqueDown && ((AdsVideoView) this.mediaPlayer).isVideoPlaying()) {
                    ((AdsVideoView) this.mediaPlayer).pauseVideo();
                    this.show(3000);
                }

                return true;
            case 24:
            case 25:
            case 27:
            case 164:
                // These codes go to the default dispatch untouched, so the platform handles them
                // and the controls are not shown.
                return super.dispatchKeyEvent(event);
            case 4:
            case 82:
                if (uniqueDown) {
                    this.hide();
                }

                return true;
            default:
                // Any other key shows the controls but returns false, leaving the event for other
                // handlers.
                this.show(3000);
                return false;
        }
    }

    private void updateExtraButtons() {
        try {
            if (this.playPauseButton != null && this.mediaPlayer instanceof AdsVideoView
                    && !((AdsVideoView) this.mediaPlayer).canPause) {
                this.playPauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ignored) {
        }
    }

    // Minimal player contract the controller holds; show calls both methods before making itself
    // visible.
    public interface PlaybackControl {
        int getCurrentPosition();

        int getDuration();
    }
}
