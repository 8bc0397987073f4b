/*
 * Item view for news entries that shows a news item's first package in place of the item itself.
 * bind picks a type icon from that package's content type and copies the news thumbnail onto the
 * package when it is longer than one character. It then binds the package through the base class
 * and applies rounded corners to the item layout. A news item with no packages is bound as it is,
 * with the icon hidden.
 */
package app.feed.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.content.model.NewsItem;

public class NewsHolder extends BaseItemView {
    public final ImageView typeIconView;
    public final boolean showIcon;

    public NewsHolder(Config config) {
        super(withType(config, ItemType.NEWS));
        typeIconView = itemView.findViewById(R.id.type_icon);
        // Read once here. When false, bind never changes the icon's visibility for package items.
        showIcon = themeConfig.f(ThemeConfig::isNewsTypeIconEnabled).j(false);

        initTitle();
        initDetails();
    }

    private static Config withType(Config config, ItemType type) {
        config.itemType = type;
        return config;
    }

    @Override
    public void bind(int position, ContentItem item) {
        // Throws ClassCastException for any item that is not a NewsItem.
        NewsItem newsItem = (NewsItem) item;
        if (!newsItem.getPackages().isEmpty()) {
            // use first package image and title
            ContentItem packageItem = newsItem.getPackages().get(0);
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
                default:
                    break;
            }
            // Zero means an unlisted type, which shows no icon.
            if (drawableRes > 0) typeIconView.setImageResource(drawableRes);
            // The URL is written into the package object itself, so it stays there after this
            // bind.
            if (!TextUtils.isEmpty(newsItem.getThumbnailUrl()) && newsItem.getThumbnailUrl().length() > 1) {
                packageItem.setThumbnailUrl(newsItem.getThumbnailUrl());
            }
            super.bind(position, packageItem);
            if (showIcon) typeIconView.setVisibility(drawableRes > 0 ? View.VISIBLE : View.GONE);
        } else {
            super.bind(position, newsItem);
            typeIconView.setVisibility(View.GONE);
        }
        RoundRectLayout roundRectLayout = itemView.findViewById(R.id.item_layout);
        applyRoundedLayout(roundRectLayout);
    }
}
