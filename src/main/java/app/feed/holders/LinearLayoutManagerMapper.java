/*
 * Function that casts a RecyclerView layout manager to LinearLayoutManager for use as an Optional
 * map step; any other manager type throws ClassCastException. It holds no state, so one shared
 * INSTANCE serves every caller.
 */
package app.feed.holders;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import h.a.j0.Function;

public final  class LinearLayoutManagerMapper
 implements Function
{
    @Override
    public final java.lang.Object apply(java.lang.Object layoutManager)
    {
        return (LinearLayoutManager)(RecyclerView.LayoutManager)layoutManager;
    }

    LinearLayoutManagerMapper() {
    }
    public static final LinearLayoutManagerMapper INSTANCE = new LinearLayoutManagerMapper();
 }
