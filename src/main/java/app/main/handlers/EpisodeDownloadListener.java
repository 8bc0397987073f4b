/*
 * On each downloads update, asks the app-wide downloads component to start downloading the stored
 * episode, then notifies the owning click listener so its adapter can refresh.
 */
package app.main.handlers;

import app.content.model.Video;

import com.prinorix.app.App;
import app.content.rows.DownloadsAdapter;
import com.prinorix.storage.DownloadsListener;

/** When downloads update, starts downloading an episode and refreshes the owning adapter. */
public final class EpisodeDownloadListener implements DownloadsListener {
    public final DownloadsAdapter.DownloadClickListener owner;
    public final Video episode;

    public EpisodeDownloadListener(DownloadsAdapter.DownloadClickListener owner, Video episode) {
        this.owner = owner;
        this.episode = episode;
    }

    @Override
    public void onDownloadsUpdated() {
        App.instance.appComponent.downloads.startEpisodeDownload(episode);
        // The owner is notified only after the download start request has been made.
        owner.onDownloadsUpdated();
    }
}
