/*
 * Receives video-encoding results and drives the record activity's UI through the listener. Code 0
 * opens a progress dialog, 1 updates its progress, 2 closes it and shows an error dialog, and 3
 * hands over the output and thumbnail paths. While no listener is set, results are buffered in two
 * parallel stacks. setListener replays them in arrival order, and setting a null listener discards
 * them.
 */
package app.video.recorder;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.video.callback.AbstractRecordActivity;

import java.util.Stack;
import timber.log.Timber;

public class VideoEncodeReceiver extends ResultReceiver {

    /**
     * Buffered bundles, pushed in arrival order, each at the same index as its code in
     * pendingCodes.
     */
    public Stack<Bundle> pendingResults = new Stack<>();
    public Stack<Integer> pendingCodes = new Stack<>();

    public VideoEncodeListener listener;

    public VideoEncodeReceiver(Handler handler) {
        super(handler);
    }

    public void setListener(VideoEncodeListener videoEncodeListener) {
        listener = videoEncodeListener;
        if (listener != null) {
            // Buffered results replay oldest first, in the order they arrived. Both stacks are
            // pushed together, which keeps each code paired with its bundle.
            while (!pendingResults.isEmpty()) {
                int code = pendingCodes.remove(0);
                Bundle bundle = pendingResults.remove(0);
                // The listener is already set here, so each replayed result is handled rather than
                // buffered again.
                onReceiveResult(code, bundle);
            }
        } else {
            // A null listener drops everything buffered, and later results start buffering again.
            pendingResults.clear();
            pendingCodes.clear();
        }
    }

    @Override
    public void onReceiveResult(int code, Bundle b) {
        if (listener != null) {
            // Codes other than 0 to 3 are ignored.
            switch (code) {
                case 0: {
                    // Codes 0 to 2 cast the listener to AbstractRecordActivity, so any other
                    // listener type throws ClassCastException.
                    AbstractRecordActivity activity = (AbstractRecordActivity) listener;
                    // The dialog cannot be cancelled and shows a horizontal bar running from 0 to
                    // 100.
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.setMax(100);
                    activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    activity.progressDialog.setTitle(R.string.creating_video);
                    activity.progressDialog.show();
                    break;
                }
                case 1: {
                    // A missing key_progress reads as 0. Example: key_progress 40 moves the bar to
                    // 40 of 100, and if no dialog exists the value is only logged.
                    int progress = b.getInt("key_progress", 0);
                    AbstractRecordActivity activity = (AbstractRecordActivity) listener;
                    Timber.d("progress %s", progress);
                    ProgressDialog dialog = activity.progressDialog;
                    if (dialog != null) {
                        dialog.setProgress(progress);
                    }
                    break;
                }
                case 2: {
                    AbstractRecordActivity activity = (AbstractRecordActivity) listener;
                    // The progress dialog is closed before the error dialog opens.
                    activity.dismissProgress();
                    AppUtils.showDialog(activity, R.string.creating_video_error_title, R.string.creating_video_error_message);
                    break;
                }
                case 3:
                    // A missing key gives null for that path.
                    String output = b.getString("key_output");
                    String thumbnail = b.getString("key_thumbnail");
                    listener.onVideoCreated(output, thumbnail);
                    break;
            }
        } else {
            // With no listener, the bundle and its code are pushed together, which keeps the two
            // stacks aligned.
            pendingResults.push(b);
            pendingCodes.push(code);
        }
    }

    public interface VideoEncodeListener {
        void onVideoCreated(String filePath, String thumbPath);
    }
}
