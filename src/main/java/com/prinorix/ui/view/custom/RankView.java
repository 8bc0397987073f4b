/*
 * Shows a rank string over an optional rank icon, both centered in this frame; setRank shows the
 * view for a non-empty rank and removes it from layout otherwise.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;

import app.share.DimensionUtils;
import app.share.FontManager;

public class RankView extends FrameLayout {
    public TextView rankLabel;
    public ImageView rankIcon;

    public RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rankIcon = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The icon is looked up by name and set only when a positive id comes back; otherwise the
        // image view is still added but stays empty.
        int resID = DimensionUtils.getResourceId(context, "gamification_rank");
        if (resID > 0) {
            rankIcon.setImageResource(resID);
        }

        addView(rankIcon, params);
        rankLabel = new TextView(context);
        FontManager fontManager = App.instance.appComponent.getFontManager();
        // The label uses the primary text style at the secondary style's size.
        DimensionUtils.applyTextStyleWithSize(rankLabel, fontManager.getPrimaryStyle(), fontManager.getSecondaryStyle().size);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        rankLabel.setIncludeFontPadding(false);
        rankLabel.setGravity(Gravity.CENTER);
        rankLabel.setPadding(0, 0, 0, -5);
        addView(rankLabel, labelParams);
    }

    public void setRank(String rank) {
        // TextUtils.isEmpty treats null as empty, so null and "" both hide the view and leave the
        // old label text in place.
        if (!TextUtils.isEmpty(rank)) {
            setVisibility(View.VISIBLE);
            rankLabel.setText(rank);
        } else {
            setVisibility(View.GONE);
        }
    }
}
