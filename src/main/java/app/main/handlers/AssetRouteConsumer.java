/*
 * Plays a ContentItem by casting it to Video and passing it to openVideo on the held activity. A
 * null activity throws NullPointerException before the Video cast, and an item that is not a Video
 * throws ClassCastException.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import app.content.model.ContentItem;
import app.content.model.Video;

import h.a.j0.d_2;

import java.util.Objects;

public final class AssetRouteConsumer implements d_2 {
    public final CODESMainActivity activity;

    public AssetRouteConsumer(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        CODESMainActivity activity = this.activity;
        ContentItem contentItem = (ContentItem) obj;
        Objects.requireNonNull(activity);
        activity.openVideo((Video) contentItem);
    }
}
