/*
 * Holder for simple cards, typed SIMPLE and laid out once in the constructor. For video items,
 * bind derives the rendition icon's visibility from the video's renditions via ZeroMapper and
 * attaches a ProfileOpenClickListener for that video.
 */
package app.feed.holders;

import android.view.View;
import android.widget.ImageView;

import com.rcs.socialclub.tv.R;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Video;
import h.a.k0.e2;

public class SimpleCardHolder extends RowViewHolder {
    public static final int DEFAULT_VALUE = 0;
    public ImageView iconView;

    public SimpleCardHolder(Config config) {
        super(config.setType(ItemType.SIMPLE));

        iconView = itemView.findViewById(R.id.icon_rendition);

        applyLayout();
    }

    @Override
    public void bind(int position, ContentItem o) {
        super.bind(position, o);
        // Non-video items leave the icon's visibility and click listener as an earlier bind set
        // them.
        if (ContentType.VIDEO.matches(o)) {
            Video video = (Video) o;
            int visibility = (Integer) ((e2) video.getRenditions())
                    .d()
                    .f(ZeroMapper.INSTANCE)
                    .j(View.GONE);
            iconView.setVisibility(visibility);
            iconView.setOnClickListener(new ProfileOpenClickListener(video));
        }
    }
}
