/*
 * Routes the stored episode through RouteController.routeContentItem on click. It acts only while
 * the DownloadViewHolder has a listener at the moment of the tap; that listener is checked but not
 * invoked.
 */
package app.content.rows;

import android.view.View;

import com.prinorix.storage.StoredContent;

import app.deeplink.RouteController;
import app.content.model.Video;

public final class PlayEpisodeClickListener implements View.OnClickListener {
    public final DownloadsAdapter.DownloadViewHolder holder;
    public final StoredContent content;

    @Override
    public final void onClick(View view) {
        DownloadsAdapter.DownloadClickListener listener = holder.listener;
        if (listener != null) {
            Video episode = content.getEpisode();
            RouteController.routeContentItem(episode);
        }
    }

    public PlayEpisodeClickListener(DownloadsAdapter.DownloadViewHolder holder, StoredContent content) {
        this.holder = holder;
        this.content = content;
    }
}
