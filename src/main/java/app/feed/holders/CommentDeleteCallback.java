/*
 * Handles the reply to a delete request for one comment row. On success it records the deletion
 * and a COMMENT reaction in analytics, posts a ToggleEvent with the comment's parent id and false
 * on the default EventBus, and dismisses the comment from the row. On a DataRequestException it
 * logs the error and shows a failure toast. The row's progress indicator is hidden in the finally
 * block, whichever way the reply went.
 */
package app.feed.holders;

import app.analytics.Analytics;
import app.analytics.AnalyticsManager;
import app.config.AppUtils;
import app.feed.CommentItem;
import app.content.config.ConfigurationManager.ReactionType;
import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import app.event.ToggleEvent;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import timber.log.Timber;

public final class CommentDeleteCallback implements BaseResponseCallback {
    public final CommentItemView holder;
    public final CommentItem comment;
    public CommentDeleteCallback(CommentItemView holder, CommentItem item) {
        this.holder = holder;
        this.comment = item;
    }
    @Override
    public final void onResponse(DataResponse response) {
        CommentItemView holder = this.holder;
        CommentItem comment = this.comment;
        try {
            // Throws DataRequestException for a failed reply, so none of the success steps below
            // run.
            response.getOrThrow();
            ((AnalyticsManager) App.instance.appComponent.analytics()).trackEvent(R.string.event_social_comment_deleted);
            Analytics analytics = App.instance.appComponent.analytics();
            ((AnalyticsManager) analytics).trackReaction(holder.itemView.getContext(), ReactionType.COMMENT);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ToggleEvent(comment.getParentId(), false));
            holder.dismissItem(comment);
        } catch (DataRequestException e) {
            Timber.e((Throwable)e);
            AppUtils.showShortToast(holder.itemView.getContext(), R.string.comment_delete_failed);
        } finally {
            holder.hideProgress();
        }
    }
}
