/*
 * Draws a video trim bar over a strip of thumbnails and turns drags on it into a start time and an
 * end time. The bar has two draggable end thumbs, a playback marker between them, and cut lines
 * drawn between the end thumbs. Thumb positions are pixels measured from the left edge of the
 * content area, inside horizontalPadding. Each accepted move reweights the left, middle and right
 * overlay layers. It then converts the thumb positions into minValue and maxValue, in the same
 * unit as totalDuration. The time setters map values back to pixels and need the view laid out
 * first. minThumb, maxThumb and middleThumb are not created in the constructor, so they must be
 * assigned before the first draw or touch.
 */
package com.prinorix.videorecording.trim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rcs.socialclub.tv.R;

import app.core.trim.ui.TrimLayoutListener;

public class TrimProgressView extends FrameLayout {

    /**
     * MIN and MAX bound the kept range. MIDDLE marks the playback position and is never hit-tested
     * in onTouchEvent, so only code can move it.
     */
    public enum ThumbKind {
        MIN,
        MIDDLE,
        MAX,
    }

    /**
     * draw picks a drawable from the state. HIDDEN draws nothing, and hitTest rejects both HIDDEN
     * and DISABLED, so those thumbs cannot be dragged.
     */
    public enum ThumbState {
        NORMAL,
        PRESSED,
        DISABLED,
        HIDDEN,
    }

    /**
     * position is in content coordinates. horizontalPadding is added when drawing and subtracted
     * from touch x when hit testing. As an inner class, Thumb reads the view's fields and the
     * other thumbs directly.
     */
    public class Thumb {
        public final ThumbKind type;
        public int position;
        public int halfWidth;

        public ThumbState state;
        public NinePatchDrawable normalDrawable;
        public NinePatchDrawable pressedDrawable;
        public NinePatchDrawable disabledDrawable;

        public Thumb(ThumbKind kind, int currentPosition, int _normal, int _pressed, int _disabled) {
            position = currentPosition;
            // Each resource id must name a nine-patch, otherwise the cast throws
            // ClassCastException.
            normalDrawable = (NinePatchDrawable) getResources().getDrawable(_normal);
            pressedDrawable = (NinePatchDrawable) getResources().getDrawable(_pressed);
            disabledDrawable = (NinePatchDrawable) getResources().getDrawable(_disabled);
            // Both widths are 64, so halfWidth is 32 for every kind.
            halfWidth = kind == ThumbKind.MIDDLE ? thumb_middle_width / 2 : thumb_width / 2;
            state = ThumbState.NORMAL;
            type = kind;
        }


        public void draw(Canvas canvas) {
            final NinePatchDrawable drawable;
            if (state == ThumbState.HIDDEN) {
                return;
            }
            // HIDDEN has already returned above, so default and NORMAL share the normal drawable.
            switch (state) {
                default:
                case NORMAL:
                    drawable = normalDrawable;
                    break;
                case PRESSED:
                    drawable = pressedDrawable;
                    break;
                case DISABLED:
                    drawable = disabledDrawable;
                    break;
                case HIDDEN:
                    drawable = null;
                    break;
            }
            if (drawable == null) {
                return;
            }

            if (type == ThumbKind.MIDDLE ) {
                drawable.setBounds(computeBounds());
                drawable.draw(canvas);
            } else {
                drawable.setBounds(computeBounds());
                drawable.draw(canvas);
            }
        }

        /**
         * Uses trimLayout's bottom padding as an inset: MIN shifts right by it and MAX shifts left
         * by it, so the handles sit inside the frame. Vertically, every thumb reaches
         * thumProgressBorderWidth beyond rootLayout's top and bottom, less the inset. For example,
         * at position 100 with halfWidth 32, padding 32 and inset 4, MIN spans x 104 to 168 and
         * MAX spans 96 to 160.
         */
        public final Rect computeBounds() {
            final int diff = trimLayout.getPaddingBottom();
            if (type == ThumbKind.MIN) {
                return new Rect(
                        position - halfWidth + horizontalPadding + diff,
                        rootLayout.getTop() - thumProgressBorderWidth + diff,
                        position + halfWidth + horizontalPadding + diff,
                        rootLayout.getBottom() + thumProgressBorderWidth - diff);
            } else if (type == ThumbKind.MAX) {
                return new Rect(
                        position - halfWidth + horizontalPadding - diff,
                        rootLayout.getTop() - thumProgressBorderWidth + diff,
                        position + halfWidth + horizontalPadding - diff,
                        rootLayout.getBottom() + thumProgressBorderWidth - diff);
            } else {
                return new Rect(
                        position - halfWidth + horizontalPadding,
                        rootLayout.getTop() - thumProgressBorderWidth + diff,
                        position + halfWidth + horizontalPadding,
                        rootLayout.getBottom() + thumProgressBorderWidth - diff);
            }

        }

        /**
         * The hit area spans the view's full height and widens by touchPadding on each side. At
         * halfWidth 32 and padding 20, a thumb at 100 accepts x from 80 to 184. x is in view
         * coordinates and is shifted by horizontalPadding to match position.
         */
        public boolean hitTest(int x, int y) {
            if (state == ThumbState.HIDDEN || state == ThumbState.DISABLED) {
                return false;
            }
            Rect hitArea = new Rect(position - halfWidth - touchPadding,
                    0,
                    position + halfWidth + touchPadding,
                    getHeight());
            return hitArea.contains(x - horizontalPadding, y);
        }

        /**
         * Rejected moves leave position untouched, so a fast drag past a limit leaves the thumb at
         * its last accepted spot. Only accepted MIN or MAX moves update the layers and the values.
         * seek decides whether the video is also sought and its label refreshed.
         */
        public void moveTo(int x, boolean seek) {
            final boolean moved;
            if (type == ThumbKind.MIN) {
                // MIN must stay at or right of 0 and left of MAX, with a gap strictly greater than
                // minAllowedWidth. With MAX at 700 and minAllowedWidth 200, the largest accepted x
                // is 499.
                if (x >= 0 && x < maxThumb.position && maxThumb.position - x > minAllowedWidth) {
                    position = x;
                    moved = true;
                } else {
                    moved = false;
                }
            } else if (type == ThumbKind.MAX) {
                //两个滑块之间的距离必须大于最小区域宽度
                final int dis = x - minThumb.position;
                // The right limit is the content width, the view width minus both paddings. This
                // is the same width the time setters scale against.
                if (x <= (getWidth() - horizontalPadding * 2)
                        && x > minThumb.position
                        && dis > minAllowedWidth) {
                    position = x;
                    moved = true;
                } else {
                    moved = false;
                }
            } else {
                // The middle thumb ignores positions outside the MIN to MAX span. It sets moved to
                // false, so it never reweights layers or changes values.
                if (x >= minThumb.position && x <= maxThumb.position) {
                    position = x;
                }
                moved = false;
            }
            if (moved) {
                final ThumbKind source = type;
                // Weights are fractions of bottomLayer's width. With a width of 1000, MIN at 200
                // and MAX at 700, midStart is 0.2, midRight is 0.3 and the middle weight is 0.5.
                float midStart = minThumb.position == 0 ? 0 : (float) minThumb.position / bottomLayer.getWidth();
                float midRight = maxThumb.position == 0 ? 0 : (float) (bottomLayer.getWidth() - maxThumb.position) / bottomLayer.getWidth();

                LinearLayout.LayoutParams minParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, midStart);
                float weight = 1.0f - midStart - midRight;
                LinearLayout.LayoutParams midParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
                // If MAX lies past bottomLayer's width, midRight would be negative, so the right
                // weight is clamped to 0.
                LinearLayout.LayoutParams maxParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, midRight < 0 ? 0 : midRight);

                leftLayer.setLayoutParams(minParams);
                middleLayer.setLayoutParams(midParams);
                rightLayer.setLayoutParams(maxParams);

                // Continuing the example with totalDuration 10000, minV is 2000 and maxV is 10000
                // - 3000 = 7000.
                final int minV = (int) (midStart * totalDuration);
                final int maxV = totalDuration - (int)((midRight < 0 ? 0 : midRight) * totalDuration);
                if (trimSeekListener != null) {
                    if (source == ThumbKind.MIN) {
                        // The listener is cast to VideoTrimActivity, so any listener set here must
                        // be that activity. Calls from the setters pass seek false, which skips
                        // the seek and the label update.
                        VideoTrimActivity activity = (VideoTrimActivity) trimSeekListener;
                        if (seek) {
                            activity.videoView.seekTo(minV);
                            activity.minPosText.setText(activity.formatTime(minV));
                        }
                    } else if (source == ThumbKind.MAX) {
                        VideoTrimActivity activity = (VideoTrimActivity) trimSeekListener;
                        if (seek) {
                            activity.videoView.seekTo(maxV);
                            activity.maxPosText.setText(activity.formatTime(maxV));
                        }
                    }
                }
                // The values are stored whether or not seek was requested, so getMinValue and
                // getMaxValue follow every accepted move.
                minValue = minV;
                maxValue = maxV;
            }
        }
    }

    /**
     * An empty marker type. The code that uses it casts it to VideoTrimActivity to reach the
     * player and labels.
     */
    public interface TrimSeekListener {
    }


    /**
     * Added on each side of a thumb's half width to enlarge its touch area beyond the drawn
     * handle.
     */
    private int touchPadding =        20;
    /**
     * Scale for minValue and maxValue. It stays 100 until setTotalMaxValue supplies the real
     * duration.
     */
    public int totalDuration       = 100;
    /**
     * maxValue is the end time kept and minValue is the start time. Both are set by moveTo on
     * accepted moves and by the setters.
     */
    public int maxValue = 0;
    public int minValue = 0;

    //所有Thumb的宽度
    private final int thumb_width = 64;
    private final int thumb_middle_width = 64;

    //  盒子的左右上下留白，分别+32px
    public int horizontalPadding =  32;
    //  提供给外部用
    public int minAllowedValue = 0;
    //  用于代码计算
    //最小区域宽度（除去最大和最小的滑块）
    public int minAllowedWidth = 0;

    //剪切线条的厚度
    private int thumProgressBorderWidth     = 15;

    public Thumb minThumb;
    public Thumb maxThumb;
    public Thumb middleThumb;

    public View    rootLayout;
    public View    bottomLayer;
    public View    rightLayer;
    public View    leftLayer;
    public View    middleLayer;
    public LinearLayout    weightLayout;
    public View trimLayout;

    public final Paint     backgroundPaint         = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint     cutLinePaint            = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Set on ACTION_DOWN when a thumb is hit and cleared on UP or CANCEL. MOVE events only drag
     * while it is non-null.
     */
    public        Thumb     pressedThumb = null;
    public TrimSeekListener trimSeekListener;

    public TrimProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootLayout = inflater.inflate(R.layout.view_trim_progress, null);
        addView(rootLayout);

        leftLayer = rootLayout.findViewById(R.id.left_layer);
        middleLayer = rootLayout.findViewById(R.id.middle_layer);
        rightLayer = rootLayout.findViewById(R.id.right_layer);
        bottomLayer = rootLayout.findViewById(R.id.bottom_layer);
        weightLayout = rootLayout.findViewById(R.id.weight_layout);
        trimLayout = rootLayout.findViewById(R.id.trim_layout);

        // The same 32 px padding on all four sides. Thumb positions are offset by this horizontal
        // amount in computeBounds, hitTest and onTouchEvent.
        setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);
        //  只有在测量完成后，才能获取获取View的宽度
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new TrimLayoutListener(this));
    }

    /**
     * While playing, only the middle marker shows and the end thumbs are DISABLED, so they cannot
     * be grabbed. When paused, the marker is hidden and the ends become draggable again.
     */
    public void setPlaying(boolean playing) {
        if (playing) {
            middleThumb.state = ThumbState.NORMAL;
            minThumb.state = ThumbState.DISABLED;
            maxThumb.state = ThumbState.DISABLED;
            trimLayout.setBackground(getResources().getDrawable(R.drawable.trim_bg_play));
            rightLayer.setBackground(new ColorDrawable(getResources().getColor(R.color.trim_overlay_play)));
            leftLayer.setBackground(new ColorDrawable(getResources().getColor(R.color.trim_overlay_play)));
        } else {
            middleThumb.state = ThumbState.HIDDEN;
            minThumb.state = ThumbState.NORMAL;
            maxThumb.state = ThumbState.NORMAL;
            trimLayout.setBackground(getResources().getDrawable(R.drawable.trim_bg_normal));
            rightLayer.setBackground(new ColorDrawable(getResources().getColor(R.color.trim_overlay_normal)));
            leftLayer.setBackground(new ColorDrawable(getResources().getColor(R.color.trim_overlay_normal)));
        }
        invalidate();
    }

    /**
     * Children draw first, so the marker, cut lines and thumbs appear over the thumbnail strip.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The layout editor preview skips the thumb drawing.
        if (isInEditMode()) {
            return;
        }

        //  画上下的剪切线条
        cutLinePaint.setColor(getResources().getColor(R.color.trim_cut_line_normal));
        cutLinePaint.setStyle(Paint.Style.FILL);
        middleThumb.draw(canvas);
        final int diff = trimLayout.getPaddingBottom();
        // The top and bottom lines run between the MIN and MAX positions. Each is
        // thumProgressBorderWidth tall, just outside rootLayout's top and bottom, using the same
        // inset as the thumb bounds.
        final Rect topRect = new Rect(minThumb.position + horizontalPadding,
                rootLayout.getTop() - thumProgressBorderWidth + diff,
                maxThumb.position + horizontalPadding,
                rootLayout.getTop() + diff);

        final Rect bottomRect = new Rect(minThumb.position + horizontalPadding,
                rootLayout.getBottom() - diff,
                maxThumb.position + horizontalPadding,
                rootLayout.getBottom() + thumProgressBorderWidth - diff);

        canvas.drawRect(topRect, cutLinePaint);
        canvas.drawRect(bottomRect, cutLinePaint);

        // The end thumbs draw last so they cover the line ends.
        minThumb.draw(canvas);
        maxThumb.draw(canvas);
    }


    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Returns true for the events it handles, so the rest of the gesture keeps arriving here. A
     * down that hits no thumb goes to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // MIN is tested first, so where the MIN and MAX touch areas overlap, MIN is
                // picked.
                if (minThumb.hitTest(x, y)) {
                    pressedThumb = minThumb;
                } else if (maxThumb.hitTest(x, y)) {
                    pressedThumb = maxThumb;
                } else {
                    pressedThumb = null;
                }

                // Only handle thumb presses.
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                pressedThumb.state = ThumbState.PRESSED;
                invalidate();
                if (trimSeekListener != null) {
                    ((VideoTrimActivity)trimSeekListener).setPlayButtonHidden(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                // Move the dragged thumb to the touched location.
                pressedThumb.moveTo(x - horizontalPadding, true);
                invalidate();
                break;
            // Cancel resets the pressed thumb and shows the play button again, like ACTION_UP.
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    pressedThumb.state = ThumbState.NORMAL;
                }
                pressedThumb = null;
                if (trimSeekListener != null) {
                    ((VideoTrimActivity)trimSeekListener).setPlayButtonHidden(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                pressedThumb.state = ThumbState.NORMAL;
                pressedThumb = null;
                invalidate();
                if (trimSeekListener != null) {
                    ((VideoTrimActivity)trimSeekListener).setPlayButtonHidden(false);
                }
                break;
        }
        return true;
    }

    public void setMaxValue(int value) {
        if (getWidth() == 0) {
            throw new IllegalStateException("view does not have size yet");
        }
        // The value is time trimmed from the end: passing 0 puts MAX at the full duration. The
        // pixel position maps onto the content width, matching the limit in moveTo.
        maxValue = totalDuration - value;
        // With totalDuration 10000 and value 0, ptg is 1 and MAX goes to the full content width.
        // If moveTo accepts the position, it recomputes maxValue from the layer weights, replacing
        // the value set here.
        final float ptg = (float) maxValue / totalDuration;

        final int position = (int) ((getWidth() - horizontalPadding * 2) * ptg);
        maxThumb.moveTo(position, false);
    }

    public void setMiddle(int value) {
        final float ptg = (float) value / totalDuration;
        // The middle thumb maps time onto the content width, like setMinValue and setMaxValue.
        final int position = (int) ((getWidth() - horizontalPadding * 2) * ptg);
        // moveTo drops positions outside the MIN to MAX span, so the marker stays still there.
        middleThumb.moveTo(position, false);
        invalidate();
    }

    public void setMinAllowedValue(int value) {
        minAllowedValue = value;
        final float ptg = (float) minAllowedValue / totalDuration;
        // With a content width of 1000 px, a duration of 10000 ms and a value of 2000, the minimum
        // gap is 200 px. This depends on the current totalDuration and width.
        minAllowedWidth = (int) ((getWidth() - horizontalPadding * 2) * ptg);
    }

    public void setMinValue(int value) {
        if (getWidth() == 0) {
            throw new IllegalStateException("view does not have size yet");
        }
        minValue = value;

        final float ptg = (float) value / totalDuration;
        int position = (int) ((getWidth() - horizontalPadding * 2) * ptg);
        // seek false keeps this from seeking the video or rewriting the activity's labels.
        minThumb.moveTo(position, false);
    }

    /**
     * Recomputes the minimum pixel gap for the new duration, then places MAX at the end. Through
     * setMaxValue this throws if the view has no width yet.
     */
    public void setTotalMaxValue(int value) {
        totalDuration = value;
        final float ptg = (float) minAllowedValue / totalDuration;
        minAllowedWidth = (int) ((getWidth() - horizontalPadding * 2) * ptg);
        setMaxValue(0);
    }

    public void setTrimSeekListener(TrimSeekListener listener) {
        this.trimSeekListener = listener;
    }
}
