/*
 * Handles the report_post response for a PostCell. Success logs an analytics event and removes the
 * item from the host through dismissItem. A DataRequestException is logged and shown as a failure
 * toast. Progress is hidden in every case, which ends the progress that PostCell.onItemRemoved
 * showed.
 */
package app.feed.holders;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.config.AppUtils;
import app.feed.CommentItem;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import timber.log.Timber;


/**
 * Call to report post.
 */
public final class ReportPostCallback implements BaseResponseCallback {

    public final PostCell host;
    public final CommentItem post;

    public ReportPostCallback(PostCell host, CommentItem post) {
        this.host = host;
        this.post = post;
    }

    @Override
    public final void onResponse(DataResponse response) {
        try {
            // Throws for a failed response, which skips both the analytics event and the
            // dismissal.
            response.getOrThrow();
            ((Analytics) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_social_post_reported);

            host.dismissItem(post);
        } catch (DataRequestException e) {
            Timber.e(e);
            AppUtils.showShortToast(host.itemView.getContext(), R.string.post_report_failed);
        } finally {
            // The finally block hides progress even when the response fails with an exception
            // other than DataRequestException.
            host.hideProgress();
        }
    }

}
