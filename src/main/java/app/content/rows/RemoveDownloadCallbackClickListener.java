/*
 * Click handler built from a download row's holder and its stored content. The listener is read
 * from the holder at click time, and the removal goes through the app-wide download manager.
 * DownloadRemovedCallback is constructed with that same listener.
 */
package app.content.rows;

import android.view.View;

import com.prinorix.app.App;
import com.prinorix.storage.StoredContent;

import app.content.DownloadRemovedCallback;
import app.content.model.Video;

/**
 * Removes the download when the holder has a listener, and tells the listener once it is gone.
 */
public final class RemoveDownloadCallbackClickListener implements View.OnClickListener {
    public final DownloadsAdapter.DownloadViewHolder holder;
    public final StoredContent content;

    @Override
    public final void onClick(View view) {
        DownloadsAdapter.DownloadClickListener listener = holder.listener;
        if (listener != null) {
            Video episode = content.getEpisode();
            DownloadsAdapter.DownloadClickListener callback = listener;
            // Only the episode and a callback wrapping the listener are passed on; the holder is
            // not.
            App.instance.appComponent.downloadManager.removeDownload(episode, new DownloadRemovedCallback(callback));
        }
    }

    public RemoveDownloadCallbackClickListener(DownloadsAdapter.DownloadViewHolder holder, StoredContent content) {
        this.holder = holder;
        this.content = content;
    }
}
