/*
 * Holder for SIMPLE rows: it sets up the title and details after base construction, and after each
 * base bind it reapplies the item layout to item_layout, which must be a RoundRectLayout.
 */
package app.feed.holders;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.content.model.ContentItem;

public class SimpleRowHolder extends BaseItemView {

    @Override
    public void bind(int position, ContentItem item) {
        super.bind(position, item);

        applyItemLayout((RoundRectLayout) itemView.findViewById(R.id.item_layout));
    }

    public SimpleRowHolder(RowViewHolder.Config config) {
        super(config);
        config.itemType = ItemType.SIMPLE;

        initTitle();
        initDetails();
    }
}
