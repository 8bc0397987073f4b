/*
 * Shows a read-only preview of a draft post before it is submitted, rendered as one PostItem in a
 * list. The draft arrives as a serializable argument in onCreate. onViewCreated then wires the
 * toolbar and the back and post buttons, and builds the preview item from the draft's body,
 * category, attachments, link and any repost. The toolbar host is reloaded on resume and reset on
 * pause.
 */
package app.social.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.config.AppUtils;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.content.rows.ContentRowAdapter;
import app.content.rows.ItemListAdapter;
import app.content.rows.ItemOptions;
import app.feed.ImageItem;
import app.feed.PostItem;
import app.feed.showcase.CreateContentFragment;
import app.post.PostDraft;
import app.share.DimensionUtils;
import app.share.UiHelper;
import app.state.UserState;
import app.tv.detail.ToolBarFragment;
import app.ui.decoration.SpacingDecoration;
import h.a.t;
import media.attachment.Attachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class PreviewPostFragment extends ToolBarFragment implements ContentRowAdapter.RowListener {
    public PostDraft post;
    public ItemListAdapter presenter;
    public RecyclerView itemsRecycler;
    public LinearLayoutManager layoutManager;
    public int textColor;
    public boolean isPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 with no theme color, and a color int of 0 leaves the post button's text
        // transparent.
        this.textColor = ((Integer) this.trackStream.f(ThemeConfig::getAppColor).j(Integer.valueOf(0))).intValue();
        Bundle bundle = getArguments();
        // Without arguments, post stays null, and onViewCreated then returns before building any
        // preview item.
        if (bundle != null) {
            this.post = (PostDraft) bundle.getSerializable("key_post");
            if (this.post == null) {
                Timber.e("Error at creating fragment: Post is Empty");
                // A missing draft dismisses the screen, but the preview event below is still
                // logged.
                dismissAndPostEvent();
            }
        }
        ((Analytics) App.instance.appComponent.analytics()).logEvent(R.string.event_create_content_previewed);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_post, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are paired: the host receives ResetConsumer on pause and ReloadConsumer
        // on resume, and nothing happens when there is no host.
        t toolBarHost = getToolBarHost();
        Object host = toolBarHost.a;
        if (host != null) {
            ResetConsumer.instance.accept(host);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        t toolBarHost = getToolBarHost();
        Object host = toolBarHost.a;
        if (host != null) {
            ReloadConsumer.instance.accept(host);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.title = getString(R.string.preview_post_title);
        bindToolBar(view);
        // MessageConsumer runs only when trackStream currently holds a value.
        MessageConsumer messageConsumer = new MessageConsumer(this, view);
        Object track = this.trackStream.a;
        if (track != null) {
            messageConsumer.accept(track);
        }
        View ivLeft = view.findViewById(R.id.ivLeft);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new PreviewBackClickListener(this));
        TextView submitView = (TextView) view.findViewById(R.id.submitView);
        DimensionUtils.applyStyle(submitView, App.instance.appComponent.getFontManager().getPrimaryStyle());
        // The post button's side margins equal the toolbar strip height.
        UiHelper.setHorizontalMargins(submitView, this.stripHeight);
        submitView.setTextColor(this.textColor);
        submitView.setText(AppUtils.capitalize(getString(R.string.post)));
        submitView.setOnClickListener(new FetchClickListener(this));
        this.itemsRecycler = (RecyclerView) view.findViewById(R.id.itemsRecyclerView);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        this.layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        this.itemsRecycler.setLayoutManager(this.layoutManager);
        this.itemsRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        this.itemsRecycler.addItemDecoration(new SpacingDecoration(1));
        this.itemsRecycler.setHasFixedSize(true);
        this.itemsRecycler.setItemViewCacheSize(40);
        this.itemsRecycler.setDrawingCacheEnabled(true);
        // Every display flag is cleared and progress and content are nulled, so the row shows the
        // post without details, selection, highlighting, dimming or a featured look.
        ItemOptions options = new ItemOptions(null);
        options.withDetails = false;
        options.featured = false;
        options.progress = null;
        options.content = null;
        options.selectable = false;
        options.highlighted = false;
        options.compact = false;
        options.dimmed = false;
        this.presenter = ContentRowAdapter.create(this, options);
        this.itemsRecycler.setAdapter((ContentRowAdapter) this.presenter);
        ItemListAdapter itemListAdapter = this.presenter;
        PostDraft post = this.post;
        if (post == null) {
            return;
        }
        // A post without a category leaves the preview item's category null.
        String primaryId = post.getCategory() != null ? post.getCategory().getPrimaryId() : null;
        PostItem postItem = new PostItem();
        postItem.setBody(post.getBody());
        postItem.setCategory(primaryId);
        // The date is the current time in whole seconds as text; for example, 12345 ms becomes
        // "12".
        postItem.setDate(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
        postItem.setId("-1");
        postItem.setPermissions(Collections.<String>emptySet());
        postItem.setUserInfo(UserState.INSTANCE.getUserInfo());
        // Post type comparisons ignore case, so "link" and "LINK" both match.
        if (CreateContentFragment.ContentType.LINK.name().equalsIgnoreCase(post.getPostType())) {
            postItem.setPackages(Collections.singletonList(post.getLink()));
        }
        // Image and video posts turn each attachment into a package; a null attachment list leaves
        // packages unset.
        if (CreateContentFragment.ContentType.IMAGE.name().equalsIgnoreCase(post.getPostType()) || CreateContentFragment.ContentType.VIDEO.name().equalsIgnoreCase(post.getPostType())) {
            if (post.getAttachments() != null) {
                List<ContentItem> packages = new ArrayList<>();
                for (Attachment attachment : post.getAttachments()) {
                    if (attachment.isVideo()) {
                        Video video = new Video();
                        video.setVideoUrl(attachment.getFileUri());
                        video.setThumbnailUrl(attachment.getThumbnailUri());
                        packages.add(video);
                    } else {
                        ImageItem image = new ImageItem();
                        image.setThumbnailUrl(attachment.getFileUri());
                        image.setOriginalImageUrl(attachment.getFileUri());
                        // rotated images swap width and height
                        if (attachment.getOrientation() == 90 || attachment.getOrientation() == 270) {
                            // The thumbnail format reads width x height after rotation; for
                            // example, a 4000x3000 attachment at orientation 90 yields
                            // "3000x4000".
                            image.setThumbnailFormat(String.format("%1$sx%2$s", new Object[]{Integer.valueOf(attachment.getHeight()), Integer.valueOf(attachment.getWidth())}));
                        } else {
                            image.setThumbnailFormat(String.format("%1$sx%2$s", new Object[]{Integer.valueOf(attachment.getWidth()), Integer.valueOf(attachment.getHeight())}));
                        }
                        packages.add(image);
                    }
                }
                // Packages are set only when at least one attachment was converted.
                if (!packages.isEmpty()) {
                    postItem.setPackages(packages);
                }
            }
        }
        PostItem repostItem = post.getRepostItem();
        if (repostItem != null) {
            // A repost replaces any packages set above with exactly one: the reposted item itself
            // when it has no packages, otherwise its first package.
            if (repostItem.getPackages().isEmpty()) {
                postItem.setPackages(Collections.singletonList(repostItem));
            } else {
                postItem.setPackages(Collections.singletonList((ContentItem) repostItem.getPackages().get(0)));
            }
            // Appends a bold attribution and the quoted original. For example, body "Nice",
            // display name "X" and original "Hi" give "Nice\n\n<b>Reposting from X:</b>\n\"Hi\"".
            String str = "%1$s%2$s %3$s:</b>\n\"%4$s\"";
            Object[] objArr = new Object[4];
            objArr[0] = postItem.getBody();
            objArr[1] = "\n\n<b>Reposting from";
            objArr[2] = repostItem.getUserInfo().getDisplayName();
            // If the original already contains the attribution marker, its body is dropped so
            // attributions do not nest, and the quote is left empty.
            objArr[3] = repostItem.getBody().contains("\n\n<b>Reposting from") ? "" : repostItem.getBody();
            postItem.setBody(String.format(str, objArr));
        }
        // The preview is the only item added to this newly created adapter.
        itemListAdapter.items.add(postItem);
    }

    /**
     * Both row callbacks are empty, so moving or clicking the preview item does nothing.
     */
    @Override
    public void onItemMoved(int from, int to) {
    }

    @Override
    public void onItemClicked(View v, ContentItem item) {
    }
}
