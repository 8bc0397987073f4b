/*
 * Adapts a list of playlists for a RecyclerView, with a footer slot at position items.size(). View
 * types are PlaylistViewType ordinals, which onCreateViewHolder uses to pick a factory, so SIMPLE
 * is 0 and FOOTER is 1. Each new holder gets the adapter's PlaylistItemListener, and bind sets a
 * PlaylistItemClickListener that uses it to add the fragment's item to the clicked playlist.
 * Binding the footer while hasFooter is set calls the listener fragment's onAction once, and for
 * PlaylistItemsFragment that loads the playlists.
 */
package app.playlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.content.rows.ItemListAdapter;
import app.ui.browse.BaseItemsFragment;
import app.share.DimensionUtils;
import app.content.model.Content;
import app.content.model.ContentItem;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import e.e.g0.image.ImageLoader;

import h.a.t;

public class PlaylistAdapter extends ItemListAdapter {

    /*
     *  Interface between row components in adapter and playlist fragment
     */
    public interface PlaylistItemListener {
    }

    /**
     * Given to every holder in onCreateViewHolder; if it is null, row clicks do nothing.
     */
    public PlaylistItemListener playlistListener;

    public PlaylistAdapter(PlaylistItemListener itemListener) {
        super();
        this.playlistListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // Returns the base count unchanged; getItemViewType decides which position is the footer.
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int pos) {
        // Position items.size() is the footer: with 3 items, positions 0 to 2 are rows and
        // position 3 is the footer.
        if (pos == items.size()) {
            return PlaylistViewType.FOOTER.ordinal();
        }

        Content contentItem = getItem(pos);
        // only the content type with ordinal 10 is supported here
        switch (contentItem.getType().ordinal()) {
            case 10:
                return PlaylistViewType.SIMPLE.ordinal();
            default:
                throw new IllegalArgumentException("Unknown type " + contentItem.getType());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Every holder is a ViewHolder, because onCreateViewHolder creates them only through the
        // PlaylistViewType factories.
        ViewHolder viewHolder = (ViewHolder) holder;
        if (getItemViewType(pos) == PlaylistViewType.FOOTER.ordinal()) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The listener must be a BaseItemsFragment. onAction gets its adapter's data count,
            // and the listener is then cleared, so later footer binds don't call onAction again
            // while it stays null.
            if (hasFooter && this.listener != null) {
                ItemListAdapter.ItemClickListener listener = this.listener;
                BaseItemsFragment itemsFragment = (BaseItemsFragment) listener;
                itemsFragment.onAction(itemsFragment.adapter.getDataCount());
                this.listener = null;
            }

            // INVISIBLE keeps the footer's space in the layout even when there is no footer.
            footerHolder.itemView.setVisibility(hasFooter ? View.VISIBLE : View.INVISIBLE);
        } else {
            ContentItem contentItem = getItem(pos);
            viewHolder.bind(pos, contentItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the ordinal returned by getItemViewType, so values()[i] is the matching type; the
        // factory receives i as well.
        ViewHolder holder = PlaylistViewType.values()[i].factory.create(viewGroup, i);
        holder.listener = this.playlistListener;
        return holder;
    }

    /**
     * The ordinals serve as view type ids in both directions, in getItemViewType and in
     * onCreateViewHolder.
     */
    public enum PlaylistViewType {
        SIMPLE(SimpleViewHolder::new),
        FOOTER(FooterViewHolder::new);

        public final ViewHolderFactory factory;

        PlaylistViewType(ViewHolderFactory factory) {
            this.factory = factory;
        }

        /*
         *  <-- Row components -->
         */
        @FunctionalInterface
        public interface ViewHolderFactory {
            public ViewHolder create(ViewGroup viewGroup, int type);
        }
    }

    /*
     *  Set image view for playlists
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by onCreateViewHolder after construction, so it is still null inside the
         * constructor.
         */
        public PlaylistAdapter.PlaylistItemListener listener;
        public final int horizontalMargin;
        public ImageView imageView;
        public final int borderWidth;
        public final int borderColor;
        public t<ThemeConfig> settings;
        public final int cornerRadius;
        public final boolean roundedCorners;
        public final boolean hasBorder;
        public final int shadowRadius;
        public final int shadowColor;
        public final float shadowAlpha;
        public ImageLoader imageCache;

        /**
         * Theme values are copied into final fields once per holder, so a later theme change
         * reaches only holders created afterwards.
         */
        public ViewHolder(View view) {
            super(view);
            this.settings = ConfigurationManager.getThemeConfig();
            this.imageCache = App.instance.appComponent.getImageLoader();
            this.horizontalMargin = this.settings.f(ThemeConfig::getEdgeMargin).j(0);
            // FalseMapper maps any non-null config to false.
            this.roundedCorners = (Boolean) this.settings.f(FalseMapper.INSTANCE).j(false);
            this.cornerRadius = this.settings.f(ThemeConfig::getContentThumbRadius).j(0);
            this.hasBorder = this.settings.f(ThemeConfig::isContentBorderEnabled).j(false);
            this.borderColor = this.settings.f(ThemeConfig::getContentBorderColor).j(0);
            this.borderWidth = this.settings.f(ThemeConfig::getContentBorderThickness).j(0);
            this.shadowColor = this.settings.f(ThemeConfig::getShadowColor).j(0);
            this.shadowAlpha = this.settings.f(ThemeConfig::getShadowOpacity).j(0f);
            this.shadowRadius = this.settings.f(ThemeConfig::getShadowRadius).j(0);
            this.imageView = (ImageView) view.findViewById(R.id.image);
        }

        public void bind(int position, ContentItem item) {
            if (this.imageView != null) {
                String thumbUrl;
                // This variable holds the plain thumbnail URL, which is used only when the
                // widescreen URL is null or empty.
                final String widescreenThumbnailUrl = item.getThumbnailUrl();
                if (!TextUtils.isEmpty(item.getWidescreenThumbnailUrl())) {
                    thumbUrl = item.getWidescreenThumbnailUrl();
                } else
                    thumbUrl = widescreenThumbnailUrl;
                // cell_shadow_narrow_transparent is passed as the placeholder drawable for the
                // load.
                this.imageCache.loadPlaceholder(thumbUrl, this.imageView, com.rcs.socialclub.tv.R.drawable.cell_shadow_narrow_transparent);
            }
            // A new listener is set on each bind because a recycled row can show a different item.
            this.itemView.setOnClickListener(new PlaylistItemClickListener(this, item));
        }


    }

    /**
     * Footer row, which onBindViewHolder never binds through bind; its override is empty as well.
     */
    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(ViewGroup viewGroup, int i) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(com.rcs.socialclub.tv.R.layout.layout_footer, viewGroup, false));
        }

        @Override
        public void bind(int p, ContentItem item) {
        }
    }

    public static class SimpleViewHolder extends ViewHolder {
        public SimpleViewHolder(ViewGroup viewGroup, int i) {
            // The root of item_row_simple must be a RoundRectLayout, because itemView is cast to
            // it below.
            super(LayoutInflater.from(viewGroup.getContext()).inflate(com.rcs.socialclub.tv.R.layout.item_row_simple, viewGroup, false));
            // The width comes from the row height. With a height of 200, 200/9 is 22 in integer
            // division, which gives a width of 352 instead of about 355.
            int rowHeight = ConfigurationManager.getScaleFactor(false);
            // 16:9 aspect ratio
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((rowHeight / 9) * 16, rowHeight);
            layoutParams.setMarginStart(this.horizontalMargin);
            layoutParams.setMarginEnd(this.horizontalMargin);
            this.itemView.setLayoutParams(layoutParams);
            ((RoundRectLayout) this.itemView).setAspectRatio((double) 1.7777778f);
            if (this.roundedCorners) {
                ((RoundRectLayout) this.itemView).setCornerRadius(this.cornerRadius);
            }
            if (this.hasBorder) {
                ((RoundRectLayout) this.itemView).setInnerBorder(this.borderColor, this.borderWidth);
            }
            ((RoundRectLayout) this.itemView).setUniformPadding(DimensionUtils.applyAlpha(shadowColor, shadowAlpha), this.shadowRadius);
        }
    }
}
