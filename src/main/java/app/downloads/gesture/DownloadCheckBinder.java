/*
 * Binds a per-video download check box. It hides the box when the remote settings disable
 * downloads. Otherwise it shows the box, checks it from DownloadsManager state and attaches a
 * DownloadToggleListener that receives this binder and can read updatingCheckbox.
 */
package app.downloads.gesture;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import app.content.config.ConfigurationManager;
import app.config.RemoteConfig;
import app.content.model.Video;
import com.prinorix.app.App;
import com.prinorix.storage.DownloadsManager;

public class DownloadCheckBinder {

    public h.a.t<RemoteConfig> downloadState = ConfigurationManager.getSettingsObservable();

    public float downloadProgress;
    public boolean updatingCheckbox = false;

    public DownloadCheckBinder() {
    }

    public void bindCheckBox(Context context, Video video, CheckBox checkBox) {
        if (checkBox == null) return;

        // Records the settings' download maximum, falling back to 0.
        downloadProgress = downloadState.f(RemoteConfig::getDownloadMax).j(0f);

        boolean downloadAvailable = (Boolean) downloadState.f(RemoteConfig::isDownloadsEnabled).j(false);

        if (!downloadAvailable) {
            checkBox.setVisibility(View.GONE);
            return;
        }
        checkBox.setVisibility(View.VISIBLE);

        // With no video the box stays visible but keeps whatever checked state and listener it
        // already had.
        if (video == null) return;

        DownloadsManager dm = App.instance.appComponent.downloadsManager;
        boolean downloaded = false;
        if (dm != null) {
            downloaded = dm.isEpisodeDownloadedOrLoading(video.getPrimaryId());
        }

        // Suppresses the change listener while the initial state is applied
        updatingCheckbox = true;

        // Checked only when the episode is downloaded or loading and the video has no
        // associations, while the listener below still receives the plain downloaded flag.
        checkBox.setChecked(downloaded && video.getAssociations().isEmpty());

        updatingCheckbox = false;

        checkBox.setOnCheckedChangeListener(new DownloadToggleListener(this, downloaded, context, video));
    }
}
