/*
 * Media card holder that only marks the shared Config's itemType as SHOWCASE after construction;
 * binding is the same as in MediaCardHolder.
 */
package app.feed.holders;

import app.content.model.ContentItem;

public class ShowcaseRowHolder extends MediaCardHolder {

    @Override
    public void bind(int position, ContentItem item) {
        super.bind(position, item);
    }

    public ShowcaseRowHolder(Config config) {
        super(config);
        config.itemType = ItemType.SHOWCASE;
    }
}
