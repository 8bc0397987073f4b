package app.main.video.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.prinorix.app.App;
import com.prinorix.storage.DownloadCompletedEvent;
import com.prinorix.storage.DownloadsManager;
import com.prinorix.storage.StoredContent;
import com.rcs.socialclub.tv.R;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.media.route.payload.VideoFormatPayload;
import app.video.callback.RenditionLauncher;

/**
 * Runs once the camera and microphone are granted: opens the launcher's pending rendition. The
 * reference video is recorded beside from the device, so one not downloaded yet is downloaded first,
 * under the launcher's progress dialog, and the rendition opens when its download completes. A host
 * that is destroyed first stops the wait: the dialog goes and nothing is left holding the host.
 */
public final class RenditionPermissionCallback implements Runnable, LifecycleEventObserver {
    public final RenditionLauncher launcher;

    public RenditionPermissionCallback(RenditionLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        VideoFormatPayload pending = launcher.pendingRendition;
        DownloadsManager downloads = App.instance.appComponent.videoDownloads;
        if (pending == null || downloads == null || downloads.isRenditionVideoDownloadedOrLoading(pending.getVideoId())) {
            launcher.launchRenditionActivity();
            return;
        }
        Activity activity = (Activity) launcher.callback;
        launcher.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait), true, false);
        EventBus.getDefault().register(this);
        ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        downloads.startDownloadForRecording(pending.getVideo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCompleted(DownloadCompletedEvent event) {
        StoredContent content = event.getEpisode();
        VideoFormatPayload pending = launcher.pendingRendition;
        if (StoredContent.PURPOSE_RENDITION.equals(content.getPurpose())
                && (pending == null || content.getContentId().equals(pending.getVideoId()))) {
            EventBus.getDefault().unregister(this);
            ((LifecycleOwner) launcher.callback).getLifecycle().removeObserver(this);
            launcher.launchRenditionActivity();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            EventBus.getDefault().unregister(this);
            if (launcher.progressDialog != null) {
                launcher.progressDialog.dismiss();
                launcher.progressDialog = null;
            }
        }
    }
}
