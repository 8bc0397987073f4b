/*
 * Builds a fixed-size TV banner from theme settings. The constructor inflates the banner layout
 * and derives one pixel height, then uses it to size the background, image holder, logo and
 * details block. It styles the title and the three subtitles. When a colour string with '#' is
 * set, it also paints left and bottom gradient edges over the image. buildCreditsText separately
 * turns a video's or show's credits into up to three lines of subtitle text. All sizing happens
 * once in the constructor, from values captured in fields at that point.
 */
package com.prinorix.ui.view.custom.tv;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.content.model.Credits;
import app.access.AccessChecker;
import app.content.model.ContentType;
import app.content.model.PersonRef;
import app.content.model.ShowItem;
import app.content.model.Video;
import e.e.g0.image.ImageLoader;
import app.share.FontManager;
import app.share.DimensionUtils;

import h.a.t;

import java.util.List;

public class TVBanner extends RelativeLayout {
    public t<ThemeConfig> tvLayout = ConfigurationManager.getPlayerSettings();
    public ImageLoader imageLoader = App.instance.services.getImageLoader();
    public boolean bannerOverlay = false;
    public TextView title, subtitleA, subtitleB, subtitleC;
    public ImageView image;
    public FontManager.StyleSpec titleStyle = App.instance.services.getTextStyles().getStyle(FontManager.TextStyle.BANNER);
    /**
     * Field initializers run before the constructor body, so these theme values are already set
     * when the constructor sizes the views.
     */
    public int endInset = tvLayout.f(ThemeConfig::getBannerEndInset).j(0);
    public boolean extendedHeight = tvLayout.f(ThemeConfig::isBannerHeightExtended).j(false);
    public int logoHeight = tvLayout.f(ThemeConfig::getBannerLogoHeight).j(0);
    /**
     * getContext() already returns the constructor's context here, because field initializers run
     * after super(context, attrs).
     */
    public String gradientColor = tvLayout.f(layout -> layout.getBannerGradientColor(getContext())).j(null);
    public float bannerHeight = tvLayout.f(ThemeConfig::getBannerHeight).j(0f);

    public TVBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        bannerOverlay = tvLayout.f(ThemeConfig::isBannerOverlay).j(false);

        inflate(getContext(), R.layout.codes_tv_banner, this);

        View bannerBackground = findViewById(R.id.bannerBackground);
        // The extended flag adds 10 only to a height in (0, 90]: 50 becomes 60, while 95 and 0
        // stay as they are.
        float mHeight = bannerHeight;
        if (extendedHeight && mHeight > 0 && mHeight <= 90f) {
            mHeight = mHeight + 10f;
        }
        // This one pixel height drives every later size: the holder, the details block and both
        // gradients.
        int height = DimensionUtils.heightPercent(mHeight);
        bannerBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));

        View v_holder = findViewById(R.id.bannerImageHolder);
        int t = height;
        // Example with height 400: fWidth = (int)(400 × 1.7777…) = 711 and fHeight = (int)(400 ×
        // 1.1) = 440.
        int fWidth = (int) (t * 1.7777777777777777);                            // 16:9
        int fHeight = (int) (t * 1.1);                                          // 10% taller than the background
        RelativeLayout.LayoutParams v_holder_params = (RelativeLayout.LayoutParams) v_holder.getLayoutParams();
        // The holder's width comes from fHeight. With height 400 it is (int)(1.7777… × 440) = 782,
        // while the details width below subtracts fWidth (711).
        v_holder_params.width = (int) (1.7777777777777777 * fHeight);
        v_holder_params.height = fHeight;
        v_holder.setLayoutParams(v_holder_params);

        ImageView v_logo = (ImageView) findViewById(R.id.bannerLogo);
        RelativeLayout.LayoutParams v_logo_params = (RelativeLayout.LayoutParams) v_logo.getLayoutParams();
        // The logo width is a fixed multiple of the same heightPercent(logoHeight) value used for
        // its height, so the logo's proportions do not change with the theme.
        v_logo_params.width = (int) (DimensionUtils.heightPercent(logoHeight) * 5.925925925925926);
        v_logo_params.height = DimensionUtils.heightPercent(logoHeight);
        v_logo.setLayoutParams(v_logo_params);

        // The margin is at least 20 dp in pixels, or the overscan inset if that is larger. It is
        // used as the details block's left margin.
        int margin = Math.max(DimensionUtils.dpToPx(20f), getResources().getDimensionPixelSize(R.dimen.overscan_inset));

        /* available width minus left margin */
        int v_details_w = DimensionUtils.widthPercent(100f) - fWidth - endInset - margin;
        // The details block takes fHeight, so the text area and the image holder are the same
        // height.
        int v_details_h = fHeight;

        View v_details = findViewById(R.id.bannerDetails);
        RelativeLayout.LayoutParams v_details_params = (RelativeLayout.LayoutParams) v_details.getLayoutParams();
        v_details_params.width = v_details_w;
        v_details_params.height = v_details_h;
        v_details_params.leftMargin = margin;
        // The gap at the end comes from subtracting endInset from the width, not from a right
        // margin.
        v_details_params.rightMargin = 0;
        v_details.setLayoutParams(v_details_params);

        title = (TextView) findViewById(R.id.bannerTitle);
        subtitleA = (TextView) findViewById(R.id.bannerSubtitleA);
        subtitleB = (TextView) findViewById(R.id.bannerSubtitleB);
        subtitleC = (TextView) findViewById(R.id.bannerSubtitleC);
        image = (ImageView) findViewById(R.id.bannerImage);

        // Unless the theme marks subtitles opaque, A and C are drawn at 0.6 alpha and B at 0.7, so
        // they sit below the title.
        if (!tvLayout.f(ThemeConfig::isBannerSubtitleOpaque).j(false)) {
            subtitleA.setAlpha(0.6f);
            subtitleB.setAlpha(0.7f);
            subtitleC.setAlpha(0.6f);
        }

        DimensionUtils.styleText(title, titleStyle);
        // All three subtitles use the title's colour. A and C take the secondary style and B takes
        // BANNER_SUB.
        DimensionUtils.styleText(subtitleA, App.instance.services.getTextStyles().getSecondaryStyle(), titleStyle.color);
        DimensionUtils.styleText(subtitleB, App.instance.services.getTextStyles().getStyle(FontManager.TextStyle.BANNER_SUB), titleStyle.color);
        DimensionUtils.styleText(subtitleC, App.instance.services.getTextStyles().getSecondaryStyle(), titleStyle.color);

        // The gradients are applied only to colour strings containing '#'. Only the first seven
        // characters are kept, and two hex digits are appended for the solid end and the clear
        // end. DimensionUtils.parseColor decides how the result is read.
        if (gradientColor != null && gradientColor.contains("#")) {
            String gradientStart = gradientColor;
            if (gradientStart.length() > 7) {
                gradientStart = gradientStart.substring(0, 7);
            }
            String gradientFade = gradientStart + "ff";
            String gradientEnd = gradientStart + "00";

            View bannerGradientLeft = findViewById(R.id.bannerGradientLeft);
            // LEFT_RIGHT puts the first (solid) colour at the left edge and fades it towards the
            // right, across a quarter of the holder width. With a holder 782 px wide this strip is
            // 195 px.
            GradientDrawable grdL = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{DimensionUtils.parseColor(gradientFade), DimensionUtils.parseColor(gradientEnd)});
            grdL.setCornerRadius(0f);
            bannerGradientLeft.setBackground(grdL);
            RelativeLayout.LayoutParams vg_left_params = (RelativeLayout.LayoutParams) bannerGradientLeft.getLayoutParams();
            vg_left_params.width = (int) (v_holder_params.width * 0.25);                // quarter of the width;
            bannerGradientLeft.setLayoutParams(vg_left_params);

            View bannerGradientBottom = findViewById(R.id.bannerGradientBottom);
            // BOTTOM_TOP puts the solid colour at the bottom and fades it upward. With fHeight 440
            // the strip is (int)(440 × 0.25) = 110 px tall.
            GradientDrawable grdB = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{DimensionUtils.parseColor(gradientFade), DimensionUtils.parseColor(gradientEnd)});
            grdB.setCornerRadius(0f);
            bannerGradientBottom.setBackground(grdB);
            RelativeLayout.LayoutParams vg_bottom_params = (RelativeLayout.LayoutParams) bannerGradientBottom.getLayoutParams();
            vg_bottom_params.height = (int) (fHeight * 0.25);                          // quarter of the height;
            bannerGradientBottom.setLayoutParams(vg_bottom_params);
        }
    }

    /**
     * Builds newline-separated lines for genres, directors and cast from a Video or ShowItem. Each
     * list goes through joinNamesLimited with 3 and then AccessChecker.truncate with 40.
     */
    public final String buildCreditsText(final ContentItem item) {
        String subtitle = "";
        final Credits credits;
        // Only these two content types give credits. Any other item leaves credits null, and the
        // result is "".
        if (ContentType.VIDEO.matches(item))
            credits = ((Video) item).getCredits();
        else if (ContentType.SHOW.matches(item))
            credits = ((ShowItem) item).getCredits();
        else
            credits = null;
        if (credits != null) {
            List<PersonRef> list;
            list = credits.getGenres();
            // A null or empty list adds nothing, so absent sections leave no blank line.
            if (!(list == null || list.isEmpty())) subtitle += AccessChecker.truncate(AppUtils.joinNamesLimited(list, 3), 40);
            list = credits.getDirectors();
            if (!(list == null || list.isEmpty())) {
                // A newline is added only when text already exists, so the first present section
                // starts the string and there is no trailing newline.
                if (subtitle.length() > 0) subtitle += "\n";
                String directorLabel = getResources().getString(R.string.director) + ": ";
                // The plural label is chosen from the full list's size, before joinNamesLimited is
                // applied.
                if (list.size() > 1) directorLabel = getResources().getString(R.string.directors) + ": ";
                subtitle += directorLabel + AccessChecker.truncate(AppUtils.joinNamesLimited(list, 3), 40);
            }
            list = credits.getCast();
            if (!(list == null || list.isEmpty())) {
                if (subtitle.length() > 0) subtitle += "\n";
                subtitle += getResources().getString(R.string.starring) + ": " + AccessChecker.truncate(AppUtils.joinNamesLimited(list, 3), 40);
            }
        }
        // Example: no genres, two directors and one cast member give "<directors label>:
        // names\n<starring label>: name". An item with no credits gives "".
        return subtitle;
    }
}
