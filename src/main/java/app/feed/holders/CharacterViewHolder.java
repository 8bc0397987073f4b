package app.feed.holders;

/**
 * Character tile with title and details.
 */
public class CharacterViewHolder extends SimpleRowHolder {
    public CharacterViewHolder(Config config) {
        super(config);
        // Set after super(config), so the base constructor saw the type the config had before.
        config.itemType = ItemType.CHARACTER;
    }
}
