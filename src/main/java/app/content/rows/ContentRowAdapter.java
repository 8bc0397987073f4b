/*
 * Feeds a RecyclerView of content rows, turning each ContentItem into one of the RowType layouts,
 * with an extra footer slot after the last item. getItemViewType looks up a resolver by the item's
 * ContentType and returns the ordinal of the RowType it picks. onCreateViewHolder maps that
 * ordinal back to the enum and builds the holder from that type's factory and layout.
 * onBindViewHolder applies selection state and binds the item, and for the footer it asks the
 * hosting fragment for more data once. Item storage, the footer and selection flags, and the
 * paging listener are inherited from SingleSelectAdapter.
 */
package app.content.rows;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rcs.socialclub.tv.R;

import app.feed.holders.BookCardHolder;
import app.feed.holders.BookViewHolder;
import app.feed.holders.CategoryViewHolder;
import app.feed.holders.CharacterItemView;
import app.feed.holders.CharacterViewHolder;
import app.feed.holders.CommentItemView;
import app.feed.holders.FooterHolder;
import app.feed.holders.GameCardHolder;
import app.feed.holders.GamePlayHolder;
import app.feed.holders.HashtagHolder;
import app.feed.holders.ImageHolder;
import app.feed.holders.MarkupHolder;
import app.feed.holders.NewsHolder;
import app.feed.holders.NewsIconHolder;
import app.feed.holders.NotificationHolder;
import app.feed.holders.PollChoiceViewHolder;
import app.feed.holders.PostCell;
import app.feed.holders.PostSquareHolder;
import app.feed.holders.ProgressItemView;
import app.feed.holders.RowViewHolder;
import app.feed.holders.ShowcaseRowHolder;
import app.feed.holders.ShowcaseVideoCell;
import app.feed.holders.SimpleCardHolder;
import app.feed.holders.SimpleRowHolder;
import app.feed.holders.UserHeaderHolder;
import app.feed.holders.UserStatsHolder;
import app.feed.holders.UserViewHolder;
import app.feed.holders.VideoFavoriteHolder;
import app.feed.holders.RouteTarget;
import app.feed.holders.VideoViewHolder;
import app.ui.browse.BaseItemsFragment;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Video;

import com.prinorix.ui.CODESMainActivity;

import java.util.EnumMap;
import java.util.Map;

public class ContentRowAdapter extends SingleSelectAdapter {

    /**
     * The map is static and shared by every instance, and each constructor call writes the same
     * entries into it again. Reads come from getItemViewType, where a type with no entry is shown
     * as a SIMPLE row.
     */
    public static final Map<ContentType, RowTypeResolver> rowFactories = new EnumMap<>(ContentType.class);

    /**
     * Registers a resolver for each content type. Several types share one resolver: VIDEO and
     * AUDIO both use VideoTypeResolver, and COLLECTION, PLAYLIST, RADIO_STATION and SHOW all use
     * ShowcaseLayoutSelector.
     */
    public ContentRowAdapter() {
        rowFactories.put(ContentType.BOOK, BookLayoutSelector.INSTANCE);
        rowFactories.put(ContentType.VIDEO, VideoTypeResolver.INSTANCE);
        rowFactories.put(ContentType.AUDIO, VideoTypeResolver.INSTANCE);
        rowFactories.put(ContentType.CHARACTER, CharacterTypeResolver.INSTANCE);
        rowFactories.put(ContentType.GAME, GameTypeResolver.INSTANCE);
        rowFactories.put(ContentType.NEWS, NewsTypeResolver.INSTANCE);
        rowFactories.put(ContentType.COLLECTION, ShowcaseLayoutSelector.INSTANCE);
        rowFactories.put(ContentType.PLAYLIST, ShowcaseLayoutSelector.INSTANCE);
        rowFactories.put(ContentType.RADIO_STATION, ShowcaseLayoutSelector.INSTANCE);
        rowFactories.put(ContentType.SHOW, ShowcaseLayoutSelector.INSTANCE);
        rowFactories.put(ContentType.POST, PostTypeResolver.INSTANCE);
        rowFactories.put(ContentType.CATEGORY, CategoryLayoutSelector.INSTANCE);
        rowFactories.put(ContentType.IMAGE, ImageLayoutSelector.INSTANCE);
        rowFactories.put(ContentType.LINK, ImageOnlyLayoutSelector.INSTANCE);
        rowFactories.put(ContentType.USER, UserTypeResolver.INSTANCE);
        rowFactories.put(ContentType.NOTIFICATION, NotificationTypeResolver.INSTANCE);
        rowFactories.put(ContentType.COMMENT, CommentTypeResolver.INSTANCE);
        rowFactories.put(ContentType.HASHTAG, HashtagLayoutSelector.INSTANCE);
        rowFactories.put(ContentType.MARKUP, MarkupTypeResolver.INSTANCE);
        rowFactories.put(ContentType.CUE_PACKAGE_POLL_CHOICE, CuePollChoiceResolver.INSTANCE);
    }

    /**
     * Click listener handed to every holder except poll-choice ones in onCreateViewHolder; it is
     * separate from the inherited listener used for paging.
     */
    public RowListener listener2;
    /**
     * Display options passed to each resolver and copied into every holder's Config.
     * onCreateViewHolder reads its fields without a null check, so it must be set before the first
     * holder is created, as create does.
     */
    public ItemOptions config;

    /**
     * Builds the adapter with both listener2 and config set before any holder can be created.
     */
    public static ContentRowAdapter create(RowListener listener2, ItemOptions config) {
        ContentRowAdapter adapter = new ContentRowAdapter();
        adapter.listener2 = listener2;
        adapter.config = config;
        return adapter;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * View types are RowType ordinals, so getItemViewType and onCreateViewHolder agree only while
     * both use the same enum order.
     */
    @Override
    public int getItemViewType(int position) {
        // The slot one past the last item is the footer: with three items, position 3 returns
        // FOOTER's ordinal without calling getItem.
        if (position == items.size()) {
            return RowType.FOOTER.ordinal();
        }
        ContentItem item = getItem(position);
        // The resolver decides from both the item and config, so the same ContentType can yield
        // different RowTypes under different options.
        RowTypeResolver resolver = rowFactories.get(item.getType());
        return resolver != null ? resolver.resolve(item, config).ordinal() : RowType.SIMPLE.ordinal();
    }

    /**
     * The footer is handled first and returns early. Other rows get their selected state before
     * bind, so the holder draws with the right state.
     */
    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        if (getItemViewType(position) == RowType.FOOTER.ordinal()) {
            FooterHolder footerHolder = (FooterHolder) rowViewHolder;
            // Paging fires at most once per listener. The fragment loads more from its current
            // data count, then listener is cleared so rebinding the footer does not repeat the
            // request. Position 0 is skipped because there the footer is the only row, meaning the
            // list is empty. The cast requires the inherited listener to be a BaseItemsFragment.
            if (hasFooter && listener != null && position != 0) {
                BaseItemsFragment fragment = (BaseItemsFragment) listener;
                fragment.loadMore(fragment.adapter.getDataCount());
                listener = null;
            }
            // INVISIBLE rather than GONE keeps the footer's space in the layout when hasFooter is
            // off.
            footerHolder.itemView.setVisibility(hasFooter ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        // Only the row at the selected position is marked, and only while hasSelection is on.
        // Every other row is set unselected explicitly because holders are recycled and may carry
        // an old state.
        if (getSelectedPosition() == position && hasSelection) {
            rowViewHolder.itemView.setSelected(true);
            rowViewHolder.onSelectionChanged(true);
        } else {
            rowViewHolder.itemView.setSelected(false);
            rowViewHolder.onSelectionChanged(false);
        }
        rowViewHolder.bind(position, getItem(position));
    }

    /**
     * Builds a Config from the adapter's options and the chosen RowType, then lets that type's
     * factory construct the holder. The Config also carries the parent and the layout resource.
     */
    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowViewHolder.Config rowConfig = new RowViewHolder.Config();
        ItemOptions config = this.config;
        // Four option fields are copied into the holder's Config under different names.
        rowConfig.aspectRatio = config.progress;
        rowConfig.section = config.content;
        rowConfig.selected = config.selectable;
        rowConfig.forceWideScreen = config.compact;
        // Reverses getItemViewType: viewType is an ordinal, so any value outside RowType's range
        // throws ArrayIndexOutOfBoundsException.
        RowType rowType = RowType.values()[viewType];
        rowConfig.parent = parent;
        rowConfig.layoutResource = rowType.layoutRes;
        RowViewHolder holder = rowType.factory.create(rowConfig);
        // Poll-choice holders get a ChoiceClickHandler tied to this adapter instead of listener2.
        // The check uses the item type recorded in the holder's own config after the holder is
        // created.
        if (holder.config.itemType == RowViewHolder.ItemType.POLL_CHOICE) {
            holder.listener = new ChoiceClickHandler(this);
        } else {
            holder.listener = listener2;
        }
        return holder;
    }

    /**
     * Strategy for one ContentType: maps an item, together with the adapter's options, which may
     * be null, to a RowType.
     */
    public interface RowTypeResolver {
        /**
         * Resolves the {@link ContentItem} to the most appropriate view holder layout.
         *
         * @param item The item to resolve
         * @return The chosen layout
         */
        RowType resolve(@NonNull ContentItem item, @Nullable ItemOptions options);
    }

    /**
     * Each constant pairs a holder constructor with a layout. Some layouts are shared: SIMPLE,
     * CHARACTER and IMAGE all use item_row_simple and differ only in holder class. Constant order
     * defines the view-type numbers.
     */
    public enum RowType {
        BOOK(BookViewHolder::new, R.layout.item_row_book),
        VIDEO(VideoFavoriteHolder::new, R.layout.item_row_episode),
        SIMPLE(SimpleCardHolder::new, R.layout.item_row_simple),
        CHARACTER(CharacterItemView::new, R.layout.item_row_simple),
        GAME(GamePlayHolder::new, R.layout.item_row_game),
        NEWS(NewsIconHolder::new, R.layout.item_row_news),
        FOOTER(FooterHolder::new, R.layout.layout_footer),
        POST(PostCell::new, R.layout.item_post),
        CATEGORY(CategoryViewHolder::new, R.layout.item_category),
        IMAGE(ImageHolder::new, R.layout.item_row_simple),
        USER(UserViewHolder::new, R.layout.item_user),
        USER_HEADER(UserHeaderHolder::new, R.layout.item_user_header),
        USER_STATS(UserStatsHolder::new, R.layout.item_user_stats),
        MARKUP(MarkupHolder::new, R.layout.item_row_markup),
        NOTIFICATION(NotificationHolder::new, R.layout.item_notification),
        COMMENT(CommentItemView::new, R.layout.item_comment),
        HASHTAG(HashtagHolder::new, R.layout.item_hash_tag),
        GRID_POST_VIEW_HOLDER(PostSquareHolder::new, R.layout.item_post_grid),
        CUE_POLL_CHOICE(PollChoiceViewHolder::new, R.layout.item_poll_choice),
        VIDEO_WITH_PROGRESS(ProgressItemView::new, R.layout.item_row_video_with_progress),
        BOOK_WITH_DETAILS(BookCardHolder::new, R.layout.item_row_book),
        VIDEO_WITH_DETAILS(RouteTarget::new, R.layout.item_row_detailed_episode),
        SIMPLE_WITH_DETAILS(SimpleRowHolder::new, R.layout.item_row_detailed_simple),
        CHARACTER_WITH_DETAILS(CharacterViewHolder::new, R.layout.item_row_detailed_simple),
        GAME_WITH_DETAILS(GameCardHolder::new, R.layout.item_row_detailed_game),
        NEWS_WITH_DETAILS(NewsHolder::new, R.layout.item_row_detailed_news),
        VIDEO_COLLECTION_MODE(VideoViewHolder::new, R.layout.item_collection_video),
        SHOWCASE(ShowcaseRowHolder::new, R.layout.item_row_showcase),
        SHOWCASE_VIDEO(ShowcaseVideoCell::new, R.layout.item_row_showcase_video);

        public final RowFactory factory;
        public final int layoutRes;

        RowType(@NonNull RowFactory factory, @LayoutRes int layoutRes) {
            this.factory = factory;
            this.layoutRes = layoutRes;
        }

        /**
         * Matches holder constructors that take a Config, so each constant can name one with a
         * constructor reference.
         */
        public interface RowFactory {
            @NonNull
            RowViewHolder create(@NonNull RowViewHolder.Config config);
        }
    }

    public interface RowListener {
        /**
         * Reports a row moving from oldIndex to newIndex.
         */
        void onItemMoved(int oldIndex, int newIndex);

        /**
         * A video tile's playlist button, for a video already in a playlist: the host's playlist
         * screen opens for it.
         */
        default void showPlaylistOptions(@NonNull View view, @NonNull Video video) {
            // Does nothing unless the view's context is a CODESMainActivity, so hosts elsewhere
            // must override it to react.
            if (view.getContext() instanceof CODESMainActivity) {
                ((CODESMainActivity) view.getContext()).showAddToPlaylist(video);
            }
        }

        /**
         * Receives the tapped view and the item bound to it.
         */
        void onItemClicked(@NonNull View view,
                           @NonNull ContentItem item);
    }
}
