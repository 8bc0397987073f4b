/*
 * Shows a grid of media attachments, each with a thumbnail and, when selected, a badge holding its
 * 1-based position in selectedItems. A thumbnail comes straight from the attachment's stored URI.
 * When that URI is empty and a content provider id is present, it comes instead from a background
 * task submitted to taskRunner's executor, with a callback built from this adapter, the holder,
 * the position and the item. bindImage writes a found URI back into the item, so later binds take
 * the direct path.
 */
package app.content.rows;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.config.ThemeConfig;
import media.attachment.Attachment;
import app.share.DimensionUtils;
import app.share.ImageThumbnailTask;
import app.share.MediaThumbnails;
import app.share.VideoThumbnailTask;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {

    /**
     * Order matters here: the badge shows indexOf plus one, so the first selected item reads 1.
     */
    public List<Attachment> selectedItems = new ArrayList<>();
    public MediaThumbnails taskRunner = new MediaThumbnails();
    public List<Attachment> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GalleryViewHolder itemHolder = (GalleryViewHolder) holder;
        Attachment item = items.get(position);
        String uri = item.getThumbnailUri();
        // A stored URI wins. Otherwise a provider id of -1 means there is no source and no task
        // runs.
        if (!TextUtils.isEmpty(uri)) {
            bindImage(itemHolder, position, uri, item.getOrientation());
        } else if (item.getContentProviderId() != -1L) {
            // Videos and images use different thumbnail tasks, and each gets its own callback
            // class.
            if (item.isVideo()) {
                taskRunner.executor.submit(new VideoThumbnailTask(taskRunner,
                        itemHolder.itemView.getContext(),
                        item.getContentProviderId(),
                        new ItemTextSubmitterAlt(this, itemHolder, position, item))
                );
            } else {
                taskRunner.executor.submit(new ImageThumbnailTask(taskRunner,
                        itemHolder.itemView.getContext(),
                        item.getContentProviderId(),
                        new ItemTextSubmitter(this, itemHolder, position, item))
                );
            }
        }

        // With selectedItems [a, b], binding b shows badge 2, and binding any other item hides the
        // badge with GONE.
        if (selectedItems.contains(item)) {
            itemHolder.selectedBadge.setVisibility(View.VISIBLE);
            itemHolder.selectedBadge.setText(String.valueOf(selectedItems.indexOf(item) + 1));
        } else {
            itemHolder.selectedBadge.setVisibility(View.GONE);
        }

        // Set again on every bind so the click handler carries the current position and item.
        itemHolder.itemView.setOnClickListener(new MediaSelectClickListener(this, position, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new GalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_gallery, parent, false));
    }

    /**
     * Non-static, so each holder keeps a reference to the adapter. The theme colors are read and
     * the badge is styled once, at creation.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public final int tint;
        public final int accent;
        public h.a.t<ThemeConfig> settings;
        public ImageView thumbnail;

        public TextView selectedBadge;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            settings = ConfigurationManager.getPlayerSettings();
            tint = settings.f(ThemeConfig::getTextColorValue).j(0);
            accent = settings.f(ThemeConfig::getAppColor).j(0);

            thumbnail = itemView.findViewById(R.id.thumbnailImageView);

            selectedBadge = itemView.findViewById(R.id.selectedView);

            // The background contrasts with the theme text color: white when that color is light,
            // black otherwise.
            itemView.setBackgroundColor(DimensionUtils.isLightColor(tint) ? Color.WHITE : Color.BLACK);

            int radius = DimensionUtils.toPixels(5f);
            // The badge background is a rounded box filled with the accent color at half alpha,
            // with a radius of 5 converted to pixels and the accent passed as its last argument.
            selectedBadge.setBackground(AppUtils.createRoundedBox(DimensionUtils.applyAlpha(accent, 0.5f), 0F, radius, accent));
            DimensionUtils.applyTextStyle(selectedBadge, App.instance.appComponent.fontManager().getPrimaryStyle());
            selectedBadge.setTextColor(Color.WHITE);
            selectedBadge.setTextSize(32f);
        }
    }

    /**
     * An empty URI shows the placeholder drawable. index must be a valid position in items, since
     * the URI is written back there.
     */
    public final void bindImage(@NonNull GalleryViewHolder holder, int index, String uri, int orientation) {
        if (!TextUtils.isEmpty(uri)) {
            items.get(index).setThumbnailUri(uri);
            App.instance.appComponent.imageLoader().loadWithPlaceholder(uri, orientation, holder.thumbnail);
        } else {
            holder.thumbnail.setImageResource(R.drawable.placeholder);
        }
    }
}
