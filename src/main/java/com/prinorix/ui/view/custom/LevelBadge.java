/*
 * Shows a level as a tinted badge image with the level's value centered over it: the constructor
 * stacks the icon and a label in this frame, and setLevel fills both and makes the view visible.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.share.DimensionUtils;
import app.progress.Asset;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;

public class LevelBadge extends FrameLayout {
    public TextView levelLabel;
    public ImageView badgeIcon;

    public LevelBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgeIcon = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        badgeIcon.setImageResource(R.drawable.gamification_level_badge);
        addView(badgeIcon, params);
        levelLabel = new TextView(context);
        int textColor = ConfigurationManager.getPlayerSettings().f(ThemeConfig::getTextColorValue).j(Color.BLACK);
        DimensionUtils.applyTextStyle(levelLabel, App.instance.appComponent.getFontManager().getSecondaryStyle(), textColor);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        levelLabel.setIncludeFontPadding(false);
        levelLabel.setGravity(Gravity.CENTER);
        levelLabel.setPadding(0, 0, 0, -5);
        // The label is added after the icon, so it is drawn on top of it; Gravity.CENTER on both
        // params keeps the text centered over the badge.
        addView(levelLabel, labelParams);
    }

    /**
     * Expects a non-null level. The icon's color filter is set from level.getColorInt(), so one
     * badge drawable can be shown in each level's color.
     */
    public void setLevel(Asset level) {
        setVisibility(View.VISIBLE);
        badgeIcon.setColorFilter(level.getColorInt());
        levelLabel.setText(level.getValue());
    }
}
