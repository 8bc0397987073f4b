/*
 * Stateless cast from a ViewGroup to RecyclerView, shared as one INSTANCE; any other value throws
 * ClassCastException.
 */
package app.feed.holders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import h.a.j0.g_2;

public final class RecyclerViewCast implements g_2 {
    public static final RecyclerViewCast INSTANCE = new RecyclerViewCast();

    @Override
    public final Object apply(Object value) {
        ViewGroup vh = (ViewGroup) value;
        return (RecyclerView) vh;
    }
}
