/*
 * Opens the share dialog for the captured video, using the context of the owning holder's item
 * view rather than that of the clicked view.
 */
package app.feed.holders;

import android.view.View;

import app.content.model.Video;
import app.config.AppUtils;

public final class ItemContextClickListener implements android.view.View.OnClickListener {
    public final RouteTarget owner;
    public final Video item;

    public ItemContextClickListener(final RouteTarget owner, final Video item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        AppUtils.showShareDialog(owner.itemView.getContext(), item);
    }
}
