/*
 * Handles the server reply to a comment report made from a comment row. A successful reply logs
 * the report event and dismisses the comment from the row; a failing one is logged and shown to
 * the user as a toast.
 */
package app.feed.holders;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.feed.CommentItem;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.config.AppUtils;
import timber.log.Timber;


public final class CommentReportCallback implements BaseResponseCallback {
    public final CommentItemView owner;
    public final CommentItem callback;

    public CommentReportCallback(final CommentItemView owner, final CommentItem callback) {

        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(final DataResponse response) {
        try {
            // getOrThrow() does not declare the checked exception it may raise
            if (false) {
                throw (DataRequestException) null;
            }
            // Throws DataRequestException when the response holds an error, which skips both the
            // event and the dismissal.
            response.getOrThrow();
            ((Analytics) App.instance.appComponent.analytics()).logEvent(R.string.event_social_comment_reported);
            owner.dismissItem(callback);
        } catch (DataRequestException e) {
            Timber.e(e);
            AppUtils.showShortToast(owner.itemView.getContext(), R.string.comment_report_failed);
        } finally {
            // Runs on success and failure alike, so the progress indicator is always hidden.
            owner.hideProgress();
        }
    }
}
