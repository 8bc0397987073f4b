/*
 * Returns a view holder's itemView; ContentSelectConsumer uses it to get the row view at the
 * scrolled-to position, and a null holder throws NullPointerException.
 */
package app.tv.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import h.a.j0.g_2;

public final class ViewHolderItemMapper implements g_2<RecyclerView.ViewHolder, View> {
    public static final ViewHolderItemMapper INSTANCE = new ViewHolderItemMapper();

    @Override
    public final View apply(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.itemView;
    }
}
