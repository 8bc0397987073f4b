/*
 * Function object that casts its View input to RecyclerView and returns that view's layout
 * manager. Any other view type throws ClassCastException.
 */
package app.feed.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import h.a.j0.g_2;

public final class RecyclerLayoutManagerFunction implements g_2 {
    public static final RecyclerLayoutManagerFunction INSTANCE = new RecyclerLayoutManagerFunction();
    @Override
    public final Object apply(Object it) {
        View view = (View) it;
        int defaultValue = FooterHolder.DEFAULT_VALUE;
        return ((RecyclerView)view).getLayoutManager();
    }
}
