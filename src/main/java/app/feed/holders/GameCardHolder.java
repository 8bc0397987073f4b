/*
 * A game card row: the constructor sets up the title, details and play button image, and each bind
 * reapplies the item layout to the rounded container.
 */
package app.feed.holders;

import android.widget.ImageView;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.content.model.ContentItem;

public class GameCardHolder extends BaseItemView {

    public ImageView playButton;

    public GameCardHolder(Config config) {
        super(config.setType(ItemType.GAME));
        initTitle();
        initDetails();
        // The layout must contain R.id.play, or the next line fails on null.
        playButton = itemView.findViewById(R.id.play);
        playButton.setImageResource(R.drawable.button_play);
    }

    @Override
    public void bind(int pos, ContentItem item) {
        super.bind(pos, item);
        applyItemLayout((RoundRectLayout) itemView.findViewById(R.id.item_layout));
    }
}
