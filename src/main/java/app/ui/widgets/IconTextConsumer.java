/*
 * Writes a level asset into an IconBadgeView's icon text and tints its icon with the asset's
 * color.
 */
package app.ui.widgets;

import app.progress.Asset;

import h.a.j0.d_2;

public final class IconTextConsumer implements d_2<Asset> {

    public final IconBadgeView owner;

    public IconTextConsumer(IconBadgeView owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Asset asset) {
        owner.iconText.setText(asset.getValue());
        // Requires the icon to have a drawable already.
        owner.setIconColorFilter(asset.getColorInt());
    }
}
