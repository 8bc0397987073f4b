package app.feed.holders;

import android.view.View;

import com.rcs.socialclub.tv.R;

/**
 * A showcase video cell whose playback container is sized to the card width at a 16:9 ratio.
 */
public class ShowcaseVideoCell extends MediaCardHolder {

    public final View itemPlaybackContainer;

    public ShowcaseVideoCell(Config config) {
        super(configure(config));

        itemPlaybackContainer = itemView.findViewById(R.id.itemPlaybackContainer);
        itemPlaybackContainer.getLayoutParams().width = cardWidth;
        // The height is the width divided by 16/9, e.g. 1280 px wide gives 720 px high.
        itemPlaybackContainer.getLayoutParams().height = (int) (cardWidth / (16f / 9));
    }

    private static Config configure(Config config) {
        config.itemType = ItemType.SHOWCASE_VIDEO;
        return config;
    }

}
