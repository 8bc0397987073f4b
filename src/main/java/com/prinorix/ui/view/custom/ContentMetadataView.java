/*
 * Lays out a logo on the left and a column with the title and subtitle that fills the remaining
 * width. Before each measure pass, the logo's width is worked out from the height the parent
 * offers times aspectRatio, so the logo keeps its shape and the text takes what is left. While
 * aspectRatio is zero, the logo wraps its content.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;

/**
 * The playing item's logo beside its title and subtitle. The logo is as high as the view and as
 * wide as the item's thumbnail aspect ratio makes it.
 */
public class ContentMetadataView extends LinearLayout {
    public h.a.t<ThemeConfig> settingsStream = ConfigurationManager.getPlayerSettings();
    public ImageView logoView;
    public TextView titleView;
    public TextView subtitleView;
    public float aspectRatio;

    public ContentMetadataView(Context context) {
        super(context);
        init(context);
    }

    public ContentMetadataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // MATCH_PARENT ties the logo to the row's height, which is the height its width is worked
        // out from. CENTER_CROP fills that box and trims what overflows.
        addView(logoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        texts.addView(titleView);
        texts.addView(subtitleView);
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (aspectRatio > 0 && height > 0) {
            // The value is truncated: a height of 90 px with a ratio of 1.78 gives 160.2, so 160
            // px. Changing the params in place is enough, because the super.onMeasure call that
            // follows reads them.
            logoView.getLayoutParams().width = (int) (height * aspectRatio);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
