/*
 * A transparent touch layer that maps each CuePackageInteraction's fractional bounds onto pixel
 * rectangles and reports touches inside them. layoutItems recomputes every draw rect from the
 * current size and runs on each size change. Items added after that keep their old draw rect until
 * layoutItems runs again. On ACTION_UP, each item whose rect contains the touch point goes to the
 * listener through a SourceForwarder.
 */
package com.prinorix.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.cue.model.CuePackageInteraction;

import app.playback.ui.SourceForwarder;

import h.a.t;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InteractionLayout extends View {

    /**
     * Has no methods of its own; selections reach it through SourceForwarder.accept.
     */
    public interface SelectionListener {
    }

    public static final int NO_VALUE = 0;

    public t<SelectionListener> listener;
    public List<CuePackageInteraction> items;
    public Paint paint;

    public InteractionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        this.items = new ArrayList<>();
        this.paint = new Paint();
        this.paint.setColor(Color.TRANSPARENT);
    }

    public Random random = new Random();
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutItems();
    }

    public final void layoutItems() {

        for (CuePackageInteraction interaction : items) {

            CuePackageInteraction.Bounds bounds = interaction.getRect();
            int w = getWidth();
            int h = getHeight();

            RectF rect = new RectF();
            // Bounds give the origin and the size as fractions. Bounds x 0.1, width 0.5 on a
            // 1000px width give left 100 and right 600.
            rect.left = bounds.getX() * w;
            rect.top = bounds.getY() * h;
            rect.right = rect.left + (bounds.getWidth() * w);
            rect.bottom = rect.top + (bounds.getHeight() * h);

            interaction.setDrawRect(rect);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        // Overlapping rects are all collected, so one touch can notify the listener once per item
        // under the finger.
        List<CuePackageInteraction> selection = new ArrayList<>();
        for (CuePackageInteraction item : items) {
            RectF rect = item.getDrawRect();
            if (rect.contains(x, y)) {
                selection.add(item);
            }
        }


        // Hit testing runs for every action, but only ACTION_UP forwards the selection, so a press
        // and release count once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (CuePackageInteraction item : selection) {
                // hand the touched interaction to the listener, if one is set
                SourceForwarder forwarder = new SourceForwarder(item);
                // listener itself is dereferenced without a check; only its field a is
                // null-checked.
                SelectionListener selected = listener.a;
                if (selected != null) {
                    forwarder.accept(selected);
                }
            }
        }
        // Returning true for every action, including ACTION_DOWN, makes the view keep receiving
        // the gesture through to its ACTION_UP.
        return true;
    }


}
