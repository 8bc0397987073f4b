/*
 * Comment tile. withType marks the config as a comment before the base constructor sees it, and
 * the constructor then finds the avatar, body and date views. bind fills those views only for
 * CommentItem inputs and wires the avatar click and the more-options button. onDelete and onReport
 * share one request pattern: show progress, look up a named endpoint, add the comment and parent
 * ids, send a tracking event, then enqueue. The callbacks receive this holder and the item so they
 * can act on the result.
 */
package app.feed.holders;

import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.network2.ApiRequests;
import app.config.Request;
import app.net.request.JsonResponseCallback;
import app.net.request.ApiRequest;
import app.content.model.ContentItem;
import app.feed.CommentItem;
import app.config.AppUtils;
import app.share.DimensionUtils;
import app.share.UiHelper;
import timber.log.Timber;

public class CommentItemView extends SocialItemView {
    public ImageView avatarView;
    public TextView bodyView;
    public TextView dateView;

    public CommentItemView(Config config) {
        super(withType(config));

        avatarView = itemView.findViewById(R.id.userImageView);
        bodyView = itemView.findViewById(R.id.bodyView);
        dateView = itemView.findViewById(R.id.dateView);

        UiHelper.setMargins(bodyView, spacing, spacing, spacing, 0);
        UiHelper.setAllMargins(dateView, spacing);
    }

    // Marks the config as a comment tile before it reaches the base constructor.
    private static Config withType(Config config) {
        config.itemType = ItemType.COMMENT;
        return config;
    }

    @Override
    public void bind(int index, ContentItem item) {
        // Runs for every item, so base state is bound even when the early return below skips the
        // comment fields.
        super.bind(index, item);

        if (!(item instanceof CommentItem)) {
            return;
        }
        CommentItem t = (CommentItem) item;

        // The tile's enabled state follows the item on each bind, so a reused holder does not keep
        // the previous comment's state.
        this.setItemEnabled(t.isEnabled());
        // Without user info, the avatar shows the placeholder and has no click listener.
        if (t.getUserInfo() != null) {
            imageLoader.load(t.getUserInfo().getAvatarUrl(), this.avatarView, R.drawable.profile_placeholder);
            this.avatarView.setOnClickListener(new ItemClickListener(t));
        } else {
            this.avatarView.setImageResource(R.drawable.profile_placeholder);
            this.avatarView.setOnClickListener(null);
        }
        // The body is converted to a spannable whose links use linkColor. LinkMovementMethod is
        // what makes those links respond to taps.
        this.bodyView.setText(AppUtils.buildMarkupSpannableDefault(t.getBody(), this, linkColor));
        this.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        this.dateView.setText(DimensionUtils.formatDate(t.getDateMillis()));

        itemMore.setOnClickListener(new ItemLongClickListener(this, t));
        // setVisibleIfAny decides the button's visibility from the item's permissions and these
        // three codes.
        setVisibleIfAny(itemMore, t.getPermissions(), "SPX", "SPD", "SPE");
    }

    @Override
    public <T extends CommentItem> void onDelete(T item) {
        Timber.d("onDelete");
        showProgress();
        ApiRequests api = App.instance.core.api;
        String postId = item.getParentId();
        String id = item.getId();
        CommentDeleteCallback callback = new CommentDeleteCallback(this, item);
        ApiRequests client = api;
        // The same key names the endpoint and the tracking event.
        Request endpoint = client.endpoints.get("delete_comment");
        ApiRequest request = client.transport.newRequest(endpoint);
        // post_id carries the comment's parent id, and id carries the comment's own id.
        request.params.put("id", String.valueOf(id));
        request.params.put("post_id", String.valueOf(postId));
        JsonResponseCallback apiCallback = new JsonResponseCallback(callback);
        // The event is tracked before the request is queued, so it is recorded whatever the server
        // answers.
        client.trackEvent("delete_comment", request);
        client.transport.enqueue(request, apiCallback);
    }

    @Override
    public <T extends CommentItem> void onReport(T item) {
        showProgress();
        ApiRequests api = App.instance.core.api;
        String postId = item.getParentId();
        String id = item.getId();
        CommentReportCallback callback = new CommentReportCallback(this, item);
        ApiRequests client = api;
        Request endpoint = client.endpoints.get("report_comment");
        ApiRequest request = client.transport.newRequest(endpoint);
        request.params.put("post_id", String.valueOf(postId));
        request.params.put("id", String.valueOf(id));
        // CommentReportCallback handles the parsed JSON response, just as CommentDeleteCallback
        // does for deletes.
        JsonResponseCallback apiCallback = new JsonResponseCallback(callback);
        client.trackEvent("report_comment", request);
        client.transport.enqueue(request, apiCallback);
    }
}
