/*
 * Turns raw touch events into one high-level gesture callback. onTouch feeds each event to the
 * scale detector and, unless a pinch is under way, to the gesture detector, which report back
 * through the listener methods here. onDown arms gestureStarted, and the tap, fling and pinch-end
 * handlers return early unless it is armed, then disarm it. Each recognised gesture hands the
 * GestureCallback held in eventHolder to a matching consumer singleton.
 */
package app.downloads.gesture;

import static java.lang.Math.abs;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class GestureRouter implements
        View.OnTouchListener,
        ScaleGestureDetector.OnScaleGestureListener,
        GestureDetector.OnGestureListener {

    public interface GestureCallback {
        void onGestureTouch();

        void onCloseRequested();
    }

    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public float lastSpan = 0;
    /**
     * Set on every down and cleared by whichever of tap, fling or pinch end acts first.
     */
    public boolean gestureStarted = false;
    public h.a.t<GestureCallback> eventHolder;

    public GestureRouter(Context context) {
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, this);
        eventHolder = (h.a.t<GestureCallback>) h.a.t.b;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        gestureStarted = true;
        // Returning true lets onTouch consume the down, so the view keeps delivering the rest of
        // the sequence.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        if (!gestureStarted) return false;
        gestureStarted = false;

        GestureCallback callback = eventHolder.a;
        if (callback != null) {
            GestureReleaseConsumer.INSTANCE.accept(callback);
        }

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        if (eventHolder.d()) return false;

        if (!gestureStarted) return false;

        // Disarmed before the thresholds are checked, so a short or slow fling still ends the
        // sequence without a callback.
        gestureStarted = false;

        final float swipeMinDistance = 100;
        final float swipeMinVelocity = 1000;

        // Differences are start minus end, so a negative xdiff means the finger moved right.
        // Example: start x 200 and end x 450 give xdiff -250, and with velocityX 1500 both the 100
        // px and the 1000 px/s limits are passed and the right-swipe consumer runs.
        float xdiff = e1.getX() - e2.getX();
        float ydiff = e1.getY() - e2.getY();

        // When both axes moved the same distance neither branch matches and nothing is reported.
        if (abs(xdiff) > abs(ydiff)) {
            if (abs(xdiff) > swipeMinDistance && abs(velocityX) > swipeMinVelocity) {
                if (xdiff < 0) {
                    GestureCallback callback = eventHolder.a;
                    if (callback != null) {
                        SwipeRightConsumer.INSTANCE.accept(callback);
                    }
                } else {
                    GestureCallback callback = eventHolder.a;
                    if (callback != null) {
                        SwipeLeftConsumer.INSTANCE.accept(callback);
                    }
                }
            }
        } else if (abs(ydiff) > abs(xdiff)) {
            if (abs(ydiff) > swipeMinDistance && abs(velocityY) > swipeMinVelocity) {
                if (ydiff < 0) {
                    GestureCallback callback = eventHolder.a;
                    if (callback != null) {
                        SwipeDownConsumer.INSTANCE.accept(callback);
                    }
                } else {
                    GestureCallback callback = eventHolder.a;
                    if (callback != null) {
                        SwipeUpConsumer.INSTANCE.accept(callback);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Span at the start of the pinch, compared with the final span in onScaleEnd.
        lastSpan = detector.getCurrentSpan();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

        if (eventHolder.d()) return;
        if (!gestureStarted) return;
        gestureStarted = false;

        // A grown span reports a pinch up, and a shrunk or unchanged one reports a pinch in.
        if (lastSpan < detector.getCurrentSpan()) {
            GestureCallback callback = eventHolder.a;
            if (callback != null) {
                GesturePinchUpConsumer.INSTANCE.accept(callback);
            }
        } else {
            GestureCallback callback = eventHolder.a;
            if (callback != null) {
                GesturePinchInConsumer.INSTANCE.accept(callback);
            }
        }
        lastSpan = detector.getCurrentSpan();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        boolean scaled = scaleDetector.onTouchEvent(motionEvent);
        // While a pinch is in progress the gesture detector never sees the event, so no tap or
        // fling is reported mid-pinch.
        if (scaled && scaleDetector.isInProgress()) {
            return true;
        }

        return gestureDetector.onTouchEvent(motionEvent);

    }
}
