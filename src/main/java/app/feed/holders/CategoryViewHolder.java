/*
 * Binds a category tile. The constructor reads once from the theme config whether stripes are on,
 * then styles and pads the title. Bind sets the name and shows the stripe only for CategoryItem
 * items.
 */
package app.feed.holders;

import android.view.View;
import android.widget.TextView;

import com.rcs.socialclub.tv.R;

import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.feed.CategoryItem;
import app.share.DimensionUtils;
import app.share.UiHelper;

/**
 * Category tile: the category name, with a stripe in the category's colour when the theme enables
 * category stripes.
 */
public class CategoryViewHolder extends RowViewHolder {
    public TextView titleView;
    public View colorStripe;
    public final boolean showStripe;

    public CategoryViewHolder(Config config) {
        super(config.setType(ItemType.CATEGORY));
        // This is fixed for the holder's life, so holders that already exist don't see a later
        // theme change.
        showStripe = (Boolean) themeConfig.f(ThemeConfig::isCategoryColorStripeEnabled).j(false);
        titleView = itemView.findViewById(R.id.titleView);
        colorStripe = itemView.findViewById(R.id.colorStripe);
        DimensionUtils.applyStyle(titleView, fontManager.getPrimaryStyle(), textColor);
        UiHelper.setAllMargins(titleView, padding);
        applyLayout();
    }

    @Override
    public boolean hasHeading() {
        return false;
    }

    @Override
    public void bind(int position, ContentItem item) {
        super.bind(position, item);
        titleView.setText(item.getName());
        if (showStripe && item instanceof CategoryItem) {
            colorStripe.setBackgroundColor(DimensionUtils.parseColor(((CategoryItem) item).getColor(), accentColor));
            colorStripe.setVisibility(View.VISIBLE);
        } else {
            // The stripe is hidden in every other case, so a recycled holder that showed a striped
            // category does not keep the stripe for a plain item.
            colorStripe.setVisibility(View.GONE);
        }
    }
}
