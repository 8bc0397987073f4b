package app.tv.menu;

import app.share.DimensionUtils;
import app.downloads.gesture.TintedDrawable;

import h.a.j0.d_2;

/**
 * Sets a menu row's icon from a URL string, wrapping it in TintedDrawable so the icon reacts to
 * the row's focus state.
 */
public final class MenuIconConsumer implements d_2 {
    public final MainMenuAdapter.MenuViewHolder holder;

    public MenuIconConsumer(MainMenuAdapter.MenuViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(Object o) {
        final MainMenuAdapter.MenuViewHolder holder = this.holder;
        // The value must be a String; any other type throws ClassCastException.
        final String url = (String) o;
        holder.imageView.setImageDrawable(
                new TintedDrawable(DimensionUtils.loadDrawable(holder.itemView.getContext(), url)));
    }
}
