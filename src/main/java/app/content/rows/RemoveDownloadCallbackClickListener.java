package app.content.rows;

import android.view.View;

import com.prinorix.app.App;
import com.prinorix.storage.StoredContent;

import app.content.DownloadRemovedCallback;
import app.content.DownloadsFragment;
import app.content.model.Video;

/**
 * Removes the download when the holder has a listener, which must be a DownloadCallback. The
 * completion callback is given only the listener, not the episode.
 */
public final class RemoveDownloadCallbackClickListener implements View.OnClickListener {
    public final DownloadsAdapter.DownloadViewHolder holder;
    public final StoredContent content;

    @Override
    public final void onClick(View view) {
        DownloadsAdapter.DownloadListener listener = holder.listener;
        if (listener != null) {
            Video episode = content.getEpisode();
            DownloadsFragment.DownloadCallback callback = (DownloadsFragment.DownloadCallback) listener;
            App.instance.appComponent.downloadManager.removeDownload(episode, new DownloadRemovedCallback(callback));
        }
    }

    public RemoveDownloadCallbackClickListener(DownloadsAdapter.DownloadViewHolder holder, StoredContent content) {
        this.holder = holder;
        this.content = content;
    }
}
