/*
 * Row view holder for hashtag items. The constructor sets the HASHTAG type on the shared config,
 * styles and pads the body text, and rounds the image layout when a corner radius is set. bind
 * loads the thumbnail with a placeholder and builds a two-line body whose name is a link. Tapped
 * links come back through onLinkClicked and are routed by RouteController.
 */
package app.feed.holders;

import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.share.DimensionUtils;
import app.share.LinkClickCallback;
import app.share.UiHelper;
import app.config.AppUtils;
import app.deeplink.RouteController;
import app.feed.HashtagItem;
import app.common.MarkupAttributes;
import app.content.model.ContentItem;

public class HashtagHolder extends RowViewHolder implements LinkClickCallback {
    public ImageView thumbnailImageView;
    public TextView bodyView;

    public HashtagHolder(Config config) {
        super(withType(config, ItemType.HASHTAG));
        thumbnailImageView = itemView.findViewById(R.id.thumbnailImageView);
        bodyView = itemView.findViewById(R.id.bodyView);
        DimensionUtils.applyStyle(bodyView, fontManager.getSecondaryStyle());
        if (itemView != null) {
            itemView.setBackgroundColor(backgroundColor);
        }
        // apply paddings
        UiHelper.setAllMargins(bodyView, padding);
        // A zero radius skips both the rounding and the image layout margins.
        if (cornerRadius != 0) {
            RoundRectLayout layout = itemView.findViewById(R.id.imageLayout);
            layout.setCornerRadius(cornerRadius);
            UiHelper.setMargins2(layout, padding, padding, 0, padding);
        }
    }

    /**
     * Writes the type into the caller's own config object and returns that same object for the
     * super call.
     */
    private static Config withType(Config config, ItemType type) {
        config.itemType = type;
        return config;
    }

    @Override
    public void bind(int position, ContentItem item) {
        super.bind(position, item);
        // Any other item type keeps only the base binding.
        if (!(item instanceof HashtagItem)) return;
        HashtagItem hashtag = (HashtagItem) item;
        String thumbnailUrl = hashtag.getThumbnailUrl();
        imageLoader.loadPlaceholder(thumbnailUrl, thumbnailImageView, R.drawable.social_hashtag_placeholder);
        String format = "%1$s\n%2$s posts";
        MarkupAttributes textParams = new MarkupAttributes();
        textParams.setAttribute("text", hashtag.getName());
        textParams.setAttribute("link", "hashtag://" + hashtag.getId());
        // The first slot takes the markup text and the second the children count. For example, a
        // tag with 42 children gives its linked name, a newline, then "42 posts".
        format = String.format(format, textParams.toString(), hashtag.getChildren());
        bodyView.setText(AppUtils.buildMarkupSpannableDefault(format, this, linkColor));
        bodyView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onLinkClicked(String url) {
        RouteController.routeString(url);
    }
}
