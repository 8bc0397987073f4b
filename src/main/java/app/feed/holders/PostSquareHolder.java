/*
 * Square row holder for posts that shows either the post thumbnail or a styled no-image text in
 * its place.
 */
package app.feed.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rcs.socialclub.tv.R;

import app.access.AccessChecker;
import app.content.model.ContentItem;
import app.share.DimensionUtils;

public class PostSquareHolder extends RowViewHolder {
    public TextView noImageTextView;

    public PostSquareHolder(Config config) {
        super(withType(config, ItemType.POST_SQUARE));
        noImageTextView = itemView.findViewById(R.id.noImageView);
        DimensionUtils.applyStyleWithColor(noImageTextView, fontManager.getPrimaryStyle(), textColor);
        applyLayout();
    }

    private static Config withType(Config config, ItemType type) {
        config.itemType = type;
        return config;
    }

    /**
     * A post with packages first takes its first package's thumbnail and widescreen thumbnail,
     * overwriting the item's own values even when the package's values are empty.
     */
    @Override
    public void loadImage(ContentItem item, boolean applyBlur) {
        if (!item.getPackages().isEmpty()) {
            // use first package image
            ContentItem child = item.getPackages().get(0);
            item.setThumbnailUrl(child.getThumbnailUrl());
            item.setWidescreenThumbnailUrl(child.getWidescreenThumbnailUrl());
        }
        String thumbnailUrl = item.getThumbnailUrl();
        Integer value = AccessChecker.accessLevel;
        // An empty or null URL hides the thumbnail, shows the no-image text instead and skips the
        // base image load.
        if (!TextUtils.isEmpty(thumbnailUrl))  {
            thumbnailView.setVisibility(View.VISIBLE);
            noImageTextView.setVisibility(View.GONE);
            super.loadImage(item, applyBlur);
            // Set after the base load, so center crop is the scale type the thumbnail ends with.
            thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            thumbnailView.setVisibility(View.GONE);
            noImageTextView.setVisibility(View.VISIBLE);
        }
    }
}
