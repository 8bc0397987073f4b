/*
 * Completes an upload started from the preview screen. On success, it clears the skipped-item
 * state, posts the first returned item on the event bus, and shows a confirmation whose button
 * closes the screen. On a request failure, it shows a toast instead. In both cases the progress
 * dialog closes and the uploading flag is reset.
 */
package app.video.callback;

import app.config.AppUtils;
import app.content.model.ContentItem;
import app.event.ReactionEvent;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.network.response.PagedResponse;
import app.state.UserState;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.rcs.socialclub.tv.R;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;


public final class VideoUploadListener implements ResponseCallback {
    public final VideoPreviewActivity activity;

    @Override
    public final void onResponse(DataResponse2 dataResponse) {
        VideoPreviewActivity videoPreviewActivity = this.activity;
        Objects.requireNonNull(videoPreviewActivity);
        try {
            List objects = ((PagedResponse) dataResponse.getData()).getObjects();
            Timber.d("Video upload success");
            UserState.INSTANCE.unskipItem();
            // An empty result posts no event but still shows the confirmation.
            if (!objects.isEmpty()) {
                ContentItem contentItem = (ContentItem) objects.get(0);
                EventBus.getDefault().post(new ReactionEvent(true, contentItem));
            }
            AppUtils.showConfirmDialog(videoPreviewActivity, R.string.social_first_video_post_message, new ConfirmCloseListener(videoPreviewActivity));
        } catch (DataRequestException e) {
            e.printStackTrace();
            AppUtils.showShortToast(videoPreviewActivity.getApplicationContext(), R.string.post_failed);
        } finally {
            videoPreviewActivity.progressDialog.dismiss();
            videoPreviewActivity.isUploading = false;
        }
    }

    public VideoUploadListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }
}
