/*
 * Helps a host screen start renditions and obtain camera and microphone permission. openRendition
 * checks premium status, then either offers a choice of renditions or routes straight to one.
 * requestCameraPermissions and onPermissionResult together run a callback once both permissions
 * are held. launchRenditionActivity starts RenditionActivity for the pending rendition if it is
 * downloaded, then clears the pending state and the dialog. The host is cast to Activity and, for
 * launching, to CODESMainActivity, so it must be one.
 */
package app.video.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.analytics.Analytics;
import app.config.AppUtils;
import app.content.model.ContentInfo;
import app.content.model.Video;
import app.deeplink.RouteController;
import app.media.route.payload.VideoFormatPayload;
import app.state.UserState;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.videorecording.ui.RenditionActivity;
import com.rcs.socialclub.tv.R;

import h.a.k0.s2;
import h.a.k0.w1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import timber.log.Timber;

public class RenditionLauncher {
    /**
     * Host declares no methods; it only types the screen that owns this helper.
     */
    public Host callback;
    /**
     * launchRenditionActivity dismisses this dialog and resets it to null.
     */
    public ProgressDialog progressDialog = null;
    /**
     * The rendition waiting to be launched; launchRenditionActivity clears it on every call.
     */
    public VideoFormatPayload pendingRendition = null;

    public interface Host {
    }

    public RenditionLauncher(Host host) {
        this.callback = host;
    }

    public static void openRendition(Context context, Video video) {
        // Non-premium users only see a toast, and nothing is routed.
        if (!UserState.isPremium()) {
            AppUtils.showLongToast(context, R.string.rendition_locked);
            return;
        }
        // A null video or context is ignored without any message.
        if (video != null && context != null) {
            List list = (List) video.getRenditions().D(new RenditionLabelMapper(context)).f(h.a.k0.d0.c());
            // The choice dialog appears only for two or more labels; otherwise the app routes
            // directly.
            if (list.size() > 1) {
                AppUtils.showChoiceDialog(context, list, new RenditionChoiceListener(video));
            } else {
                // The payload's format falls back to "square" when no rendition format is
                // available.
                RouteController.routeTarget(new VideoFormatPayload(video, (String) video.getRenditions().d().f(ContentInfo::getFormat).j(VideoFormat.SQUARE.name().toLowerCase())));
            }
        }
    }

    /**
     * Runs the callback only when no result is a denial; otherwise it shows a snackbar on the
     * host's rootLayout and drops the callback.
     */
    public final void onPermissionResult(int[] iArr, Runnable runnable) {
        h.a.k0.q0 grantResults = e.p.a.a.i_2.i0(iArr);
        // counts the results that are not granted
        if (((Long) ((h.a.k0.p0) ((h.a.k0.p0) grantResults).A(app.share.ResultIsCancelFilter.INSTANCE)).p(new w1(s2.INT_VALUE))).longValue() == 0L) {
            Timber.d("Permissions granted");
            runnable.run();
            return;
        }
        AppUtils.showSnackbar(((Activity) this.callback).findViewById(R.id.rootLayout), R.string.snack_bar_permission_camera);
        Timber.w("Permissions denied");
    }

    /**
     * Asks only for the permissions still missing. When both are already granted, the callback
     * runs at once. Otherwise the caller must later pass the grant results and the same runnable
     * to onPermissionResult.
     */
    public final void requestCameraPermissions(Activity activity, Runnable runnable, int i) {
        ArrayList arrayList = new ArrayList();
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
            arrayList.add("android.permission.CAMERA");
        }
        if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != 0) {
            arrayList.add("android.permission.RECORD_AUDIO");
        }
        if (!arrayList.isEmpty()) {
            // The request code i lets the activity match the grant results to this request.
            ActivityCompat.requestPermissions(activity, (String[]) arrayList.toArray(new String[arrayList.size()]), i);
        } else {
            runnable.run();
        }
    }

    public final void launchRenditionActivity() {
        VideoFormatPayload videoFormatPayload = this.pendingRendition;
        if (videoFormatPayload != null) {
            String format = videoFormatPayload.getFormat();
            // The pending id goes through DownloadedVideoLookup and a VideoIdFilter for the
            // requested format; a null result means no activity starts.
            Object b = h.a.t.h(this.pendingRendition.getVideoId()).b(DownloadedVideoLookup.INSTANCE).f(new VideoIdFilter(format)).a;
            if (b != null) {
                VideoFormatPayload videoFormatPayload2 = (VideoFormatPayload) b;
                Context mainActivity = (CODESMainActivity) this.callback;
                // The host must be a CODESMainActivity. The launch is logged as an analytics event
                // before RenditionActivity starts with the "video" and "format" extras.
                Objects.requireNonNull(mainActivity);
                ((Analytics) App.instance.appComponent.getAnalytics()).trackEvent(R.string.event_launch_rendition);
                mainActivity.startActivity(new Intent(mainActivity, RenditionActivity.class).putExtra("video", videoFormatPayload2.getVideo()).putExtra("format", videoFormatPayload2.getFormat()));
            }
        }
        // This cleanup runs whether or not an activity was started.
        ProgressDialog progressDialog2 = this.progressDialog;
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
            this.progressDialog = null;
        }
        this.pendingRendition = null;
    }
}
