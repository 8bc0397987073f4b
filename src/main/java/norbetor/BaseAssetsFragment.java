/*
 * Base for assets overlay screens. onCreate copies styles and theme values into plain fields, with
 * false or 0 given as the default for each theme value. onViewCreated then uses those fields to
 * style the background, dividers, total and description text, and makes the assets container, the
 * close button and the root view close the screen on click. Subclasses add layout through
 * bindAssets and the fields they read, so onCreate has to run before any of them.
 */
package norbetor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.AutoResizeTextView;
import com.rcs.socialclub.tv.R;

import androidx.core.widget.TextViewCompat;

import app.cast.ChromecastFragment;
import app.share.DimensionUtils;
import app.share.FontManager.StyleSpec;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import e.p.a.a.i_2;

import h.a.k0.e2;
import h.a.k0.q2;

/* Base fragment used to show content assets */
public abstract class BaseAssetsFragment extends ChromecastFragment {
    /**
     * Taken from the theme's isShowLanguage value in onCreate.
     */
    public boolean selected = false;
    // views
    public AutoResizeTextView titleView;
    public TextView descriptionView;
    public TextView totalResultView;
    // layout options
    public StyleSpec titleStyle, descriptionStyle, totalStyle;
    public boolean hideDividers, lightBackground;
    /**
     * Despite its name, descriptionTextSize holds the assets text color and is passed where a
     * color is expected. optionPaddingTop and aspectWidth hold the content border color and
     * thickness.
     */
    public int padding, titleHeight, dividerHeight, descriptionTextSize, dividerColor,
            titleBackground, textTint, optionPaddingTop, aspectWidth;
    public boolean roundCorners, showRatio;
    public float cornerRadius;

    /**
     * Does nothing for a null view; otherwise picks the white or black shadow color by
     * lightBackground.
     */
    public void applyBackground(View view) {
        if (view != null) {
            if (lightBackground) {
                view.setBackgroundColor(getResources().getColor(R.color.white_non_blur_shadow));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.black_non_blur_shadow));
            }
        }
    }

    /**
     * Hidden dividers are set to GONE so they take no space. Visible ones get the theme's height
     * and the app color.
     */
    public void applyDivider(View divider) {
        if (divider == null) return;

        if (hideDividers) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            divider.getLayoutParams().height = dividerHeight;
            divider.setBackgroundColor(dividerColor);
        }
    }

    public void bindTitle(View modalView, String title) {
        titleView = modalView.findViewById(R.id.title);
        // Uniform autosize from 6 up to the title style's size in steps of 2, with unit 1, which
        // is TypedValue.COMPLEX_UNIT_DIP.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 6, App.instance.appComponent.getStyles().getTitleStyle().size, 2, 1);
        // The assets text color, kept in descriptionTextSize, is the color applied to the title.
        DimensionUtils.applyStyleWithColor(titleView, titleStyle, descriptionTextSize);
        ConfigurationManager.bindView(titleView);
        // The height adds one edge padding to the nav background height; for example 60 + 16 gives
        // 76 px.
        titleView.getLayoutParams().height = titleHeight + padding;
        titleView.setText(title);
        titleView.setBackgroundColor(titleBackground);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleStyle = App.instance.appComponent.getStyles().getTitleStyle();
        totalStyle = App.instance.appComponent.getStyles().getTotalStyle();
        descriptionStyle = App.instance.appComponent.getStyles().getDescriptionStyle();
        // themeConfig is read here, so it must be available by onCreate; each read gives false or
        // 0 to j as its default.
        hideDividers = (boolean) themeConfig.f(ThemeConfig::isDisableAssetsStripes).j(false);
        lightBackground = (boolean) themeConfig.f(ThemeConfig::isAssetUseLightStyle).j(false);
        padding = (int) themeConfig.f(ThemeConfig::getEdgeMargin).j(0);
        titleHeight = (int) themeConfig.f(ThemeConfig::getNavBackgroundHeight).j(0);
        dividerHeight = (int) themeConfig.f(ThemeConfig::getDividerHeight).j(0);
        descriptionTextSize = (int) themeConfig.f(ThemeConfig::getAssetsTextColor).j(0);
        dividerColor = (int) themeConfig.f(ThemeConfig::getAppColor).j(0);
        textTint = (int) themeConfig.f(ThemeConfig::getTextColorLightStyle).j(0);
        titleBackground = (int) themeConfig.f(ThemeConfig::getAssetsHeaderColor).j(0);
        optionPaddingTop = (int) themeConfig.f(ThemeConfig::getContentBorderColor).j(0);
        aspectWidth = (int) themeConfig.f(ThemeConfig::getContentBorderThickness).j(0);
        // FalseStringFunction returns Boolean.FALSE for any ThemeConfig, so this read never takes
        // a value from the theme.
        roundCorners = (boolean) themeConfig.f(FalseStringFunction.INSTANCE).j(false);
        showRatio = (boolean) themeConfig.f(ThemeConfig::isContentBorderEnabled).j(false);
        // Cast to int first and then widened to float, so any fraction in the theme's radius is
        // dropped.
        cornerRadius = (int) themeConfig.f(ThemeConfig::getContentThumbRadius).j(0);
        selected = (boolean) themeConfig.f(ThemeConfig::isShowLanguage).j(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The whole root gets the shadow background before the frame overlay and dividers are
        // styled.
        applyBackground(view);

        View showFrameLayout = view.findViewById(R.id.showFrameLayout);
        if (showFrameLayout != null) {
            // Semi-transparent black (alpha 0x88) over the show frame; subclasses can replace it
            // after calling this method.
            showFrameLayout.setBackgroundColor(0x88000000);
        }
        applyDivider(view.findViewById(R.id.topAssetsDivider));
        applyDivider(view.findViewById(R.id.bottomAssetsDivider));
        // The layout must contain tvTotalResult and tvDescription, because both are used without
        // null checks.
        totalResultView = view.findViewById(R.id.tvTotalResult);
        DimensionUtils.applyStyle(totalResultView, totalStyle);
        // No bottom padding, so the total line sits directly on the content below it.
        totalResultView.setPadding(padding, padding, padding, 0);
        descriptionView = view.findViewById(R.id.tvDescription);
        DimensionUtils.applyStyleWithColor(descriptionView, descriptionStyle, descriptionTextSize);
        descriptionView.setPadding(padding, 0, padding, 0);
        // The array holds the assets container, the close button and the root. It is passed to
        // i_2.j0, and the result's a receives a ShowClickBinder, which sets a closing
        // AssetsClickListener on any view it accepts.
        q2 clickQueue = i_2.j0(new View[]{view.findViewById(R.id.assetsView),
                view.findViewById(R.id.close_button),
                view});
        ((e2.e_2) clickQueue).a(new ShowClickBinder(this));
    }

    /* Lays out the asset views */
    public abstract void bindAssets(View view);
}
