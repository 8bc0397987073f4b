/*
 * Completes a post or repost submission started by PublishClickListener. On success it logs
 * analytics: a repost when the fragment holds a post, otherwise a post tagged with the content
 * type name. It then resets the form, navigates to the user's feed and publishes the first
 * returned item on the event bus. A DataRequestException shows a failure toast instead. Either way
 * the progress indicator and keyboard are hidden and isSubmitting is cleared, so a new submission
 * can be sent.
 */
package app.feed.showcase;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.core.analytics.AnalyticsTracker;
import app.event.ReactionEvent;
import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.deeplink.RouteController;
import app.content.model.ContentItem;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.network.response.PagedResponse;
import app.state.UserState;

import java.util.List;
import timber.log.Timber;


public final class PostSubmitCallback implements ResponseCallback {
    public final CreateContentFragment fragment;

    public PostSubmitCallback(CreateContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(DataResponse2 dataResponse) {
        CreateContentFragment fragment = this.fragment;

        try {
            // If a DataRequestException is thrown at or after this point, every remaining success
            // step is skipped and the catch shows the toast.
            List response = ((PagedResponse) dataResponse.getResult()).getItems();

            Timber.d("Post created success");

            AnalyticsTracker tracker = App.instance.appComponent.getAnalytics();
            if (fragment.post != null) {
                Analytics analytics = (Analytics) tracker;
                analytics.logEvent(R.string.event_re_post_completed);
                analytics.logReaction(fragment.getActivity(), ConfigurationManager.ReactionType.REPOST);
            } else {
                String type = fragment.contentType.name();
                Analytics analytics = (Analytics) tracker;
                analytics.logEventParam(R.string.event_post_completed, "type", type);
                analytics.logReaction(fragment.getActivity(), ConfigurationManager.ReactionType.POST);
            }

            fragment.resetForm();


            // The route name is URL-encoded; %20 stands for a space.
            RouteController.routeNav("my%20feed");
            UserState.unskipItem();

            // An empty result still counts as success; only the event bus post is skipped.
            if (!response.isEmpty()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ReactionEvent(true, (ContentItem) response.get(0)));
            }

        } catch (DataRequestException e) {
            e.printStackTrace();
            AppUtils.showShortToast(fragment.getContext(), R.string.post_failed);
        } finally {
            fragment.hideProgress();
            fragment.hideKeyboard();
            fragment.isSubmitting = false;
        }
    }
}
