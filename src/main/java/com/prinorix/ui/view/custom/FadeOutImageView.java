/*
 * Adds nothing to AppCompatImageView; both constructors pass straight through, so it measures and
 * draws as a plain image view.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The blurred background image behind an item's description.
 */
public class FadeOutImageView extends AppCompatImageView {

    public FadeOutImageView(Context context) {
        super(context);
    }

    public FadeOutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
