/*
 * Builds one tile for a suggested ContentItem and appends it to the host fragment's
 * featuredContainer. Each tile is a FrameLayout holding the item's artwork, a gradient overlay, a
 * dim overlay and a title of up to two lines, with fonts, colour and image loading taken from the
 * host. The bound list is read only for its size, which chooses between large and regular artwork.
 * When the host returns no Context, no tile is built or added.
 */
package app.ads.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.share.FontManager;
import app.share.UiHelper;

import h.a.j0.d_2;

import java.util.List;

public final class SuggestionRowBinder implements d_2 {
    public final ProductOfferingFragment host;
    /**
     * This one instance is set on every tile the binder builds.
     */
    public final LinearLayout.LayoutParams itemParams;
    public final List items;


    public SuggestionRowBinder(ProductOfferingFragment host, LinearLayout.LayoutParams itemParams, List items)
    {
        super();
        this.host = host;
        this.itemParams = itemParams;
        this.items = items;
    }

    @Override
    public void accept(Object value) {
        ProductOfferingFragment host = this.host;
        LinearLayout.LayoutParams params = this.itemParams;
        List items = this.items;
        ContentItem item = (ContentItem)value;
        // This is the size of the whole list, not this item's position: with three items every
        // tile loads getImageUrl, and with one it loads getLargeImageUrl.
        int size = items.size();
        Context context = host.getContext();
        FrameLayout layout;
        // Without a Context no views can be created, so layout stays null and the check at the end
        // skips the add.
        if (context == null) {
            layout = null;
        } else {
            layout = new FrameLayout(context);
            layout.setLayoutParams(params);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // a single suggestion gets the larger artwork
            if (size == 1) {
                host.imageLoader.loadPlain(item.getLargeImageUrl(), imageView);
            } else {
                host.imageLoader.loadPlain(item.getImageUrl(), imageView);
            }
            View gradientView = new View(context);
            gradientView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            gradientView.setBackground(AppUtils.createGradientDrawable(new int[]{0, 0, 419430400, -1728053248, -16777216}, false));
            FontManager.StyleSpec style = (FontManager.StyleSpec) host.themeConfig.f(ThemeConfig::isItalicContentFontsEnabled).f(new PlaybackStateMapper(host)).j(host.fontManager.getPrimaryStyle());
            TextView titleView = new TextView(host.getContext());
            FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-2, -2);
            titleParams.gravity = 81;
            titleView.setLayoutParams(titleParams);
            titleView.setMaxLines(2);
            titleView.setText(item.getName());
            titleView.setTypeface(style.typeface);
            // The title is drawn at 60% of the style size; for example, a size of 20 gives 12.
            titleView.setTextSize(style.size * 0.6F);
            titleView.setTextColor(host.textColor);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            ConfigurationManager.styleTextView(titleView);
            View dimView = new View(host.getContext());
            dimView.setBackgroundColor(-2013265920);
            // Add order is drawing order: the image is at the bottom, the gradient and dim layer
            // cover it, and the title is added last so it stays on top.
            layout.addView(imageView);
            layout.addView(gradientView);
            layout.addView(dimView);
            layout.addView(titleView);
        }
        if (layout != null) {
            host.featuredContainer.addView(layout);
        }
    }
}
