package app.feed.holders;

import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.api.Api;
import app.api.ApiClient;
import app.api.request.ApiCallback;
import app.net.request.ApiRequest;
import app.model.MediaItem;
import app.feed.CommentItem;
import app.ui.config.Endpoint;
import app.ui.config.ThemeUtils;
import app.util.UiUtils;
import app.util.ViewMargins;

/**
 * Comment tile showing avatar, body and date, with delete and report requests sent through the API
 * client.
 */
public class CommentItemView extends SocialItemView {
    public ImageView avatarView;
    public TextView bodyView;
    public TextView dateView;

    public CommentItemView(Config config) {
        super(withType(config));

        avatarView = itemView.findViewById(R.id.userImageView);
        bodyView = itemView.findViewById(R.id.bodyView);
        dateView = itemView.findViewById(R.id.dateView);

        ViewMargins.setMargins(bodyView, spacing, spacing, spacing, 0);
        ViewMargins.setMargin(dateView, spacing);
    }

    // Marks the config as a comment tile before it reaches the base constructor.
    private static Config withType(Config config) {
        config.itemType = ItemType.COMMENT;
        return config;
    }

    @Override
    public void bind(int index, MediaItem item) {
        super.bind(index, item);

        // Items of any other type keep only the base binding.
        if (!(item instanceof CommentItem)) {
            return;
        }
        CommentItem t = (CommentItem) item;

        this.setItemEnabled(t.isEnabled());
        // Without user info, the avatar keeps its previous image and listener from earlier binds.
        if (t.getUserInfo() != null) {
            imageLoader.load(t.getUserInfo().getAvatarUrl(), this.avatarView, R.drawable.profile_placeholder);
            this.avatarView.setOnClickListener(new AvatarClickListener(t));
        }
        this.bodyView.setText(ThemeUtils.formatBody(t.getBody(), this, this.title));
        this.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        this.dateView.setText(UiUtils.formatDate(t.getDateMillis()));

        itemMore.setOnClickListener(new CommentMenuListener(this, t));
        // The more button is shown only if the permissions include one of these codes.
        setVisibleIfAny(itemMore, t.getPermissions(), "SPX", "SPD", "SPE");
    }

    /**
     * Builds a delete_comment request with id and post_id, logs the event, then enqueues it; the
     * result goes to DeleteCommentCallback.
     */
    @Override
    public <T extends CommentItem> void onDelete(T item) {
        o.a.a.d.a("onDelete", new Object[0]);
        hideProgress();
        Api api = App.instance.core.api;
        String postId = item.getPostId();
        String id = item.getId();
        DeleteCommentCallback callback = new DeleteCommentCallback(this, item);
        ApiClient client = (ApiClient) api;
        Endpoint endpoint = client.endpoints.get("delete_comment");
        ApiRequest request = client.transport.newRequest(endpoint);
        // String.valueOf turns a null id into the text "null" rather than skipping it.
        request.params.put("id", String.valueOf(id));
        request.params.put("post_id", String.valueOf(postId));
        ApiCallback apiCallback = new ApiCallback(callback);
        client.trackEvent("delete_comment", request);
        client.transport.enqueue(request, apiCallback);
    }

    /**
     * Same flow as delete, against report_comment, with the result going to ReportCommentCallback.
     */
    @Override
    public <T extends CommentItem> void onReport(T item) {
        hideProgress();
        Api api = App.instance.core.api;
        String postId = item.getPostId();
        String id = item.getId();
        ReportCommentCallback callback = new ReportCommentCallback(this, item);
        ApiClient client = (ApiClient) api;
        Endpoint endpoint = client.endpoints.get("report_comment");
        ApiRequest request = client.transport.newRequest(endpoint);
        request.params.put("post_id", String.valueOf(postId));
        request.params.put("id", String.valueOf(id));
        ApiCallback apiCallback = new ApiCallback(callback);
        client.trackEvent("report_comment", request);
        client.transport.enqueue(request, apiCallback);
    }
}
