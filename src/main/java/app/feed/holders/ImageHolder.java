/*
 * Row view holder for image items whose item view wraps its content in width and fills its parent
 * in height.
 */
package app.feed.holders;

import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ImageHolder extends RowViewHolder {

    public ImageHolder(Config config) {
        super(withType(config, ItemType.IMAGE));
        applyLayout();
    }

    /**
     * Writes the type into the given config and returns that same object.
     */
    private static Config withType(Config config, ItemType type) {
        config.itemType = type;
        return config;
    }

    @Override
    public void applyLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(params);
    }
}
