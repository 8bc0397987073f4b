/*
 * Builds a footer row with no content whose only work is sizing itself along the scroll direction
 * of the parent list.
 */
package app.feed.holders;

import android.widget.FrameLayout;

import app.content.model.ContentItem;

public class FooterHolder extends RowViewHolder {

    public static final int DEFAULT_VALUE = 0;

    public FooterHolder(Config config) {
        super(config.setType(ItemType.FOOTER));

        boolean vertical = (Boolean) h.a.t
                .h(config.parent)
                .a(RecyclerViewPredicate.INSTANCE)
                .f(RecyclerLayoutManagerFunction.INSTANCE)
                .a(LinearLayoutManagerPredicate.INSTANCE)
                .f(OrientationMapper.INSTANCE)
                .f(IntEqualsOneFunction.INSTANCE)
                .j(Boolean.FALSE);

        // A true result from the chain gives full width and wrapped height; false gives wrapped
        // width and full height, the fit for a horizontal list.
        if (vertical) {
            itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void bind(int pos, ContentItem item) {}

    @Override
    public boolean hasHeading() {
        return false;
    }
}
