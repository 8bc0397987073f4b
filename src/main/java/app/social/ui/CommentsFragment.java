/*
 * Shows the comments under one post and lets the user post a new one. onCreate reads the post from
 * the arguments and, when the configuration has a comments section, passes it to ProfileConsumer.
 * onViewCreated binds the toolbar, reloads the group and builds the comment bar with colors
 * blended from the theme. sendComment sends the typed text as an add_comment request whose reply
 * goes to CommentPostCallback. Clicks on the submit view, editor actions and swipe refreshes each
 * go through a listener that holds this fragment.
 */
package app.social.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prinorix.app.App;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.config.Request;
import app.content.model.ContentItem;
import app.feed.PostItem;
import app.network2.ApiRequests;
import app.net.request.ApiRequest;
import app.net.request.ListenerCallback;
import app.share.DimensionUtils;
import app.share.UiHelper;
import app.feed.showcase.GroupFragment;
import timber.log.Timber;


public class CommentsFragment extends GroupFragment {
    public View commentBar;
    public EditText commentEditText;
    public View commentSubmitView;
    public View commentBarDivider;
    public SwipyRefreshLayout refreshLayout;
    public PostItem post;
    public long lastRefreshTime = 0L;

    public CommentsFragment() {
    }

    /**
     * Does nothing on empty text. Otherwise it shows the spinner, hides the keyboard and builds
     * the request from the add_comment config with the post's primary id, its category and the
     * text as body. It needs onViewCreated to have run, since commentEditText is found there, and
     * it needs a non-null post.
     */
    public final void sendComment() {
        String str = this.commentEditText.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            showProgress();
            hideKeyboard();
            Object requests = App.instance.component.requests;
            ContentItem contentItem = this.post;
            CommentPostCallback callback = new CommentPostCallback(this);
            ApiRequests apiRequests = (ApiRequests) requests;
            Request request = apiRequests.requestConfig.getRequest("add_comment");
            ApiRequest apiRequest = apiRequests.client.newRequest(request);
            String id = contentItem.getPrimaryId();
            apiRequest.params.put("id", String.valueOf(id));
            String category = contentItem.getCategory();
            apiRequest.params.put("category", String.valueOf(category));
            apiRequest.params.put("body", String.valueOf(str));
            ListenerCallback listener = new ListenerCallback<>(callback);
            // prepareRequest gets the request before enqueue, so the request is sent in the state
            // prepareRequest leaves it.
            apiRequests.prepareRequest("add_comment", apiRequest);
            apiRequests.client.enqueue(apiRequest, listener);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.post = (PostItem) arguments.getSerializable("post");
        }
        // A missing post logs a warning and dismisses the screen, but the section lookup below
        // still runs.
        if (this.post == null) {
            Timber.w("Can't open comments screen because post is empty");
            dismissAndPostEvent();
        }
        h.a.t sectionHolder = ConfigurationManager.findSection("comments");
        ProfileConsumer profileConsumer = new ProfileConsumer(this);
        Object value = sectionHolder.a;
        if (value != null) {
            profileConsumer.accept(value);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_comments, viewGroup, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindToolBar(view);
        reloadCurrentGroup();
        if (this.progressBar != null && DimensionUtils.hasDarkText(this.themeConfig)) {
            this.progressBar.getIndeterminateDrawable()
                .setColorFilter(this.progressColor, PorterDuff.Mode.MULTIPLY);
        }

        this.commentBar = view.findViewById(R.id.commentBar);
        this.commentEditText = (EditText) view.findViewById(R.id.commentEditText);
        this.commentSubmitView = view.findViewById(R.id.commentSubmitView);
        this.commentBarDivider = view.findViewById(R.id.commentBarDivider);
        this.refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyRefreshLayout);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        // Editor height is the comment bar dimension minus 2, plus the shared margin. With a 48px
        // bar and a 16px margin it is 46 + 16 = 62, and half of that, 31, becomes the corner
        // radius, so the ends of the box are fully round.
        float height = (getResources().getDimension(R.dimen.comment_bar_height) - 2f) + (float) margin;
        // 0.25 blend is for the borders and divider, and 0.5 blend is for the hint.
        int blendColor = DimensionUtils.blendColor(this.themeConfig, 0.25f);
        // The bar itself is white on themes with dark text and black otherwise; the 0.25 blend is
        // reused for the editor border and the divider.
        int blendColor2 = DimensionUtils.hasDarkText(this.themeConfig) ? Color.WHITE : Color.BLACK;
        int blendColor3 = DimensionUtils.blendColor(this.themeConfig, 0.5f);
        this.commentBar.setBackgroundColor(blendColor2);
        // The editor fill uses a lighter 0.1 blend of the theme.
        this.commentEditText.setBackground(AppUtils.createRoundedBox(
            DimensionUtils.blendColor(this.themeConfig, 0.1f),
            (int) (0.5d * height),
            DimensionUtils.toPixels(1.0f),
            blendColor
        ));
        DimensionUtils.applyBaseTextStyle(
            this.commentEditText,
            this.fontManager.getSecondaryStyle(),
            this.themeConfig
        );
        this.commentEditText.setHintTextColor(blendColor3);
        this.commentBarDivider.setBackgroundColor(blendColor);
        this.commentEditText.getLayoutParams().height = (int) height;
        View view2 = this.commentSubmitView;
        int i = margin;
        // The end margin is set only when the submit view exists and its layout params support
        // margins.
        if (view2 != null && (view2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ((ViewGroup.MarginLayoutParams) view2.getLayoutParams()).setMarginEnd(i);
        }
        UiHelper.setAllMargins(this.commentEditText, i);
        this.commentSubmitView.setOnClickListener(new BackClickListener(this));
        this.commentEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
    }
}
