/*
 * Base controller for one content row: it reads the row Section and theme settings, loads pages of
 * items into a ContentRowAdapter, and shows or hides the row, header and empty indicators as data
 * arrives. A ListUpdateSubscriber is registered from onCreate to onDestroy, while the fragment
 * itself listens on the EventBus only between onResume and onPause; on resume, flags the
 * subscriber collected decide whether to reload. onAction picks playlists, favorites or the
 * analytics sink, and each of these reports to onRowDataReceived, which appends the page and calls
 * setFocusState. Subclasses supply layout, focus and navigation behavior.
 */
package app.ui.rows;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.config.ImageInfo;
import app.config.RemoteConfig;
import app.config.Section;
import app.config.ThemeConfig;
import app.di.AppComponents;
import app.event.PlaylistEvent;
import app.event.QuietEvent;
import app.event.StringEvent;
import app.content.model.Content;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Video;
import app.network2.ApiClient;
import app.network2.DataResponse2;
import app.network.response.PagedResponse;
import app.state.UserState;
import app.content.rows.ContentRowAdapter;
import app.content.rows.ItemOptions;
import app.ui.browse.BaseItemsFragment;
import app.tv.detail.BaseFocusFragment;
import app.ui.sections.SectionFragment;
import app.ui.decoration.GridSpacingDecoration;
import app.ui.decoration.SpacingDecoration;
import app.ui.decoration.VerticalSpacingDecoration;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.share.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

/**
 * RowListFragment
 * <p>
 * This class is abstraction for row controllers.
 */
public abstract class RowListFragment extends BaseFocusFragment {

    public static final int DEFAULT_INDEX3 = 0;
    /**
     * Position of this row on the page, taken from "param_index"; it is 0 until the arguments are
     * read.
     */
    public Integer rowIndex = Integer.valueOf(DEFAULT_INDEX3);
    /**
     * Row definition from "param_row". onAction and onViewCreated handle a null row by hiding the
     * row or its title.
     */
    public Section row;
    public int headerColor;
    public TextView emptyText;
    public ImageView emptyIcon;

    /**
     * Gets list-change events for the whole fragment life, including while paused; onResume reads
     * its flags.
     */
    public ListUpdateSubscriber rowWatcher;

    public boolean isNumbered;
    public boolean isShowCards;
    public int titleColor;
    public boolean isTitleHidden;
    public boolean isTitleEnabled = true;
    public boolean isLinearChannel;
    public boolean isSubscription;

    /**
     * When set, the row and its header stay visible even when empty, and the parent
     * SectionFragment is not told about the load.
     */
    public boolean isCompact;
    public int emptyTextColor;

    /**
     * These three values set up the row image frame in onViewCreated; the corner radius and shadow
     * are combined through DimensionUtils.applyAlpha.
     */
    public int imageCornerRadius;
    public float imageShadow;
    public int imageOverlayColor;

    /**
     * Found in onViewCreated; the header may be null when the layout lacks it.
     */
    public View headerLayout;
    public View epgDivider;

    @Override
    public void alignToolBarButtons() {
        // intentionally empty
    }

    /**
     * Shows the login prompt with the given message and page, and the click listener receives the
     * page too; nothing happens when the fragment has no activity.
     */
    @Override
    public void onItemMoved(int message, int page) {
        if (getActivity() != null) {
            AppUtils.showLoginPromptDialog(getActivity(), message, page,
                    new LoginDialogClickListener(this, page));
        }
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Grid rows share the screen width, less the spacing on both sides, among their columns,
        // e.g. 1920 px with spacing 40 gives 1840 px. Character rows get a 1 dp vertical gap, and
        // all other rows get half the spacing.
        if (row.isGrid()) {
            int rowWidth = Resources.getSystem().getDisplayMetrics().widthPixels - spacing * 2;
            return new GridSpacingDecoration(row.getThumbnailFormat().getInlineCount(), rowWidth);
        } else if (row.isCharacters()) {
            return new VerticalSpacingDecoration(DimensionUtils.dpToPx(1f));
        }
        return new SpacingDecoration(spacing / 2);
    }

    /**
     * Adds a clicked video to the recently watched list, then runs the default click handling.
     *
     * @param view Caller View instance.
     * @param item Handled item model.
     */
    @Override
    public void handleItemClick(View view, Content item) {
        // Clicks on the info view are left out. Favorites rows record the show by id; other rows
        // record the video unless the row is a subscription row with playback off. Default
        // handling runs in every case.
        if (item instanceof Video
                && view.getId() != R.id.info) {

            Video video = (Video) item;
            if (row.isFavorites())
                App.instance.appComponent.localContent.addShowToRecentlyWatched(video.getId());
            else if (!isSubscription || playbackEnabled)
                App.instance.appComponent.localContent.addToRecentlyWatched(video);
        }
        super.handleItemClick(view, item);
    }

    @Override
    public void onInfoClick(Content item) {
        Fragment detailsFragment;
        // Videos open ItemActionsFragment. Anything else opens EpisodeDescriptionFragment, which
        // needs the item to be a ContentItem for the cast to succeed.
        if (ContentType.VIDEO.matches(item)) {
            detailsFragment = ItemActionsFragment.create((Video) item);
        } else {
            detailsFragment = new EpisodeDescriptionFragment();
            Bundle args = new Bundle();
            args.putSerializable("param_object", (ContentItem) item);
            detailsFragment.setArguments(args);
        }
        // The panel replaces the row content in the child fragment manager and goes on the back
        // stack; a back press, or the next data page (onRowDataReceived pops one entry), brings
        // the row back.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(com.rcs.socialclub.tv.R.id.layoutRow, detailsFragment, null);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onAction(int startIndex) {
        // Without a row, or for a personal list while logged out, the whole row view is hidden and
        // nothing is loaded.
        if (row == null) {
            View view = getView();
            if (view != null)
                view.setVisibility(View.GONE);
            return;
        }
        if (row.isPersonalList() && !UserState.isLoggedIn()) {
            View view = getView();
            if (view != null)
                view.setVisibility(View.GONE);
            return;
        }

        // build request options
        ApiClient.RequestOptions options = new ApiClient.RequestOptions();
        options.withStartIndex(startIndex);

        boolean loadPlaylists = row.isPlaylists();
        boolean loadFavorites = row.isFavorites();
        // Caching is turned off only for playlists and favorites, the same lists this fragment
        // reloads on change events.
        if (loadPlaylists || loadFavorites)
            options.withAllowCaching(false);

        AppComponents appComponents = App.instance.appComponent;
        // Loading is skipped silently when the app component or its local content is not ready.
        if (appComponents == null || appComponents.localContent == null)
            return;
        // Each branch passes onRowDataReceived as the callback, so every source ends in the same
        // handling.
        if (loadPlaylists)
            appComponents.localContent.loadPlaylists(row, options, this::onRowDataReceived);

        else if (loadFavorites)
            appComponents.localContent.loadFavorites(row, options, this::onRowDataReceived);

        else if (appComponents.analyticsSink != null)
            appComponents.analyticsSink.fetch(row, options, this::onRowDataReceived);
    }

    /**
     * Builds the adapter options from the row and the theme; it must run after onCreate, because
     * row is used without a null check.
     */
    @Override
    public void setupAdapter() {

        // prepare details_icon condition
        boolean details_icon = isLinearChannel && !playbackEnabled
                && !(Boolean) h.a.t.h(row)
                .f(Section::getParameters)
                .a(ParentTypePresentPredicate.INSTANCE)
                .f(ParentTypeMapper.INSTANCE)
                .f("linear_channel"::equals)
                .j(false);

        // The row's own scale factor wins; slider rows without one fall back to the theme slider
        // scale factor while playback is off.
        Float thumbnail_scale = row.getScaleFactor();
        if (thumbnail_scale == null && row.isSlider() && !playbackEnabled)
            thumbnail_scale = theme.f(ThemeConfig::getSliderAsTableScaleFactor).j(null);

        // prepare selectable condition
        boolean selectable = h.a.t.h(row)
                .b(Section::getSectionInfo)
                .f(Section.SectionInfo::getName)
                .f("assets"::equalsIgnoreCase)
                .j(false);
        boolean higlighted = isNavigable();

        ItemOptions options = new ItemOptions(null);
        options.withDetails = details_icon;
        options.featured = isSubscription;
        // The thumbnail scale travels in the progress option, and highlighting follows
        // isNavigable().
        options.progress = thumbnail_scale;
        options.content = row;
        options.selectable = selectable;
        options.highlighted = higlighted;
        options.compact = selectable;
        options.dimmed = false;
        adapter = ContentRowAdapter.create(this, options);
    }

    /**
     * Compact rows always keep the row and header visible and do not notify the parent. Otherwise
     * both are hidden when empty, and a SectionFragment parent is told whether the row has
     * content, e.g. an empty row reports onRowLoaded(false).
     */
    public void updateEmptyState(boolean empty) {
        if (isCompact) {
            if (headerLayout != null)
                headerLayout.setVisibility(View.VISIBLE);
            View rowView = getView();
            if(rowView!=null)
                rowView.setVisibility(View.VISIBLE);
        } else {
            if (getView() != null) {
                if (headerLayout != null)
                    headerLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                View rowView = getView();
                if(rowView!=null)
                    rowView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            if (getParentFragment() instanceof SectionFragment)
                ((SectionFragment) getParentFragment()).onRowLoaded(!empty);
        }
    }

    /**
     * Start margin for the row title, spacing by default; subclasses can override it.
     */
    public int getRowPadding() {
        return spacing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerColor = theme.f(ThemeConfig::getContentHeaderBackgroundColor).j(DEFAULT_INDEX3);
        titleColor = theme.f(ThemeConfig::getHomeRowTitleColorValue).j(DEFAULT_INDEX3);
        isNumbered = theme.f(ThemeConfig::isForceUppercaseRowTitles).j(false);
        isShowCards = theme.f(ThemeConfig::isContentDetailsAsViewAllEnabled).j(false);
        isTitleHidden = theme.f(ThemeConfig::isContentDetailViewAllBorderEnabled).j(false);
        isLinearChannel = theme.f(ThemeConfig::isGeneralShowDetails).j(false);

        isCompact = remoteConfig.f(RemoteConfig::isEmptyControllersHeaderEnabled).j(false);
        emptyTextColor = theme.f(ThemeConfig::getEmptyControllerIndicatorColor).j(DEFAULT_INDEX3);
        boolean show_row_divider = theme.f(ThemeConfig::isEpgRowDividerEnabled).j(false);
        imageCornerRadius = theme.f(ThemeConfig::getShadowColor).j(DEFAULT_INDEX3);

        imageShadow = theme.f(ThemeConfig::getShadowOpacity).j(0.0f);
        imageOverlayColor = theme.f(ThemeConfig::getShadowRadius).j(DEFAULT_INDEX3);
        isSubscription = remoteConfig.f(RemoteConfig::isEpisodeDetailViewAllowed).j(false);

        if (getArguments() != null) {
            // Arguments override the defaults; a missing "param_isEnableTitle" reads as false and
            // a missing "param_index" as 0, as Bundle getters return those.
            row = (Section) getArguments().getSerializable("param_row");
            isTitleEnabled = getArguments().getBoolean("param_isEnableTitle");
            rowIndex = getArguments().getInt("param_index");
        }

        // Registered here and unregistered only in onDestroy, so events are still collected while
        // the fragment is paused.
        rowWatcher = new ListUpdateSubscriber(row);
        EventBus.getDefault().register(rowWatcher);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(com.rcs.socialclub.tv.R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(rowWatcher);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoritesRefresh(StringEvent quietEvent) {
        if (row.isFavorites())
            reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher turns active and this fragment unregisters, so the handlers here get no
        // events until onResume.
        rowWatcher.active = true;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaylistUpdated(PlaylistEvent event) {
        if (row.isPlaylists() && event.action.persistent)
            reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentsRefresh(QuietEvent quietEvent) {
        if (row.isRecent())
            reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: the watcher turns inactive and this fragment registers again before the
        // flags are checked.
        this.rowWatcher.active = false;
        EventBus.getDefault().register(this);

        ListUpdateSubscriber watcher = this.rowWatcher;
        // Evaluation stops at the first true check, so later flags are left untouched for a later
        // resume; any match, or a pending full refresh cleared by getAndSet, causes a single
        // reload.
        if (watcher.consumeFlag(ListUpdateSubscriber.favoritesChanged, Section::isFavorites)
                || watcher.consumeFlag(ListUpdateSubscriber.recentsChanged, Section::isRecent)
                || watcher.consumeFlag(ListUpdateSubscriber.playlistChanged, Section::isPlaylists)
                || watcher.fullRefreshNeeded.getAndSet(false)) {
            reload();
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {

        // These views are looked up before super.onViewCreated runs, so they are already set
        // during the base setup.
        emptyIcon = root.findViewById(com.rcs.socialclub.tv.R.id.emptyIconView);
        emptyText = root.findViewById(com.rcs.socialclub.tv.R.id.emptyTextView);
        headerLayout = root.findViewById(com.rcs.socialclub.tv.R.id.layoutRowHeader);
        epgDivider = root.findViewById(com.rcs.socialclub.tv.R.id.view_epg_row_divider);

        super.onViewCreated(root, savedInstanceState);

        UiHelper.setAllMargins(emptyIcon, spacing);
        DimensionUtils.applyStyle(emptyText, textStyle.getSecondaryStyle(), emptyTextColor);

        // With no row or the title turned off, only the title view is hidden and no header is
        // bound.
        if (row == null || !isTitleEnabled) {
            View rowTitle = root.findViewById(com.rcs.socialclub.tv.R.id.row_title);
            if (rowTitle != null)
                rowTitle.setVisibility(View.GONE);
        } else {
            bindHeader(root);

            ImageView rowImage = root.findViewById(com.rcs.socialclub.tv.R.id.view_row_image);
            RoundRectLayout layout = root.findViewById(com.rcs.socialclub.tv.R.id.layout_row_image);
            // An empty or absent image URL hides the image frame.
            String imageUrl = row.getImage().f(ImageInfo::getUrl).j("");

            if (TextUtils.isEmpty(imageUrl)) {
                layout.setVisibility(View.GONE);
            } else {
                // The frame height is the nav title font size in px, and a missing width or height
                // falls back to that size; e.g. a 40 by 20 image gives an aspect ratio of 2.0.
                int defaultSize = DimensionUtils.dpToPx(textStyle.getNavTitleStyle().size);

                int w = row.getImage().f(ImageInfo::getWidth).j(defaultSize);
                int h = row.getImage().f(ImageInfo::getHeight).j(defaultSize);

                layout.setVisibility(View.VISIBLE);
                layout.getLayoutParams().height = defaultSize;
                layout.setAspectRatio((float) w / h);
                layout.setUniformPadding(DimensionUtils.applyAlpha(imageCornerRadius, imageShadow), imageOverlayColor);

                App.instance.appComponent.getImageLoader()
                        .loadPlain(imageUrl, rowImage);

                rowImage.setOnClickListener(new PlayClickListener(this));
            }
        }
        // set associated widget visibility.
        epgDivider.setVisibility(row != null
                && "getvideosegments".equalsIgnoreCase(row.getEndpoint())
                && theme.f(ThemeConfig::isEpgRowDividerEnabled).j(false)
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles every loaded page: it hides progress and pops one child back-stack entry, which
     * closes an open info panel before the items change.
     */
    public void onRowDataReceived(DataResponse2<Content> dataResponse) {
        FragmentManager fragmentManager = null;
        try {
            hideProgress();
            if (isAdded()) {
                fragmentManager = getChildFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
            }
            PagedResponse<Content> response = dataResponse.getData();
            // A null page returns at once and leaves the empty state as it was.
            if (null == response)
                return;
            setEmptyIcon(response.getEmptyIcon());
            setEmptyText(response.getEmptyText());

            List<Content> dataList = BaseItemsFragment.buildItemList(response, row);
            Timber.d("onDataReceived: %s", dataList.size());
            List<Content> stack = new ArrayList<>();
            if (dataList.isEmpty()) {
                Timber.w("list objects for '%s' is empty", row.getEndpoint());
            } else {
                // Posts are replaced by their first package, posts with no packages are dropped,
                // and other items pass unchanged; e.g. a video, a post with 2 packages and a post
                // with none give the video and the first package.
                for (Content content : dataList) {
                    if (!ContentType.POST.matches(content)
                            || ((ContentItem) content).getPackages().size() <= 0) {
                        if (!ContentType.POST.matches(content))
                            stack.add(content);
                        continue;
                    }
                    stack.add(((ContentItem) content).getPackages().get(0));
                }
                ContentItem previous = h.a.t.<ContentItem>h(null).a;
                if (previous != null) adapter.items.add(previous);

                adapter.items.addAll(stack);
                // footerCount counts raw items received, including dropped posts, so it can be
                // compared with the server total below; e.g. 20 of 45 gives setFocusState(true).
                adapter.footerCount += dataList.size();

                updateEmptyState(adapter.getDataCount() == 0);

                setFocusState(adapter.footerCount < dataResponse.getData().getTotalResults());

                try {
                    // RecyclerView throws IllegalStateException when notified during scroll or
                    // layout; the items stay added and only the notification is skipped.
                    adapter.notifyDataSetChanged();
                } catch (IllegalStateException e) {
                    Timber.w("Can't notify when Recycler View Scrolling");
                }
                return;
            }
        } catch (DataRequestException | IllegalStateException error) {
            Timber.e(error);
        }
        // Reached on an empty list or a caught error; the row is shown as empty only when no
        // earlier page left items in the adapter.
        updateEmptyState(adapter.getDataCount() == 0);
    }

    /**
     * Called with whether fewer items have been received than the total the server reports.
     */
    public abstract void setFocusState(boolean focusState);

    /**
     * Rows tell no footer about their selection; table rows do.
     */
    @Override
    public void setupRows() {
    }

    /**
     * Decides whether adapter items are highlighted; setupAdapter reads it.
     */
    public abstract boolean isNavigable();

    /**
     * Sets the title margins and text. The title is hidden when the row has neither a rich nor a
     * plain title, or when it is a slider with no scale factor of its own, unless the
     * linear-channel flag or playback is on.
     */
    public void bindHeader(View root) {
        TextView rowTitle = (TextView) root.findViewById(com.rcs.socialclub.tv.R.id.row_title);
        int paddingStart = getRowPadding();
        UiHelper.setMargins2(rowTitle, paddingStart, spacing, spacing, spacing);
        if (rowTitle != null) {
            boolean scaleFactor = row.getScaleFactor() == null && row.isSlider();
            if ((TextUtils.isEmpty(row.getRichTitle()) && TextUtils.isEmpty(row.getTitle()))
                    || (scaleFactor && !isLinearChannel && !playbackEnabled)) {
                rowTitle.setVisibility(View.GONE);
            } else {
                if (headerLayout != null)
                    headerLayout.setBackgroundColor(headerColor);

                CharSequence spanned;
                String richTitle = h.a.t.<String>h(null).j(row.getRichTitle());
                if (!TextUtils.isEmpty(richTitle)) {
                    // prepare spanned from HTML
                    Timber.d("spannable: %s", richTitle);
                    Typeface bodyStyle = App.instance.appComponent.getSharedPrefs().getSecondaryStyle().typeface;
                    FontManager.StyleSpec titleFont = App.instance.appComponent.getSharedPrefs().getNavTitleStyle();
                    float fontSize = titleFont.size;
                    Integer color = ConfigurationManager.getTheme().f(ThemeConfig::getHomeRowTitleColorValue).j(0);
                    // a title that carries its own styling (<i>, <b>, font-style or font-weight)
                    // keeps the body typeface
                    Typeface typeface;
                    if (richTitle.contains("<i>")
                            || richTitle.contains("<b>")
                            || richTitle.contains("font-style")
                            || richTitle.contains("font-weight")) {
                        typeface = bodyStyle;
                    }
                    else {
                        typeface = titleFont.typeface;
                    }

                    // A result from parseHtmlBody is used as it is; only when it returns null does
                    // the view get the typeface, color and size directly, with Html.fromHtml as
                    // the text.
                    spanned = AppUtils.parseHtmlBody(richTitle, 1f, fontSize);
                    if (spanned == null) {
                        rowTitle.setTypeface(typeface);
                        rowTitle.setTextColor(color);
                        rowTitle.setTextSize(fontSize * 1f);
                        spanned = Html.fromHtml(richTitle);
                    }
                } else {
                    // Plain titles use the home row style and titleColor, with the text passed
                    // through CaseMapper.
                    DimensionUtils.applyStyle(rowTitle, textStyle.getStyle(FontManager.TextStyle.HOME_ROW), titleColor);
                    spanned = (CharSequence) h.a.t.h(row.getTitle())
                            .f(new CaseMapper(this))
                            .j("");
                }
                rowTitle.setText(spanned);
                // Only a title still at the default color is bound to the configuration.
                if (titleColor == defaultTitleColor) ConfigurationManager.bindView(rowTitle);
            }
        }
    }

    /**
     * Looks the name up as a drawable; a result of 0 or less hides the icon, and a missing view is
     * ignored.
     */
    public final void setEmptyIcon(String empty) {
        if (emptyIcon == null)
            return;
        int resource = DimensionUtils.getDrawableId(getContext(), empty);
        if (resource > 0) {
            emptyIcon.setImageResource(resource);
            emptyIcon.setVisibility(View.VISIBLE);
        } else {
            emptyIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the text only when it is non-empty; null or empty text hides the view.
     */
    public final void setEmptyText(String text) {
        if (emptyText != null) {
            if (!TextUtils.isEmpty(text)) {
                emptyText.setText(text);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        }
    }
}
