/*
 * Stacks a hidden label, a rounded clip holding a progress mask and the icon, a logo, a
 * notification badge and an icon text in one FrameLayout; later children draw above earlier ones.
 * Setup methods fill each layer on demand: setIcon and positionLogo load images, setProgressMask
 * installs a bottom-clipped mask that applyProgress tints and levels, and setNotification and
 * setIconText style their text views and may register profile observers. Those observers write
 * back into the public badge, text and progress views, so these fields are state shared with them.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.content.config.ConfigurationManager;
import app.config.ImageSpec;
import app.config.MaskStyle;
import app.config.NotificationStyle;
import app.config.Placeholder;
import app.content.model.Playable;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.progress.Asset;
import app.progress.UserProgress;
import app.share.DimensionUtils;
import app.share.FontManager.StyleSpec;
import app.state.UserState;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import h.a.t;

/**
 * Icon view with an optional progress mask, logo, notification badge and icon text.
 */
public class IconBadgeView extends FrameLayout {

    /**
     * Player settings, used for the default badge color.
     */
    public t<ThemeConfig> colorSource = ConfigurationManager.getPlayerSettings();

    public int backgroundColor = Color.BLACK;

    public float scale;

    //
    // Properties
    //

    public TextView label;

    /**
     * Holds progressImage and then iconImage, so the icon draws above the mask.
     */
    public RoundRectLayout clipContainer;
    /**
     * The border drawn around the clipped icon, as the tool bar sets it.
     */
    public int borderColor;
    public float borderWidth;
    /**
     * After setProgressMask, this holds the ClipDrawable that applyProgress casts and updates.
     */
    public ImageView progressImage;
    public ImageView iconImage;
    public ImageView logoImage;

    /**
     * BadgeCountConsumer also writes this view's text, visibility and width.
     */
    public TextView notificationBadge;
    /**
     * IconTextConsumer also writes this view's text.
     */
    public TextView iconText;
    /**
     * Bounds the badge's profile observers; the activity's lifecycle when unset.
     */
    public LifecycleOwner lifecycleOwner;


    /**
     * The order of the addView calls sets the drawing order: label, clip container, logo, badge,
     * icon text.
     */
    public IconBadgeView(Context context) {
        super(context);

        scale = 0;
        label = new TextView(getContext());

        // Build sub-views
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        /*
         * Primary Layers
         */

        label.setVisibility(GONE);
        // The label stays hidden but still receives the listener from setOnClickListener.
        addView(label, fl);

        //
        // Icon Clip
        //

        clipContainer = new RoundRectLayout(getContext());

        progressImage = new ImageView(getContext());
        progressImage.setVisibility(GONE);
        progressImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        clipContainer.addView(progressImage, fl);

        iconImage = new ImageView(getContext());
        iconImage.setVisibility(GONE);
        iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        clipContainer.addView(iconImage, fl);

        addView(clipContainer, fl);

        logoImage = new ImageView(getContext());
        logoImage.setVisibility(GONE);
        logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The logo is added with default params; positionLogo later gives it a size and margins.
        addView(logoImage);

        //
        // Notification Badge
        //

        notificationBadge = new TextView(getContext());
        notificationBadge.setVisibility(GONE);

        // The badge is limited to one line and shows "0" until setNotification or a points update
        // replaces it.
        notificationBadge.setLines(1);
        notificationBadge.setText("0");

        addView(notificationBadge);

        //
        // Icon Text
        //

        iconText = new TextView(getContext());
        iconText.setVisibility(GONE);

        iconText.setLines(1);
        iconText.setText("0");

        addView(iconText);

        // Turning off child and padding clipping lets the logo and badge draw outside this view's
        // bounds, for example when negative margins push them there.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Does nothing for a null source. Network URLs load through the app's image loader with the
     * placeholder; any other string is looked up as a drawable name, where the placeholder is not
     * used.
     */
    public final void loadImage(ImageView target, String source, int placeHolder) {
        if (source == null) {
            return;
        }

        // Load image from web.
        if (URLUtil.isNetworkUrl(source)) {
            App.instance.appComponent.getImageLoader().loadPlaceholder(source, target, placeHolder);
        }
        // Load drawables
        else {
            target.setImageDrawable(DimensionUtils.getDrawableByName(getContext(), source));
        }

        // The target is shown in both branches.
        target.setVisibility(VISIBLE);
    }

    /*
     * Logos
     */

    /**
     * Positions the logo relative to the icon, scaled by the icon size.
     *
     * @param spec     position and size of the logo, relative to the icon size.
     * @param iconSize size of the icon in pixels.
     * @param offset   shift applied to the margins.
     */
    public void positionLogo(ImageSpec spec, int iconSize, int offset) {
        // Spec values are fractions of iconSize. With x = -0.1 and iconSize 200, cx is -20; with
        // offset 5, the left margin becomes -15. A missing value gives a fraction below one in
        // magnitude, which the int cast truncates to 0.
        float cx = spec.getX() != null ? spec.getX() * iconSize : -0.2f;
        float cy = spec.getY() != null ? spec.getY() * iconSize : -0.2f;
        float swidth = spec.getWidth() != null ? spec.getWidth() * iconSize : -0.4f;
        float sheight = spec.getHeight() != null ? spec.getHeight() * iconSize : -0.4f;

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams((int) swidth, (int) sheight);
        fl.gravity = Gravity.CENTER_VERTICAL;
        // The offset moves the logo right and up at the same time.
        fl.setMargins((int) cx + offset, (int) cy - offset, 0, 0);

        logoImage.setLayoutParams(fl);
        loadImage(logoImage, spec.getIcon(), R.drawable.profile_placeholder);
    }

    /*
     * Progress
     */

    public final void applyProgress(t<UserProgress> options) {
        // Returns early until setProgressMask has installed a ClipDrawable. Any other drawable
        // type would fail the cast.
        ClipDrawable clipDrawable = (ClipDrawable) progressImage.getDrawable();
        if (clipDrawable == null) {
            return;
        }

        int levelValue = DimensionUtils.getUserProgress(options);
        int colorValue = options
                .f(UserProgress::getLevel)
                .f(Asset::getColorInt)
                .j(0);

        // ClipDrawable levels run from 0 to 10000, so multiplying by 100 maps a 0–100 value onto
        // that range. For example, 40 becomes 4000, revealing the bottom 40 percent.
        clipDrawable.setLevel(levelValue * 100);
        // SRC_ATOP tints only the mask's own pixels with the level's color.
        clipDrawable.setColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);
        // An alpha of 204 out of 255 makes the tinted mask 80 percent opaque.
        clipDrawable.setAlpha(204);
    }

    //
    // Icon
    //

    public void setIcon(String source) {
        loadImage(iconImage, source, R.drawable.profile_placeholder);
    }

    /**
     * Only valid once iconImage has a drawable, such as a loaded icon or its placeholder.
     */
    public void setIconColorFilter(int color) {
        iconImage.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setIconText(Placeholder iconSpec) {
        StyleSpec fontStyle = App.instance.appComponent.getFontManager().getIconTextStyle();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.END;

        iconText.setLayoutParams(layoutParams);
        // The badge and icon text both use a full-width row pinned top-end with 10 px side
        // padding.
        iconText.setPadding(10, 0, 10, 0);
        iconText.setVisibility(VISIBLE);

        DimensionUtils.applyStyle(iconText, fontStyle);

        iconText.setTextColor(iconSpec.getTextColor());
        iconText.setBackgroundColor(Color.TRANSPARENT);
        iconText.setGravity(Gravity.CENTER);

        // Set the description
        if (!TextUtils.isEmpty(iconSpec.getText()) && TextUtils.isDigitsOnly(iconSpec.getText())) {
            iconText.setText(iconSpec.getText());
        }

        // Set the level badge.
        if (iconSpec.isLevelEnabled()) {

            Context context = getContext();
            // Live level updates are observed only when the context is an AppCompatActivity.
            if (context instanceof AppCompatActivity) {
                // The listed lifecycle owner, or else the activity itself, is passed to observe.
                // Each call registers another observer.
                UserState.INSTANCE.observe(lifecycleOwner != null ? lifecycleOwner : (AppCompatActivity) context, new LevelUpdateObserver(this));
            }
        }
    }

    /*
     * Notification
     */

    /**
     * Adds a notification badge.
     *
     * @param d notification badge settings.
     */
    public void setNotification(NotificationStyle d) {
        StyleSpec notificationFont = App.instance.appComponent.getFontManager().getNotificationStyle();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.END;

        notificationBadge.setLayoutParams(layoutParams);
        notificationBadge.setPadding(10, 0, 10, 0);
        notificationBadge.setVisibility(VISIBLE);

        DimensionUtils.applyStyle(notificationBadge, notificationFont);

        notificationBadge.setTextColor(d.getTextColor());
        int configuredColor = d.getBackgroundColor();
        // A configured color of 0 counts as unset and falls back to the theme's app color.
        int badgeColor = configuredColor == 0 ? colorSource.f(ThemeConfig::getAppColor).j(0) : configuredColor;
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(badgeColor);
        // The corner radius is half the font's pixel size, so the ends round off into a pill when
        // the badge is about that tall.
        badgeBackground.setCornerRadius(DimensionUtils.sizeToPx(notificationFont.size) / 2f);
        notificationBadge.setBackground(badgeBackground);

        // Set the description
        if (!TextUtils.isEmpty(d.getText()) && TextUtils.isDigitsOnly(d.getText())) {
            notificationBadge.setText(d.getText());
        }

        // Points are observed only when enabled and the context is an AppCompatActivity.
        if (d.isPointsEnabled() && getContext() instanceof AppCompatActivity) {
            UserState.INSTANCE.observe(lifecycleOwner != null ? lifecycleOwner : (AppCompatActivity) getContext(), new NotificationObserver(this));
        }
    }

    /*
     * Listener
     */

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Clicks go to the label and icon rather than the frame itself, because super is not
        // called. The logo's listener is cleared.
        label.setOnClickListener(l);
        iconImage.setOnClickListener(l);
        logoImage.setOnClickListener(null);
    }

    /**
     * Shows the mask drawable, clipped from the bottom according to the user's progress.
     *
     * @param mask style holding the mask drawable.
     */
    public void setProgressMask(MaskStyle mask) {

        Drawable maskDrawable = DimensionUtils.getDrawableByName(getContext(), mask.getMask());
        if (maskDrawable != null) {
            progressImage.setVisibility(VISIBLE);
            // Bottom gravity with vertical clipping reveals the mask from the bottom upward as the
            // level rises.
            progressImage.setImageDrawable(new ClipDrawable(maskDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL));

            // Applies the current profile's progress right away; LevelUpdateObserver reapplies it
            // on later profile changes.
            applyProgress(UserState.INSTANCE.getProfile()
                    .b(ContentItem::getGamification));
        }
    }
}
