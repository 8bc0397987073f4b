/*
 * Passes a back key release to a listener before the input method handles it, so the screen can
 * react while the keyboard is still up. The key then goes on to the normal pre-IME handling, so
 * the keyboard still closes as usual.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that tells its listener when back is pressed while the keyboard is up.
 */
public class BackPressHandledEditText extends AppCompatEditText {

    public interface OnBackPressedListener {
        void onBackPressed(BackPressHandledEditText view);
    }

    public OnBackPressedListener onBackPressedListener;

    public BackPressHandledEditText(Context context) {
        super(context);
    }

    public BackPressHandledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release is reported, so one press gives one call rather than two. With no
        // listener set, the key is simply passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onBackPressedListener != null) {
            onBackPressedListener.onBackPressed(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
