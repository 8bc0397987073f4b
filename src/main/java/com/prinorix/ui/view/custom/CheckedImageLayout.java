package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.widgets.CheckedToggleListener;

/**
 * A frame around an image that can be checked, like a record button; the checked state is shown
 * through the activated state of the layout and its children, and a tap toggles it.
 */
public class CheckedImageLayout extends FrameLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckedImageLayout view, boolean checked);
    }

    public boolean checked;
    public OnCheckedChangeListener onCheckedChangeListener;

    public CheckedImageLayout(Context context) {
        super(context);
        // Both constructors install the tap toggle; a later setOnClickListener replaces it.
        setOnClickListener(new CheckedToggleListener(this));
    }

    public CheckedImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new CheckedToggleListener(this));
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setChecked(boolean checked) {
        // Setting the current state again does nothing, so the listener hears only real changes.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // The activated state also passes to the children, so their activated-state drawables
        // switch with it.
        setActivated(checked);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }
}
