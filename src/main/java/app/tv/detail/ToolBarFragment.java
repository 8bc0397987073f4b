/*
 * Binds the shared toolbar chrome: background, height, a title shown either as a logo image or as
 * styled text, and a colored strip. onCreate reads every setting from ThemeConfig, so bindToolBar
 * gives its full result only after onCreate, and only once a view exists to bind into, either
 * directly or through updateTitle.
 */
package app.tv.detail;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.share.UiHelper;

public abstract class ToolBarFragment extends BaseDetailFragment  {
    public FontManager settings = App.instance.appComponent.fontManager();
    public int toolBarHeight;
    public int iconResource = 0;
    public String title;
    public int titleIconResource;
    /**
     * Theme edge margin; ToolBarButtonsFragment derives button spacing from it.
     */
    public int stripHeight;
    /**
     * Theme nav stripe height, used as the strip's height in pixels.
     */
    public int stripMargin;
    public boolean showStrip;
    public int stripColor;
    /**
     * Theme nav background spec passed to applyBackground; null skips it.
     */
    public String titleTextStyle;
    /**
     * Nav logo alignment, applied when the title is a logo.
     */
    public String titleGravity;
    /**
     * Nav title alignment, applied when the title is text.
     */
    public String titleAlignment;

    public h.a.t<ToolBarHost> getToolBarHost() {
        // host is null when the fragment is detached or the activity is not a ToolBarHost; callers
        // read it back through field a and test it for null.
        ToolBarHost host = (getActivity() instanceof ToolBarHost) ? (ToolBarHost) getActivity() : null;
        return h.a.t.h(host);
    }

    public void alignToolBarButtons(View icon, String logoAlignment) {
        // A null alignment leaves the view's current layout params untouched.
        if (logoAlignment == null) return;

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The match is case sensitive, so any other value, such as "Left", centers the view. The
        // new params replace the view's old ones entirely.
        switch (logoAlignment) {
            case "left":
                layoutParams.addRule(RelativeLayout.END_OF, R.id.leftToolBarScrollButtons);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;

            case "right":
                layoutParams.addRule(RelativeLayout.START_OF, R.id.rightToolBarScrollButtons);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;

            default:
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
        }

        icon.setLayoutParams(layoutParams);
    }

    public void bindToolBar(View view) {
        if (view != null) {
            // find the tool bar background view
            View currentBackground = view.findViewById(R.id.codes_tool_bar);
            if (currentBackground != null) {
                // apply the configured background
                if (titleTextStyle != null && getContext() != null) {
                    // The background is applied only when both a theme spec and a context are
                    // present.
                    DimensionUtils.applyBackground(getContext(), currentBackground, titleTextStyle);
                }

                // A height of 0, the onCreate fallback, keeps the layout's own height; any other
                // value changes the existing params in place.
                if (toolBarHeight != 0) {
                    ViewGroup.LayoutParams param = currentBackground.getLayoutParams();
                    param.height = toolBarHeight;
                }
            }
        }

        // A nonzero iconResource, which ToolBarButtonsFragment takes from the section logo, swaps
        // the text title for the logo image. ivToolBarTitle must exist in the layout, because it
        // is used here without a null check.
        if (iconResource != 0) {
            View title = view.findViewById(R.id.tvToolBarTitle);
            if (title != null) {
                title.setVisibility(View.GONE);
            }

            ImageView titleLogo = view.findViewById(R.id.ivToolBarTitle);
            titleLogo.setVisibility(View.VISIBLE);
            titleLogo.setImageResource(iconResource);
            alignToolBarButtons(titleLogo,titleGravity);

            titleLogo.setOnClickListener(new OpenMainMenuClickListener(this));
        }
        else {
            UiHelper.setVisibility(view, R.id.ivToolBarTitle, View.GONE);

            FontManager.StyleSpec spec = App.instance.appComponent.fontManager().getNavTitleStyle();
            TextView titleView = view.findViewById(R.id.tvToolBarTitle);
            if (titleView != null) {
                titleView.setText(title);
                DimensionUtils.applyStyle(titleView,spec);
                // The text title auto-sizes uniformly between 8sp and the style's size in 1sp
                // steps, so a long title shrinks to fit.
                androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 8, spec.size, 1, TypedValue.COMPLEX_UNIT_SP);
                ConfigurationManager.bindView(titleView);
                alignToolBarButtons(titleView,titleAlignment);

                // Both title forms open the main menu when clicked.
                titleView.setOnClickListener(new OpenMainMenuClickListener(this));
                titleView.setVisibility(View.VISIBLE);
            }
        }

        // set up the tool bar strip: visibility, color and height
        View topStrip = view.findViewById(R.id.toolBarStrip);
        if(topStrip != null) {
            // The strip height is stripMargin, the theme's nav stripe height, not stripHeight.
            if(showStrip) {
                topStrip.setVisibility(View.VISIBLE);
                topStrip.setBackgroundColor(stripColor);
                ViewGroup.LayoutParams params = topStrip.getLayoutParams();
                params.height = stripMargin;
            }
            else {
                topStrip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the current title to the tool bar once the view exists.
     */
    public void updateTitle() {
        // Before a view exists nothing is bound, and nothing is saved to bind later.
        if (getView() != null) {
            bindToolBar(getView());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each theme value falls back to the argument given to j (0, false or null). bindToolBar
        // reads these fallbacks as "leave as is" for height, background and alignment.
        titleIconResource  = Optionals.f(ThemeConfig::getTextColorValue).j(0);

        stripHeight = Optionals.f(ThemeConfig::getEdgeMargin).j(0);
        stripMargin = Optionals.f(ThemeConfig::getNavStripeHeight).j(0);
        toolBarHeight = Optionals.f(ThemeConfig::getNavBackgroundHeight).j(0);
        showStrip = Optionals.f(ThemeConfig::isNavStripeEnabled).j(false);
        stripColor = Optionals.f(ThemeConfig::getNavStripeColor).j(0);
        titleTextStyle = Optionals.f(ThemeConfig::getNavBackground).j(null);
        titleGravity = Optionals.f(ThemeConfig::getNavLogoAlignment).j(null);
        titleAlignment = Optionals.f(ThemeConfig::getNavTitleAlignment).j(null);
    }
}
