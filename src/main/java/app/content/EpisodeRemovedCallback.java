package app.content;

import com.prinorix.app.App;
import com.prinorix.storage.DownloadsListener;

import app.content.model.Video;
import app.content.rows.DownloadsAdapter;

/**
 * Retry of a failed download: once the old download is removed, the episode is downloaded again
 * and the list's listener is told.
 */
public final class EpisodeRemovedCallback implements DownloadsListener {
    public final DownloadsAdapter.DownloadClickListener callback;
    public final Video episode;

    public EpisodeRemovedCallback(DownloadsAdapter.DownloadClickListener callback, Video episode) {
        this.callback = callback;
        this.episode = episode;
    }

    @Override
    public void onDownloadsUpdated() {
        // The new download is asked for before the listener is told, so the listener's refresh
        // comes after it.
        App.instance.appComponent.downloadManager.startEpisodeDownload(episode);
        callback.onDownloadsUpdated();
    }
}
