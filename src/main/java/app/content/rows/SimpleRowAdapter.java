/*
 * Shows a row of fixed-size 16:9 thumbnails for content items. onCreateViewHolder inflates a
 * focusable row and gives each holder the listener. The holder sizes each tile to a quarter of the
 * screen width and applies the theme's corner and border settings once. onBindViewHolder loads the
 * item's thumbnail and attaches a ShareItemClickListener built from the holder and the item.
 */
package app.content.rows;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import e.e.g0.image.ImageLoader;
import app.content.model.ContentItem;
import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This click adapter supports image click handlers and reports item selection to listener
 */
public class SimpleRowAdapter extends RecyclerView.Adapter {
    /**
     * Read directly by getItemCount and onBindViewHolder; nothing here sends change notifications
     * when the list is edited.
     */
    public List<ContentItem> items = new ArrayList<>();

    public RowClickListener listener;

    public SimpleRowAdapter(RowClickListener rowClickListener) {
        this.listener = rowClickListener;
    }

    public interface RowClickListener {
        void onRowClick(ContentItem item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only SimpleRowViewHolder instances.
        SimpleRowViewHolder viewHolder = (SimpleRowViewHolder) holder;

        ContentItem item = null;

        if (position >= 0 && position < items.size()) {
            item = items.get(position);
        }

        // R.drawable.empty is passed as the placeholder while the thumbnail URL loads.
        viewHolder.downloadManager.loadPlaceholder(item.getThumbnailUrl(), viewHolder.thumbnail,
                R.drawable.empty);
        // The click handler goes on the outer RoundRectLayout, which is also the view that takes
        // focus.
        viewHolder.itemLayout.setOnClickListener(new ShareItemClickListener(viewHolder, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout =
                inflater.inflate(
                        R.layout.item_row_simple_focusable, parent, false);
        SimpleRowAdapter.SimpleRowViewHolder holder = new SimpleRowAdapter.SimpleRowViewHolder(layout);
        // Each holder keeps the listener it was given at creation.
        holder.listener = listener;
        return holder;
    }

    /**
     * Everything here depends only on the theme and the screen width, so it runs once per holder
     * and binding only sets the image and click handler.
     */
    public static class SimpleRowViewHolder extends RecyclerView.ViewHolder {
        // preferences and configuration items
        public h.a.t<ThemeConfig> settingsSource = ConfigurationManager.getThemeConfig();

        // thumbnail loader
        public ImageLoader downloadManager = App.instance.appComponent.imageLoader();

        public final int horizontalPadding;
        public final boolean roundCorners;
        public final int cornerRadius;
        public final boolean highlighted;
        public final int marginTop;
        public final int marginBottom;
        public final int itemWidth;
        public final int itemHeight;

        public ImageView thumbnail;
        public RoundRectLayout itemLayout;

        public RowClickListener listener;

        public SimpleRowViewHolder(View itemView) {
            super(itemView);

            this.horizontalPadding = settingsSource.f(ThemeConfig::getEdgeMargin).j(0);
            // The width is a quarter of the full screen minus the edge margin on both sides: 1920
            // px with a margin of 24 gives 432 px, and the height becomes 432 / 1.7777778 = 243
            // px.
            this.itemWidth = (Resources.getSystem().getDisplayMetrics().widthPixels / 4) -
                    horizontalPadding * 2;
            this.itemHeight = (int) ((float) itemWidth / 1.7777778f);

            // Read through FalseFunction.INSTANCE; when true, the tile corners use cornerRadius.
            this.roundCorners = (Boolean) settingsSource.f(FalseFunction.INSTANCE).j(false);
            this.cornerRadius = settingsSource.f(ThemeConfig::getContentThumbRadius).j(0);
            this.highlighted = settingsSource.f(ThemeConfig::isContentBorderEnabled).j(false);
            // Holds the content border colour; marginBottom holds the border thickness.
            this.marginTop = settingsSource.f(ThemeConfig::getContentBorderColor).j(0);
            this.marginBottom = settingsSource.f(ThemeConfig::getContentBorderThickness).j(0);

            this.itemLayout = (RoundRectLayout) itemView.findViewById(R.id.item_layout);
            // Selected state follows focus, so selector drawables react to focus moves.
            itemLayout.setOnFocusChangeListener(View::setSelected);

            this.thumbnail = itemView.findViewById(R.id.image);
            this.thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);

            itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

            itemLayout.setAspectRatio(1.7777778f);

            if (roundCorners) {
                itemLayout.setCornerRadius(cornerRadius);
            }
            if (highlighted) {
                // A border is drawn only when both colour and thickness are non-zero, and at
                // double the thickness: 2 becomes 4.
                if (marginTop != 0 && marginBottom != 0) {
                    itemLayout.setInnerBorder(marginTop, marginBottom * 2);
                }
            }
        }
    }
}
