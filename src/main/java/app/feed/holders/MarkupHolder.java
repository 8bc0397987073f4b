/*
 * Row view holder for markup content. The constructor reads the title and value styles and the
 * menu cell colour from the font manager, sets the divider from theme config, and finds and styles
 * its views. bind picks one of three layouts: a button when the item has a link, an icon with its
 * description when it has an icon name, or otherwise a title with an optional value line.
 * dispatchClick routes the link of a tapped markup item.
 */
package app.feed.holders;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rcs.socialclub.tv.R;

import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.MarkupContent;
import app.deeplink.RouteController;
import app.share.DimensionUtils;
import app.share.FontManager.StyleSpec;
import app.share.UiHelper;

public class MarkupHolder extends RowViewHolder {

    public static final int DEFAULT_PADDING = 0;
    /**
     * Primary font style, used for the title, the button and the icon value text.
     */
    public StyleSpec titleStyle;
    /**
     * Secondary font style, used for the value text and for the title when a value line is shown.
     */
    public StyleSpec valueStyle;
    public View iconLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView valueView;
    public TextView iconValueView;
    public TextView titleButton;
    public View itemLayout;
    /**
     * Menu cell colour, shared by the title and value text.
     */
    public int titleColor;

    public MarkupHolder(Config config) {
        super(withType(config, ItemType.MARKUP));
        this.titleStyle = fontManager.getPrimaryStyle();
        this.valueStyle = fontManager.getSecondaryStyle();
        this.titleColor = fontManager.getMenuCellStyle().color;

        UiHelper.setChildVisibility(itemView, R.id.view_divider, (Integer) themeConfig.f(ThemeConfig::isStatsDividersEnabled).f(VisibilityMapper.INSTANCE).j(View.GONE));
        iconLayout = this.itemView.findViewById(R.id.iconLayout);
        iconView = itemView.findViewById(R.id.iconView);
        iconValueView = itemView.findViewById(R.id.iconValueView);
        itemLayout = this.itemView.findViewById(R.id.item_layout);
        titleView = itemView.findViewById(R.id.titleView);
        valueView = itemView.findViewById(R.id.valueView);
        titleButton = itemView.findViewById(R.id.titleButton);

        applyLayout();
        DimensionUtils.applyStyleWithColor(titleButton, titleStyle, textColor);
        titleButton.setBackgroundColor(accentColor);


        DimensionUtils.applyStyleWithColor(titleView, titleStyle, titleColor);
        // uniform auto-size between 8 and the title size, step 2, unit 2
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 8, titleStyle.size, 2, 2);
        DimensionUtils.applyStyleWithColor(valueView, valueStyle, titleColor);
        DimensionUtils.applyStyleWithColor(iconValueView, titleStyle, textColor);
        // Removes the font's extra top and bottom padding from the icon value text.
        iconValueView.setIncludeFontPadding(false);
        UiHelper.setAllMargins(titleView, padding);
        itemView.setBackgroundColor(themeConfig.f(ThemeConfig::getStatsBackgroundColor).j(Color.TRANSPARENT));
    }

    private static Config withType(Config config, ItemType type) {
        config.itemType = type;
        return config;
    }

    @Override
    public void dispatchClick(View v, ContentItem item) {
        // Clicks on items that are not markup do nothing here.
        if (ContentType.MARKUP.matches(item)) {
            RouteController.routeString(((MarkupContent) item).getLink());
        }
    }

    @Override
    public void bind(int position, ContentItem item) {
        super.bind(position, item);
        if (!ContentType.MARKUP.matches(item)) return;
        MarkupContent content = (MarkupContent) item;
        // A non-empty link turns the row into a button. Icon and title are hidden, and the item
        // layout gets padding*2, padding, padding*2, padding, which is 16, 8, 16, 8 for a padding
        // of 8.
        if (!TextUtils.isEmpty(content.getLink())) {
            iconLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            titleButton.setVisibility(View.VISIBLE);
            titleButton.setText(content.getName());
            UiHelper.setMargins2(itemLayout, padding * 2, padding, padding * 2, padding);
        } else {
            // Without a link, every item layout margin equals padding and the plain title is
            // shown.
            titleButton.setVisibility(View.GONE);
            UiHelper.setAllMargins(itemLayout, padding);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(content.getName());

            String iconName = content.getIcon();
            // The icon drawable is looked up by name. The icon value text is set only when a
            // description exists; otherwise it keeps its current text.
            if (!TextUtils.isEmpty(iconName)) {
                iconLayout.setVisibility(View.VISIBLE);
                iconView.setImageResource(DimensionUtils.getDrawableId(itemView.getContext(), iconName));

                final String fullDescription = item.getFullDescription();
                if (!TextUtils.isEmpty(fullDescription)) {
                    iconValueView.setText(fullDescription);
                }
            } else {
                iconLayout.setVisibility(View.GONE);
                final String fullDescription = item.getFullDescription();

                // Both branches set the typeface and size, so a title never keeps the style from
                // an earlier binding.
                if (TextUtils.isEmpty(fullDescription)) {
                    titleView.setTypeface(this.titleStyle.typeface);
                    titleView.setTextSize(this.titleStyle.size);
                    valueView.setVisibility(View.GONE);
                } else {
                    valueView.setText(fullDescription);
                    UiHelper.setAllMargins(valueView, padding);
                    valueView.setVisibility(View.VISIBLE);
                    titleView.setTypeface(this.valueStyle.typeface);
                    titleView.setTextSize(this.valueStyle.size);
                }
            }
        }
    }
}
