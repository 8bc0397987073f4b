package app.feed.holders;

import android.content.Context;

import app.config.RemoteConfig;
import app.config.ThemeConfig;

import h.a.Optional;

/**
 * Video tile of a collection; the base of the titled and progress tiles, which read the tile
 * (theme) and feature (remote) settings under these names.
 */
public class VideoViewHolder extends RowViewHolder {
    /**
     * Field initializers run after the base constructor, so these copy the values the base holds
     * once it has finished.
     */
    public Optional<ThemeConfig> tileConfig = themeConfig;
    public Optional<RemoteConfig> featureConfig = remoteConfig;
    public final Context context;
    public final float textScale;

    public VideoViewHolder(Config config) {
        // A config that already has a type keeps it; only an untyped config becomes VIDEO.
        super(config.itemType == null ? config.setType(ItemType.VIDEO) : config);
        context = itemView.getContext();
        // A missing aspect ratio gives a text scale of 1.
        textScale = config.aspectRatio != null ? config.aspectRatio : 1.0f;
        applyLayout();
    }
}
