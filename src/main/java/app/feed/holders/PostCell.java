/*
 * Binds a social post into a feed card with a header, a date line, a body, an attachment preview,
 * reaction buttons and bar, and comment, share and bookmark controls. The constructor finds the
 * views and styles them once from the theme and fonts. bind then refills every view for the
 * current PostItem and attaches new listeners that capture that post. updateReactions recomputes
 * the reaction count and bar, both from bind and on its own. onItemAdded and onItemRemoved send
 * delete_post and report_post requests, show progress first, and leave the response to the
 * callback objects.
 */
package app.feed.holders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.prinorix.app.App;
import com.prinorix.ui.utils.GalleryActivity;
import com.rcs.socialclub.tv.R;

import androidx.lifecycle.LifecycleOwner;

import app.share.DimensionUtils;
import app.share.UiHelper;
import app.share.FontManager.StyleSpec;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.PersonRef;
import app.content.model.UserProfile;
import app.feed.CommentItem;
import app.feed.LinkItem;
import app.feed.PostItem;
import app.feed.Reaction;
import app.deeplink.RouteController;
import app.state.UserState;
import app.config.AppUtils;
import app.config.Request;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.network2.ApiRequests;
import app.net.request.JsonResponseCallback;
import app.net.request.ApiRequest;
import app.common.MarkupAttributes;

import h.a.k0.e2;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import timber.log.Timber;

/**
 * Card holder whose item type is forced to POST before the base class is constructed.
 */
public class PostCell extends ActionCardHolder {

    /**
     * Read once when the class loads, from the system display metrics rather than the card's own
     * width; bind divides it by the attachment aspect ratio.
     */
    public static final int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;

    /**
     * These initializers run after the super constructor returns, so they depend on the inherited
     * theme and spacing fields being set by then.
     */
    public final boolean showReactionsAnimation = theme.f(ThemeConfig::isPostReactionsBarEnabled).j(true);
    /**
     * The theme's post spacing, or the inherited spacing, becomes the card's bottom margin in the
     * constructor.
     */
    public final int horizontalPadding = theme.f(ThemeConfig::getPostSpacing).j(spacing);
    public final int barBackgroundColor = theme.f(ThemeConfig::getFeedCellPackageDetailsColorValue).j(0);
    public final boolean showThumbnail = theme.f(ThemeConfig::isForceWideScreenAssetsThumbnails).j(false);

    public ImageView avatarView;
    public TextView userNameView;
    public TextView dateView;
    public TextView bodyView;
    public FrameLayout reactionBarContainer;
    public ViewGroup reactionButtonsContainer;
    public View commentView;
    public View shareView;
    public AppCompatCheckBox bookmarkView;
    public TextView reactionsCountView;
    public TextView commentShareCountView;
    public TextView countIndicator;

    public ViewGroup packageDetailsView;
    public ImageView packageDetailsIcon;
    public TextView packageDetailsText;
    public ImageView playIcon;

    /**
     * Styling happens only here, once per holder; bind only changes content, visibility and
     * listeners, so recycled holders keep these margins and fonts.
     */
    public PostCell(Config config) {
        super(configure(config));

        // Only the bottom margin is set, which leaves a gap between consecutive post cards.
        UiHelper.setMargins(itemView, 0, 0, 0, horizontalPadding);

        avatarView = itemView.findViewById(R.id.userImage);
        userNameView = itemView.findViewById(R.id.userName);
        dateView = itemView.findViewById(R.id.date);
        bodyView = itemView.findViewById(R.id.body);
        reactionBarContainer = itemView.findViewById(R.id.reactionBarContainer);
        reactionButtonsContainer = itemView.findViewById(R.id.reactionButtonsContainer);
        commentView = itemView.findViewById(R.id.commentView);
        shareView = itemView.findViewById(R.id.shareView);
        bookmarkView = itemView.findViewById(R.id.bookmarkView);
        reactionsCountView = itemView.findViewById(R.id.reactionsCountView);
        commentShareCountView = itemView.findViewById(R.id.commentShareCountView);
        countIndicator = itemView.findViewById(R.id.countIndicator);
        packageDetailsView = itemView.findViewById(R.id.packageDetailsView);
        packageDetailsIcon = itemView.findViewById(R.id.packageDetailsIcon);
        packageDetailsText = itemView.findViewById(R.id.packageDetailsText);
        playIcon = itemView.findViewById(R.id.play);

        packageDetailsView.setBackgroundColor(barBackgroundColor);
        itemView.setBackgroundColor(0); // transparent

        // Text views get side margins so the text lines up with the header's inset, while the
        // action icons get only top and end margins.
        UiHelper.setMargins(userNameView, spacing, spacing, spacing, 0);
        UiHelper.setMargins(dateView, spacing, 0, spacing, 0);
        UiHelper.setMargins(bodyView, spacing, 0, spacing, spacing);
        UiHelper.setMargins(reactionsCountView, spacing, spacing, spacing, spacing);
        UiHelper.setMargins(commentShareCountView, spacing, spacing, spacing, spacing);
        UiHelper.setAllMargins(countIndicator, spacing);
        UiHelper.setAllMargins(packageDetailsText, spacing);
        UiHelper.setAllMargins(packageDetailsIcon, spacing);
        UiHelper.setMargins(commentView, 0, spacing, spacing, 0);
        UiHelper.setMargins(shareView, 0, spacing, spacing, 0);
        UiHelper.setMargins(bookmarkView, 0, spacing, spacing, 0);

        DimensionUtils.applyStyleWithSize(userNameView, fonts.getTitleStyle(), fonts.getBodyStyle().size);
        DimensionUtils.applyStyleWithColor(dateView, fonts.getCaptionStyle(), DimensionUtils.withAlpha(fonts.getTitleStyle().color, 0.7f));
        DimensionUtils.applyStyle(bodyView, fonts.getBodyStyle());
        DimensionUtils.applyStyle(packageDetailsText, fonts.getBodyStyle());
        // The text size is overridden after the body style is applied, so package details show at
        // 80% of the body size, e.g. 16 becomes 12.8.
        packageDetailsText.setTextSize(fonts.getBodyStyle().size * 0.8f);

        DimensionUtils.applyStyleWithColor(reactionsCountView, fonts.getCaptionStyle(), fonts.getTitleStyle().color);
        DimensionUtils.applyStyleWithColor(commentShareCountView, fonts.getCaptionStyle(), fonts.getTitleStyle().color);
        DimensionUtils.applyStyleWithSize(countIndicator, fonts.getTitleStyle(), fonts.getCaptionStyle().size);
        // White is set after the style so that it replaces the colour the title style supplies.
        countIndicator.setTextColor(Color.WHITE);

        // The binder receives the social reactions section only when the configuration has one;
        // otherwise it is created and never called.
        ReactionsBinder reactionsBinder = new ReactionsBinder(this);
        Object reactionsConfig = ConfigurationManager.getSections().b(app.config.Config::getSocial).f(app.config.Social::getReactions).a;
        if (reactionsConfig != null) {
            reactionsBinder.accept(reactionsConfig);
        }

        playIcon.setImageResource(R.drawable.button_play);
    }

    /**
     * Static because it has to mark the config before the super constructor call uses it.
     */
    private static Config configure(Config config) {
        config.itemType = ItemType.POST;
        return config;
    }

    /**
     * Rebinds every view from scratch because the holder is recycled; the inherited binding always
     * runs, and items that are not PostItem stop after it.
     */
    @Override
    public void bind(int position, ContentItem item) {
        super.bind(position, item);

        if (!(item instanceof PostItem)) {
            return;
        }

        final PostItem post = (PostItem) item;

        // Display options are applied before the rest, so the bindings below run after them.
        applyDisplayOptions(post.getDisplayOptions());

        int newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (!item.getPackages().isEmpty()) {
            // Height that keeps the first attachment's aspect ratio at full screen width, e.g.
            // 1080 / 1.5 = 720 px. An aspect ratio that is not positive keeps WRAP_CONTENT.
            float aspectRatio = item.getPackages().get(0).getThumbnailFormatInfo().getAspectRatio();
            if (aspectRatio > 0) {
                newHeight = (int) (SCREEN_WIDTH / aspectRatio);
            }
        }
        // The height is written only when it differs and only when there is a thumbnail view,
        // which spares an update of the layout params.
        if (thumbnailView != null && newHeight != thumbnailView.getLayoutParams().height) {
            thumbnailView.getLayoutParams().height = newHeight;
        }

        // With a null author the avatar and name are not touched and keep whatever the holder last
        // showed.
        if (post.getAuthor() != null) {
            // For the signed-in user the header comes from the asynchronously loaded current
            // profile through MessageConsumer, and that happens only when the context is a
            // LifecycleOwner.
            if (UserState.isSameUser(post.getAuthor())) {
                // Update profile with the current user
                Context siblingContext = itemView.getContext();
                if (siblingContext instanceof LifecycleOwner) {
                    UserState.INSTANCE.loadUser((LifecycleOwner) siblingContext, new MessageConsumer(this));
                }
            } else {
                bindHeader(post.getAuthor());
            }
        }
        long date = post.getDateMillis();
        // A date of zero or less leaves the date line unchanged.
        if (date > 0) {
            StringBuilder dateText = new StringBuilder(DimensionUtils.formatDate(date));
            Object meta = post.getMetaItemsObservable().a;
            if (meta != null) {
                PersonRef person = (PersonRef) meta;
                String parentId = person.getId();
                String parentTitle = person.getName();
                if (!TextUtils.isEmpty(parentId) && !TextUtils.isEmpty(parentTitle)) {
                    MarkupAttributes custom = new MarkupAttributes();
                    custom.setAttribute("text", " | " + parentTitle);
                    custom.setAttribute("link", "category://" + parentId);
                    custom.setAttribute("style", "subtitle");
                    dateText.append(custom.toString());
                }
            }
            dateView.setText(AppUtils.buildMarkupSpannableDefault(dateText.toString(), this, linkColor));
            // Without LinkLinkMovementMethod the link spans in the text would render but not react
            // to taps.
            dateView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(post.getText())) {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(AppUtils.buildMarkupSpannableDefault(post.getText(), this, linkColor));
            bodyView.setMovementMethod(LinkMovementMethod.getInstance()); // Enable link detection
        } else {
            bodyView.setVisibility(View.GONE);
        }
        // The bookmark shows only when the interactions check passes and bookmarking is enabled.
        if (post.getStats().getInteractions().e() && post.getStats().getInteractions().c().isBookmarkEnabled()) {
            // The old listener is removed before setChecked, so restoring the recycled box's state
            // never fires a favourite change for either post.
            bookmarkView.setOnCheckedChangeListener(null);
            bookmarkView.setVisibility(View.VISIBLE);
            bookmarkView.setChecked(post.isFavorite());
            bookmarkView.setOnCheckedChangeListener(new FavoriteCheckListener(this, post));
        } else {
            bookmarkView.setVisibility(View.GONE);
        }

        // Listeners are recreated on each bind so every handler captures the post now shown, not
        // the one bound earlier to this holder.
        avatarView.setOnClickListener(new ItemActionClickListener(this, post));
        userNameView.setOnClickListener(new RowClickListener(this, post));
        moreView.setOnClickListener(new ItemOpenClickListener(this, post));
        commentView.setOnClickListener(new CommentClickListener(this, post));
        shareView.setOnClickListener(new ShareClickListener(this, post));
        thumbnailView.setOnClickListener(new ActionClickListener(this, post));
        packageDetailsView.setOnClickListener(new GalleryClickListener(this, post));

        List<Reaction> reactions = post.getStats().getReactions();
        // Reaction i goes with child i of the container, not with the i-th CheckBox; a child that
        // is not a CheckBox still uses up an index, and a box past the end of the reaction list
        // keeps its checked state.
        for (int i = 0; i < reactionButtonsContainer.getChildCount(); i++) {
            View button = reactionButtonsContainer.getChildAt(i);
            if (button instanceof CheckBox) {
                if (reactions.size() > i) {
                    ((CompoundButton) button).setChecked(reactions.get(i).isSelected());
                }
                button.setOnClickListener(new ReactionClickListener(this, post, i));
            }
        }
        // Only the card at position 0 animates its reaction bar; the others jump straight to their
        // final offsets.
        updateReactions(post, position == 0);

        int galleryImages = post.getItems().size();
        // Shows how many items exist beyond the first; e.g. 4 items show "+ 3", and a single item
        // hides the indicator.
        if (galleryImages > 1) {
            countIndicator.setVisibility(View.VISIBLE);
            countIndicator.setText(String.format(Locale.getDefault(), "+ %1$d", galleryImages - 1));
        } else {
            countIndicator.setVisibility(View.GONE);
        }
        // The details panel describes only the first item, and its text decides whether the panel
        // shows at all.
        if (galleryImages > 0) {
            ContentItem content = post.getItems().get(0);
            TextView itemText = packageDetailsText;
            StyleSpec primaryText = App.instance.appComponent.getFonts().getTitleStyle();
            StyleSpec secondaryText = App.instance.appComponent.getFonts().getBodyStyle();
            // Both sizes are scaled before conversion to pixels, e.g. a title size of 16 becomes
            // 20 and a body size of 16 becomes 12.8.
            int primaryFontSize = DimensionUtils.toPixels(primaryText.size * 1.25f);
            int secondaryFontSize = DimensionUtils.toPixels(secondaryText.size * 0.8f);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!post.getItems().isEmpty()) {
                if (post.getItems().get(0) != null) {
                    ContentItem item2 = post.getItems().get(0);
                    // isDash is true only for a VIDEO item whose own isDash returns true, and in
                    // that case the name line is left out.
                    boolean isDash = ContentType.VIDEO.matches(item2) && item2.isDash();
                    // cases are ContentType ordinals
                    switch (item2.getType().ordinal()) {
                        // For these types the preview is the name on its own line, then the
                        // description, or the summary when the description is empty.
                        case 1:
                        case 2:
                        case 5:
                        case 10:
                        case 11:
                        case 14:
                            if (!TextUtils.isEmpty(item2.getName()) && !isDash) {
                                DimensionUtils.appendStyled(builder, item2.getName() + "\n", primaryText.font, primaryFontSize);
                            }
                            if (!TextUtils.isEmpty(item2.getDescription())) {
                                // body
                                DimensionUtils.appendStyled(builder, item2.getDescription(), secondaryText.font, secondaryFontSize);
                            } else if (!TextUtils.isEmpty(item2.getSummary())) {
                                // summary
                                DimensionUtils.appendStyled(builder, item2.getSummary(), secondaryText.font, secondaryFontSize);
                            }
                            break;
                        // A link item shows its URL authority on one line, then the first
                        // non-empty one of name, summary and description, or otherwise
                        // link.getName().
                        case 15:
                            // The cast assumes every item with this ordinal is a LinkItem.
                            LinkItem link = (LinkItem) item2;
                            if (!TextUtils.isEmpty(link.getUrl())) {
                                Uri url = Uri.parse(link.getUrl());
                                // A URL without an authority, such as a relative one, adds no
                                // authority line.
                                if (url != null && !TextUtils.isEmpty(url.getAuthority())) {
                                    // Authority
                                    DimensionUtils.appendStyled(builder, url.getAuthority() + "\n", secondaryText.font, secondaryFontSize);
                                }
                            }
                            String title = link.getName();
                            if (!TextUtils.isEmpty(item2.getName())) {
                                // title
                                title = item2.getName();
                            } else if (!TextUtils.isEmpty(item2.getSummary())) {
                                // summary
                                title = item2.getSummary();
                            } else if (!TextUtils.isEmpty(item2.getDescription())) {
                                // body
                                title = item2.getDescription();
                            }
                            if (!TextUtils.isEmpty(title)) {
                                // title/summary/body
                                DimensionUtils.appendStyled(builder, title, primaryText.font, primaryFontSize);
                            }
                            break;
                    }
                }
            }
            // ensure color is applied
            int color = ConfigurationManager.getTheme()
                    .f(ThemeConfig::getFeedCellPackageDetailsTextColor)
                    .j(0);
            // A single colour span over the whole builder replaces the colour of every appended
            // part with the theme's package details text colour.
            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            itemText.setText(builder);

            // A type outside the cases above appends nothing, so the panel is hidden and no icon
            // is chosen.
            if (packageDetailsText.getText().length() > 0) {
                int icon = 0;
                // cases are ContentType ordinals
                switch (content.getType().ordinal()) {
                    case 1:
                        icon = R.drawable.news_type_show;
                        break;
                    case 2:
                        icon = R.drawable.news_type_episode;
                        break;
                    case 5:
                        icon = R.drawable.news_type_collection;
                        break;
                    case 7:
                        icon = R.drawable.news_type_news;
                        break;
                    case 8:
                        icon = R.drawable.news_type_station;
                        break;
                    case 10:
                        icon = R.drawable.news_type_collection;
                        break;
                    case 11:
                        icon = R.drawable.news_type_book;
                        break;
                    case 14:
                        icon = R.drawable.news_type_image;
                        break;
                    case 15:
                        icon = R.drawable.news_type_link;
                        break;
                }
                // An icon of 0 means the type has no icon, so the icon view is hidden while the
                // text panel can still show.
                if (icon != 0) {
                    packageDetailsIcon.setImageResource(icon);
                    packageDetailsIcon.setVisibility(View.VISIBLE);
                } else {
                    packageDetailsIcon.setVisibility(View.GONE);
                }
                packageDetailsView.setVisibility(View.VISIBLE);
            } else {
                packageDetailsView.setVisibility(View.GONE);
            }
        } else {
            packageDetailsView.setVisibility(View.GONE);
        }

        // Comments and shares are each enabled only when the interactions check passes and that
        // flag is set.
        boolean allowComments = post.getStats().getInteractions().e() && post.getStats().getInteractions().c().isCommentsEnabled();
        boolean allowShares = post.getStats().getInteractions().e() && post.getStats().getInteractions().c().isSharesEnabled();

        StringBuilder builder = new StringBuilder();
        if (allowComments) {
            String comments = post.getStats().getCommentsCount();
            // The count is shown as the raw string, and its parsed value, or 0 when it does not
            // parse, only chooses the plural form; e.g. "3" gives "3" followed by the plural form
            // for 3.
            builder.append(String.format("%1$s %2$s", comments, itemView.getContext().getResources()
                    .getQuantityString(R.plurals.post_comment_count, DimensionUtils.parseIntOrDefault(comments, 0))));
        }
        // The separator goes in only when both parts are present, e.g. "3 … | 1 …".
        if (allowComments && allowShares) {
            builder.append(" | ");
        }
        if (allowShares) {
            String shares = post.getStats().getSharesCount();
            builder.append(String.format("%1$s %2$s", shares, itemView.getContext().getResources()
                    .getQuantityString(R.plurals.post_shares_count, DimensionUtils.parseIntOrDefault(shares, 0))));
        }
        commentShareCountView.setText(builder.toString());
        commentShareCountView.setVisibility(allowComments || allowShares ? View.VISIBLE : View.GONE);
        commentView.setVisibility(allowComments ? View.VISIBLE : View.GONE);
        shareView.setVisibility(allowShares ? View.VISIBLE : View.GONE);

        Set<String> permissions = post.getPermissions();
        // The post's permission set and five permission codes are handed to setVisibleIfAny to set
        // the more button's visibility.
        setVisibleIfAny(moreView, permissions, "SPS", "SPO", "SPX", "SPD", "SPE");
    }

    /**
     * When the item has attachments, the first one's thumbnail URLs are written onto the item
     * itself, so later reads of the item return the attachment's URLs.
     */
    @Override
    public void loadImage(ContentItem item, boolean small) {
        boolean isDash = false;
        if (!item.getPackages().isEmpty()) {
            ContentItem polyItem = item.getPackages().get(0);
            item.setThumbnailUrl(polyItem.getThumbnailUrl());
            item.setSmallThumbnailUrl(polyItem.getSmallThumbnailUrl());
            // The play icon follows only whether the first attachment is a VIDEO; with no
            // attachments it stays hidden.
            isDash = ContentType.VIDEO.matches(polyItem);
        }

        String url = item.getThumbnailUrl();
        // The small URL is used for small requests, or for wide-screen configs when the theme asks
        // for thumbnails; a null small URL falls back to the large one.
        if ((config.forceWideScreen && showThumbnail) || small) {
            String junior = item.getSmallThumbnailUrl();
            if (junior != null) {
                url = junior;
            }
        }
        // An empty or null URL hides the thumbnail instead of loading nothing into it.
        if (thumbnailView != null && !TextUtils.isEmpty(url)) {
            thumbnailView.setVisibility(View.VISIBLE);
            thumbnailView.setAdjustViewBounds(true);
            imageLoader.load(url, thumbnailView);
        } else if (thumbnailView != null) {
            thumbnailView.setVisibility(View.GONE);
        }
        playIcon.setVisibility(isDash ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty item list does nothing; when the first item is an IMAGE a gallery opens, otherwise
     * the app routes to that first item.
     */
    public final void openGallery(PostItem post) {
        List<ContentItem> images = post.getItems();
        if (!images.isEmpty()) {
            ContentItem first = images.get(0);
            if (first.getType() == ContentType.IMAGE) {
                Context context = itemView.getContext();
                // The gallery receives a list built from all the post's items with
                // ContentItem::getThumbnailUrl, even items that are not images.
                h.a.k0.q2 imageStream = e.p.a.a.i_2.z0(images);
                h.a.j0.g_2 toUrl = (h.a.j0.g_2<ContentItem, String>) ContentItem::getThumbnailUrl;
                h.a.k0.q2 urlStream = ((e2) imageStream).D(toUrl);
                h.a.k0.i_2 toList = h.a.k0.d0.c();
                GalleryActivity.openGallery(context, (List) ((e2) urlStream).f(toList));
            } else {
                RouteController.routeContentItem(first);
            }
        }
    }

    /**
     * Sums all reaction counts, shows the total and the buttons when reactions are enabled, and
     * offsets each bar child by the running share of the total.
     */
    public final void updateReactions(PostItem post, boolean animate) {
        List<Reaction> reactions = post.getStats().getReactions();
        int total = 0;
        for (Reaction r : reactions) {
            total += r.getReactionsCount();
        }

        boolean reactionsEnabled = post.getStats().getInteractions().e() && post.getStats().getInteractions().c().isReactionsEnabled();

        if (reactionsEnabled) {
            Context context = reactionsCountView.getContext();
            // The plural form is chosen by the total, which is also the number shown; e.g. 4 shows
            // "4" followed by the form for 4.
            String text = context.getResources().getQuantityString(R.plurals.post_reactions_count, total);
            reactionsCountView.setText(String.format("%1$s %2$s", total, text));
            reactionsCountView.setVisibility(View.VISIBLE);
            reactionButtonsContainer.setVisibility(View.VISIBLE);
        } else {
            reactionsCountView.setVisibility(View.GONE);
            reactionButtonsContainer.setVisibility(View.GONE);
        }

        // The bar needs the theme flag, enabled reactions and a total above zero; otherwise
        // INVISIBLE hides it but keeps its layout space.
        if (showReactionsAnimation && reactionsEnabled && total > 0) {
            reactionBarContainer.setVisibility(View.VISIBLE);
            float start = 0;
            for (int i = 0; i < reactionBarContainer.getChildCount(); i++) {
                // A bar child beyond the post's reactions counts 0, so it sits at the bar's end.
                Reaction reaction = i < reactions.size() ? reactions.get(i) : null;
                float percent = (total > 0 && reaction != null ? reaction.getReactionsCount() / (float) total : 0);
                View item = reactionBarContainer.getChildAt(i);
                if (animate) {
                    item.animate()
                            .translationX(start)
                            .setDuration(500)
                            .start();
                } else {
                    item.setTranslationX(start);
                }
                // Offsets add up as shares of the display width; e.g. counts 3 and 1 (total 4) put
                // child 0 at 0, child 1 at 0.75 of the width, and a third child at the full width.
                start += percent * Resources.getSystem().getDisplayMetrics().widthPixels;
            }
        } else {
            reactionBarContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null username leaves the previous name in place, while the avatar always reloads, using
     * the placeholder.
     */
    public final void bindHeader(UserProfile profile) {
        // Avatar
        imageLoader.loadPlaceholder(profile.getAvatar(), avatarView, R.drawable.profile_placeholder);

        // Name
        if (profile.getUsername() != null) {
            userNameView.setText(profile.getUsername());
        }
    }

    /**
     * Shows progress, then sends a delete_post request with the item id; String.valueOf turns a
     * null id into "null". PostDeleteCallback handles the result.
     */
    @Override
    public <T extends CommentItem> void onItemAdded(T item) {
        Timber.d("onDelete");
        showProgress();
        ApiRequests apiRequests = App.instance.appComponent.apiRequests;
        String id = item.getId();
        PostDeleteCallback callback = new PostDeleteCallback(this, item);
        ApiRequests requests = apiRequests;
        Request endpoint = requests.endpoints.find("delete_post");
        ApiRequest request = requests.client.newRequest(endpoint);
        request.params.put("id", String.valueOf(id));
        JsonResponseCallback handler = new JsonResponseCallback(callback);
        // prepare runs on the request before execute, so whatever it adds to the request is in
        // place when it is sent.
        requests.prepare("delete_post", request);
        requests.client.execute(request, handler);
    }

    @Override
    public <T extends CommentItem> void onItemRemoved(T item) {
        Timber.d("onReport");
        // A signed-out user gets a toast and no request, and progress is never shown, so nothing
        // needs hiding.
        if (!UserState.isLoggedIn()) {
            AppUtils.showShortToast(itemView.getContext(), R.string.post_report_login);
            return;
        }

        showProgress();
        ApiRequests apiRequests = App.instance.appComponent.apiRequests;
        String id = item.getId();
        ReportPostCallback callback = new ReportPostCallback(this, item);
        ApiRequests requests = apiRequests;
        Request endpoint = requests.endpoints.find("report_post");
        ApiRequest request = requests.client.newRequest(endpoint);
        request.params.put("id", String.valueOf(id));
        JsonResponseCallback handler = new JsonResponseCallback(callback);
        requests.prepare("report_post", request);
        requests.client.execute(request, handler);
    }

}
