/*
 * Acts on the entry picked in the download choice dialog. A null pick, the Open downloads entry,
 * navigates to downloads; a video already downloaded or loading is removed; any other video starts
 * downloading, logs an analytics event and shows a confirmation dialog whose second button opens
 * downloads.
 */
package app.downloads.gesture;

import android.app.Activity;
import android.content.Context;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.config.AppUtils;
import app.deeplink.RouteController;
import app.content.model.Video;

import h.a.j0.d_2;

public final class EpisodeDownloadConsumer implements d_2 {
    public final DownloadCheckBinder downloadState;
    public final Context context;

    public EpisodeDownloadConsumer(DownloadCheckBinder downloadState, Context context) {
        this.downloadState = downloadState;
        this.context = context;
    }

    @Override
    public final void accept(Object o) {
        Context context = this.context;
        // A null value casts without error and is checked right after.
        Video toon = (Video) o;
        if (toon == null) {
            RouteController.routeNav("downloads");
        } else if (App.instance.appComponent.downloadsManager.isEpisodeDownloadedOrLoading(toon.getPrimaryId())) {
            App.instance.appComponent.downloadsManager.removeDownload(toon, NoopDownloadsListener.INSTANCE);
        } else {
            // Same start, log and confirm steps as the direct path in DownloadToggleListener.
            App.instance.appComponent.downloadsManager.startEpisodeDownload(toon);
            ((Analytics) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_download_alert, "Alert", "Ok");
            AppUtils.showTwoButtonDialog((Activity) context, R.string.download_adding_title,
                    R.string.download_adding_description, R.string.ok, null, R.string.open_downloads,
                    DownloadsDialogListener.INSTANCE);
        }
    }
}
