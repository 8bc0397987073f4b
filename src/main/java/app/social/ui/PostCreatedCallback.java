/*
 * Finishes publishing from the preview screen. On success it logs analytics, routes navigation to
 * my%20feed, calls invalidatePosts on UserState, broadcasts the first created item and closes the
 * preview. On failure it prints the error and shows a post_failed toast. In both cases the spinner
 * and keyboard are hidden and isPending is reset, which lets FetchClickListener publish again.
 */
package app.social.ui;

import androidx.fragment.app.FragmentActivity;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.core.analytics.AnalyticsProvider;
import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.deeplink.RouteController;
import app.event.ReactionEvent;
import app.content.model.ContentItem;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.network.response.PagedResponse;
import app.state.UserState;
import app.feed.showcase.CreateContentFragment;

import org.greenrobot.eventbus.EventBus;


import java.util.List;
import java.util.Objects;
import timber.log.Timber;

public final class PostCreatedCallback implements ResponseCallback {
    public final PreviewPostFragment fragment;

    public PostCreatedCallback(PreviewPostFragment previewPostFragment) {
        this.fragment = previewPostFragment;
    }

    @Override
    public final void onResponse(DataResponse2 dataResponse) {
        PreviewPostFragment previewPostFragment = this.fragment;
        Objects.requireNonNull(previewPostFragment);
        try {
            // getOrThrow throws DataRequestException on a failed response, which skips every
            // success step and goes to the toast.
            List objects = ((PagedResponse) dataResponse.getOrThrow()).getObjects();
            Timber.d("Post created success");
            // A post with a repost item counts as a repost and logs the repost event with a REPOST
            // user action. Other posts log the post event with their post type and a POST action.
            if (previewPostFragment.post.getRepostItem() != null) {
                ((AnalyticsProvider) App.instance.component.analytics()).logEvent(R.string.event_re_post_completed);
                Analytics analytics = App.instance.component.analytics();
                FragmentActivity activity = previewPostFragment.getActivity();
                ConfigurationManager.ReactionType actionType = ConfigurationManager.ReactionType.REPOST;
                ((AnalyticsProvider) analytics).onUserAction(activity, actionType);
            } else {
                Analytics analytics = App.instance.component.analytics();
                String type = previewPostFragment.post.getPostType();
                ((AnalyticsProvider) analytics).logEventWithParam(R.string.event_post_completed, "type", type);
                Analytics analytics2 = App.instance.component.analytics();
                FragmentActivity activity = previewPostFragment.getActivity();
                ConfigurationManager.ReactionType actionType = ConfigurationManager.ReactionType.POST;
                ((AnalyticsProvider) analytics2).onUserAction(activity, actionType);
            }
            RouteController.routeNav("my%20feed");
            UserState.INSTANCE.invalidatePosts();
            // The ReactionEvent carries only the first returned item; an empty list skips the
            // event.
            if (!objects.isEmpty()) {
                EventBus.getDefault().post(new ReactionEvent(true, (ContentItem) objects.get(0)));
            }
            // The parent is told the post was published only when it is a CreateContentFragment.
            if (previewPostFragment.getParentFragment() instanceof CreateContentFragment) {
                ((CreateContentFragment) previewPostFragment.getParentFragment()).onPostPublished();
            }
            previewPostFragment.dismissAndPostEvent();
        } catch (DataRequestException e2) {
            e2.printStackTrace();
            AppUtils.showShortToast(previewPostFragment.getContext(), R.string.post_failed);
        } finally {
            // This sits in finally so a failure also clears isPending; otherwise the publish tap
            // would stay blocked.
            previewPostFragment.hideProgress();
            previewPostFragment.hideKeyboard();
            previewPostFragment.isPending = false;
        }
    }
}
