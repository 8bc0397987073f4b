/*
 * Runs background work chosen by the "action" input. "action_update_video" refreshes the videos,
 * and "action_remove_video" hands the "video_id" input to the handler. The handler is picked by
 * API level: PreviewChannelHelper from Android O onward, and NotificationPreviewHelper below it.
 */
package com.prinorix.tvchannels;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.push.TokenListener;
import app.tv.preview.NotificationPreviewHelper;
import app.tv.preview.PreviewChannelHelper;
import app.tv.preview.VideoUpdater;

public class TVChannelWorker extends Worker {

    public TokenListener videoHandler;

    public TVChannelWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoHandler = new PreviewChannelHelper(context);
        } else {
            videoHandler = new NotificationPreviewHelper(context);
        }
    }

    @NonNull
    @Override
    public Result doWork() {

        final String action = getInputData().getString("action");
        // The update path casts the handler to VideoUpdater, so whichever helper the constructor
        // picked must implement it.
        if ("action_update_video".equals(action)) {
            ((VideoUpdater) videoHandler).updateVideos();
        } else if ("action_remove_video".equals(action)) {
            final String videoId = getInputData().getString("video_id");
            videoHandler.onToken(videoId);
        }

        // Unknown or missing actions still report success, so WorkManager does not retry them.
        return Result.success();
    }
}
