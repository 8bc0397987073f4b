/*
 * Click handler built from a download row's holder and its stored content. At tap time it reads
 * the holder's listener and passes the episode to the download manager's removeDownload, together
 * with an EpisodeRemovedCallback.
 */
package app.content.rows;

import android.view.View;

import com.prinorix.app.App;
import com.prinorix.storage.StoredContent;

import app.content.EpisodeRemovedCallback;
import app.content.model.Video;

/**
 * Retry: removes the download when the holder has a listener, then downloads the episode again
 * and tells the listener.
 */
public final class RemoveDownloadClickListener implements View.OnClickListener {
    public final DownloadsAdapter.DownloadViewHolder holder;
    public final StoredContent content;

    @Override
    public final void onClick(View view) {
        DownloadsAdapter.DownloadClickListener listener = holder.listener;
        if (listener != null) {
            Video episode = content.getEpisode();
            DownloadsAdapter.DownloadClickListener callback = listener;
            // The callback receives the episode as well as the listener, so the step that runs
            // after removal has the episode at hand.
            App.instance.appComponent.downloadManager.removeDownload(episode, new EpisodeRemovedCallback(callback, episode));
        }
    }

    public RemoveDownloadClickListener(DownloadsAdapter.DownloadViewHolder holder, StoredContent content) {
        this.holder = holder;
        this.content = content;
    }
}
