/*
 * Finishes posting a comment from a comments fragment. On success it clears the input, logs a
 * posted-comment event and a comment reaction through the app analytics, and, if the reply holds
 * the new comment, posts a ReactionEvent carrying it and a ToggleEvent keyed by the post's primary
 * id on the default EventBus. A request error prints the trace and shows a short failure toast,
 * leaving the typed text in place.
 */
package app.social.ui;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.analytics.AnalyticsTracker;
import app.config.AppUtils;
import app.content.config.ConfigurationManager;
import app.event.ReactionEvent;
import app.event.ToggleEvent;
import app.feed.CommentItem;
import app.network.response.PagedResponse;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;


public final class CommentPostCallback
        implements ResponseCallback
{
    public final CommentsFragment fragment;

    @Override
    public final void onResponse(DataResponse2 response)
    {
        CommentsFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        try
        {
            // getOrThrow comes first, so a failed request skips clearing the input and logging and
            // goes straight to the catch.
            List objects = ((PagedResponse)response.getOrThrow()).getObjects();
            Timber.d("Comment added");
            fragment.commentEditText.setText("");
            ((Analytics)App
                    .instance
                    .appComponent.getAnalytics())
                    .logEvent(R.string.event_comment_posted);
            AnalyticsTracker analytics = App
                    .instance
                    .appComponent
                    .getAnalytics();
            FragmentActivity activity = fragment.getActivity();
            ConfigurationManager.ReactionType reactionType = ConfigurationManager.ReactionType.COMMENT;
            ((Analytics)analytics).logReaction(activity, reactionType);
            // Events are posted only when the reply contains the created comment; an empty list
            // still counts as success for the input and analytics above.
            if (!objects.isEmpty())
            {
                CommentItem comment = (CommentItem)objects.get(0);
                EventBus.getDefault()
                        .post(new ReactionEvent(true, comment));
                EventBus.getDefault()
                        .post(new ToggleEvent(fragment.post.getPrimaryId(), true));
            }
        }
        catch (DataRequestException e)
        {
            e.printStackTrace();
            AppUtils
                    .showShortToast(fragment.getContext(), R.string.comment_failed);
        }
        finally
        {
            // Runs on success, on a request error and on any other exception thrown inside the
            // try, so the progress shown while sending does not stay up.
            fragment.hideProgress();
        }
    }

    public CommentPostCallback(CommentsFragment fragment) {
        this.fragment = fragment;
    }
}
