/*
 * A game row whose play button is visible only when the row view is selected at bind time, and
 * gone otherwise.
 */
package app.feed.holders;

import android.view.View;
import android.widget.ImageView;

import com.rcs.socialclub.tv.R;

import app.content.model.ContentItem;

public class GamePlayHolder extends RowViewHolder {

    public ImageView playButton;

    public GamePlayHolder(Config config) {
        super(config.setType(ItemType.GAME));
        applyLayout();
        // The layout must provide R.id.play, since a missing view makes the next line throw.
        playButton = itemView.findViewById(R.id.play);
        playButton.setImageResource(R.drawable.button_play);
    }

    @Override
    public void bind(int pos, ContentItem item) {
        super.bind(pos, item);
        playButton.setVisibility(itemView.isSelected() ? View.VISIBLE : View.GONE);
    }
}
