/*
 * On click, builds a ShareActionConsumer for the captured item and hands it the object stored in
 * the adapter's hostRef field a, doing nothing when that object is null.
 */
package app.content.rows;

import android.view.View;

public final class ShareClickListener implements android.view.View.OnClickListener {
    public final ShareAdapter presenter;
    public final ShareAdapter.ShareItem action;
    public final int position;

    public ShareClickListener(final ShareAdapter adapter, final ShareAdapter.ShareItem item, final int position) {
        this.presenter = adapter;
        this.action = item;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final h.a.t settings = presenter.hostRef;
        final ShareActionConsumer consumer = new ShareActionConsumer(action, position);
        final Object host = settings.a;
        if (host != null) {
            // The cast requires the stored host to implement ShareAdapter.ShareHost.
            consumer.accept((ShareAdapter.ShareHost) host);
        }
    }
}
