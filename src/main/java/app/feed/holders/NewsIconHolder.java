/*
 * Row view holder for news entries that binds a news item's first package instead of the item. It
 * picks a type icon from the package's type and copies a news thumbnail longer than one character
 * onto the package. It then loads the package image itself when display options allow. The details
 * text is hidden after every bind. A news item without packages is bound directly, with the icon
 * hidden.
 */
package app.feed.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rcs.socialclub.tv.R;

import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.content.model.NewsItem;

public class NewsIconHolder extends RowViewHolder {
    public boolean showIcon;
    public ImageView typeIconView;

    public NewsIconHolder(Config config) {
        super(withType(config, ItemType.NEWS));
        showIcon = themeConfig.f(ThemeConfig::isNewsTypeIconEnabled).j(false);
        applyLayout();
        typeIconView = itemView.findViewById(R.id.type_icon);
    }

    private static Config withType(Config config, ItemType type) {
        config.itemType = type;
        return config;
    }

    @Override
    public void bind(int position, ContentItem item) {
        NewsItem newsItem = (NewsItem) item;
        if (!newsItem.getPackages().isEmpty()) {
            // use first package image and title
            ContentItem packageItem = newsItem.getPackages().get(0);
            // Stays zero for any type not in the switch. That leaves the image resource unchanged
            // and, when showIcon is set, hides the icon.
            int drawableRes = 0;
            switch (packageItem.getType()) {
                case SHOW:
                    drawableRes = R.drawable.news_type_show;
                    break;
                case VIDEO:
                    drawableRes = R.drawable.news_type_episode;
                    break;
                case BOOK:
                    drawableRes = R.drawable.news_type_book;
                    break;
                case GAME:
                    drawableRes = R.drawable.news_type_game;
                    break;
                case COLLECTION:
                    drawableRes = R.drawable.news_type_collection;
                    break;
                // Unlisted package types are still bound, without a type icon.
                default:
                    // other package types have no type icon
                    break;
            }
            if (drawableRes > 0) typeIconView.setImageResource(drawableRes);
            if (!TextUtils.isEmpty(newsItem.getThumbnailUrl()) && newsItem.getThumbnailUrl().length() > 1) {
                packageItem.setThumbnailUrl(newsItem.getThumbnailUrl());
            }
            // When showIcon is false, the icon's visibility is left as the layout or an earlier
            // bind set it.
            if (showIcon) typeIconView.setVisibility(drawableRes > 0 ? View.VISIBLE : View.GONE);
            super.bind(position, packageItem);
            // Runs only when loadImages is set, after the base bind, and loads the package rather
            // than the news item.
            if (displayOptions.loadImages) bindImage((packageItem));
        } else {
            super.bind(position, newsItem);
            typeIconView.setVisibility(View.GONE);
        }
        // The secondary text is always hidden.
        detailsView.setVisibility(View.GONE);
    }
}
