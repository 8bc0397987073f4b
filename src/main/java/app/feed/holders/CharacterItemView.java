package app.feed.holders;

import android.widget.FrameLayout;

import app.ui.ScreenMetrics;

/**
 * Character tiles are square, with both sides set from the character tile size.
 */
public class CharacterItemView extends RowViewHolder {
    public CharacterItemView(Config config) {
        // The type has to be set inside the super call, because nothing can run before super in a
        // constructor.
        super(withType(config));
        int width = ScreenMetrics.characterTileSize();
        itemView.setLayoutParams(new FrameLayout.LayoutParams(width, width));
    }

    // Marks the config as a character tile before it reaches the base constructor.
    private static Config withType(Config config) {
        config.itemType = ItemType.CHARACTER;
        return config;
    }
}
