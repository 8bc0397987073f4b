/*
 * Builds a vertical layout of an edit text with a hidden error line under it, and passes text,
 * hint, input and listener calls on to the edit text. The error line's text and its visibility are
 * set separately. Typing is turned off and on by removing and restoring the edit text's own key
 * listener. buildBackground reads the fill, stroke and radius fields at call time, so set them
 * first.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.form.model.FormField;

/**
 * A form field: an edit text on a rounded background, with an error line under it. A picker
 * field is not editable; it shows the picked label and keeps the picked value as its parameter
 * value.
 */
public class CodesFieldLayout extends LinearLayout {
    public EditText editText;
    public TextView errorView;
    public FormField styleHolder;
    public h.a.t<ThemeConfig> theme = ConfigurationManager.getPlayerSettings();
    /**
     * Each instance gets its own generated id, and that id goes to the edit text, so several
     * fields in one screen don't share a view id.
     */
    public final int fieldId = View.generateViewId();
    public int optionalValue;
    public boolean editable = true;
    public String parameterValue;
    private KeyListener keyListener;

    public int fillColor;
    public int strokeColor;
    public int strokeWidth;
    public int cornerRadius;

    public CodesFieldLayout(Context context) {
        super(context);
        init(context);
    }

    public CodesFieldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        editText = new AppCompatEditText(context);
        editText.setId(fieldId);
        editText.setSingleLine(true);
        // This is captured right after the edit text is created, before any setEditable(false)
        // clears it. Reading it later could store null and leave the field unable to take typing
        // again.
        keyListener = editText.getKeyListener();
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        errorView = new TextView(context);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /**
     * The edit text takes the focus, so focus changes are reported from it.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        super.setOnFocusChangeListener(listener);
        // The callback's view argument is the edit text, not this layout.
        editText.setOnFocusChangeListener(listener);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Set on both views because the edit text handles a tap on itself, which would otherwise
        // not reach the layout's listener.
        super.setOnClickListener(listener);
        editText.setOnClickListener(listener);
    }

    public void setMultiTextLine(int lines) {
        // Single-line mode must be turned off first; while it is on, the text stays on one line
        // whatever setMaxLines is given.
        editText.setSingleLine(false);
        editText.setMaxLines(lines);
    }

    /**
     * A field that is not editable takes no typing and opens its picker on a tap.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        // Without focus in touch mode, a tap goes to the click listener instead of raising the
        // keyboard. The key listener is null while the field is not editable, and the saved one is
        // restored when it becomes editable again.
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        editText.setKeyListener(editable ? keyListener : null);
    }

    /** The value sent for the field's parameter: the picked value of a picker, else the text. */
    public String getParameterValue() {
        // Example: with parameterValue "12" and the text "Room B", this returns "12". After
        // setParameterValue(null), it returns "Room B".
        return parameterValue != null ? parameterValue : getText();
    }

    public void setParameterValue(String value) {
        this.parameterValue = value;
    }

    public void setTextViewHeight(int height) {
        editText.setMinHeight(height);
    }

    public void setError(String error) {
        errorView.setText(error);
    }

    public void setErrorVisible(boolean visible) {
        errorView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setErrorColor(int color) {
        errorView.setTextColor(color);
    }

    public void setErrorTypeFace(Typeface typeface) {
        errorView.setTypeface(typeface);
    }

    public void setErrorTextSize(float size) {
        // The size is in dp, not sp, so it does not follow the user's font scale.
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public Drawable buildBackground() {
        // The drawable is returned, not applied; the caller sets it as a background. While the
        // four fields are still zero, the result has a transparent fill and square corners.
        return createRoundedDrawable(fillColor, cornerRadius, strokeWidth, strokeColor);
    }

    public GradientDrawable createRoundedDrawable(int color, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
