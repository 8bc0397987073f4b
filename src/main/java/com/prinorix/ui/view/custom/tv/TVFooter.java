/*
 * Builds a full-width TV footer bar with two styled text labels, a divider and a long-press
 * indicator. All of its colours, sizes and styles come from the theme and text styles, read while
 * the object is being constructed. The constructor inflates the layout and applies the height,
 * background, text styles and divider. onAttachedToWindow then applies the configured height again
 * to whatever params the parent gave. setLabels is the only way shown to change content after
 * construction.
 */
package com.prinorix.ui.view.custom.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.share.FontManager;
import app.share.DimensionUtils;

import h.a.t;

public class TVFooter extends LinearLayout {
    public t<ThemeConfig> tvLayout = ConfigurationManager.getPlayerSettings();
    public FontManager.StyleSpec startStyle = App.instance.services.getTextStyles().getPrimaryStyle();
    public TextView startText, endText;
    public FontManager.StyleSpec endStyle = App.instance.services.getTextStyles().getSecondaryStyle();
    /**
     * These initializers run before the constructor body, so the colours and heights are ready
     * when the constructor uses them.
     */
    public int textColor = tvLayout.f(ThemeConfig::getFooterTextColor).j(0);
    public int dividerColor = tvLayout.f(ThemeConfig::getDividerColor).j(0);
    public int backgroundColor = tvLayout.f(ThemeConfig::getFooterBackgroundColor).j(0);
    public int footerHeight = tvLayout.f(ThemeConfig::getFooterHeight).j(0);
    public int dividerHeight = tvLayout.f(ThemeConfig::getDividerHeight).j(0);
    public View longPressIndicator;
    public TVFooter(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.codes_tv_footer, this);
        // These are plain ViewGroup params. A parent of another layout type may replace them when
        // the view is added, which is why onAttachedToWindow sets the height again.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        setBackgroundColor(backgroundColor);

        startText = findViewById(R.id.startText);
        DimensionUtils.styleText(startText, startStyle, textColor);
        ConfigurationManager.bindView(startText);

        endText = findViewById(R.id.endText);
        DimensionUtils.styleText(endText, endStyle, textColor);
        ConfigurationManager.bindView(endText);

        longPressIndicator = findViewById(R.id.long_press_indicator);
        // The divider's height and colour must be set after inflation, because the divider view
        // exists only once the layout is inflated.
        setUpDivider(findViewById(R.id.divider));

        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent may have replaced the params set in the constructor, so a configured height
        // is applied again to whatever params it assigned; without one the layout's height stays.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && footerHeight > 0) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = footerHeight;
        }
    }

    private void setUpDivider(View divider) {
        // The existing params object is changed in place instead of being replaced. This works
        // here because the first layout pass comes after the constructor.
        divider.getLayoutParams().height = dividerHeight;
        divider.setBackgroundColor(dividerColor);
    }

    /**
     * t goes to the start label and t2 to the end label. l shows the long-press indicator, and
     * false makes it GONE so it takes no space in the row.
     */
    public void setLabels(String t, String t2, boolean l) {
        startText.setText(t);
        endText.setText(t2);
        longPressIndicator.setVisibility(l ? View.VISIBLE : View.GONE);
    }
}
