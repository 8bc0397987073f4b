/*
 * Handles the reply to a delete request for one post cell. A successful reply calls
 * UserState.dislikeItem, records the deletion and a POST reaction in analytics, and dismisses the
 * item from the cell. A DataRequestException is logged and a failure toast is shown. The cell's
 * progress is hidden in every case by the finally block.
 */
package app.feed.holders;

import app.analytics.Analytics;
import app.analytics.AnalyticsManager;
import app.config.AppUtils;
import app.content.config.ConfigurationManager.ReactionType;
import app.feed.CommentItem;
import app.state.UserState;
import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import timber.log.Timber;

public final class PostDeleteCallback implements BaseResponseCallback {
    public final PostCell holder;
    public final CommentItem comment;
    public PostDeleteCallback(PostCell holder, CommentItem item) {
        this.holder = holder;
        comment = item;
    }
    @Override
    public final void onResponse(DataResponse response) {
        PostCell holder = this.holder;
        CommentItem comment = this.comment;
        try {
            // Throws DataRequestException on failure, so none of the success steps run.
            response.getOrThrow();
            UserState.INSTANCE.dislikeItem();
            ((AnalyticsManager) App.instance.appComponent.analytics()).trackEvent(R.string.event_social_post_deleted);
            Analytics analytics = App.instance.appComponent.analytics();
            ((AnalyticsManager) analytics).trackReaction(holder.itemView.getContext(), ReactionType.POST);
            holder.dismissItem(comment);
        } catch (DataRequestException e) {
            Timber.e((Throwable)e);
                AppUtils.showShortToast(holder.itemView.getContext(), R.string.post_delete_failed);
        } finally {
                holder.hideProgress();
        }
    }
}
