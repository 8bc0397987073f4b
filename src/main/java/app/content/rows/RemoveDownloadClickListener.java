package app.content.rows;

import android.view.View;

import com.prinorix.app.App;
import com.prinorix.storage.StoredContent;

import app.content.DownloadsFragment;
import app.content.EpisodeRemovedCallback;
import app.content.model.Video;

/**
 * Removes the download when the holder has a listener, which must be a DownloadCallback. The
 * callback also receives the removed episode.
 */
public final class RemoveDownloadClickListener implements View.OnClickListener {
    public final DownloadsAdapter.DownloadViewHolder holder;
    public final StoredContent content;

    @Override
    public final void onClick(View view) {
        DownloadsAdapter.DownloadListener listener = holder.listener;
        if (listener != null) {
            Video episode = content.getEpisode();
            DownloadsFragment.DownloadCallback callback = (DownloadsFragment.DownloadCallback) listener;
            App.instance.appComponent.downloadManager.removeDownload(episode, new EpisodeRemovedCallback(callback, episode));
        }
    }

    public RemoveDownloadClickListener(DownloadsAdapter.DownloadViewHolder holder, StoredContent content) {
        this.holder = holder;
        this.content = content;
    }
}
