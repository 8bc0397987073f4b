/*
 * Posts a new LoginRequest wrapping the given item to the default EventBus;
 * RowListFragment.setupRows feeds it the selected row item.
 */
package app.ui.rows2;

import app.credentials.LoginRequest;
import app.content.model.ContentItem;

public final class EventPoster implements h.a.j0.d_2<ContentItem> {

    public static final EventPoster instance = new EventPoster();

    @Override
    public final void accept(ContentItem item) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginRequest(item));
    }
}
