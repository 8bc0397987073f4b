/*
 * Function object that colours its String input with the accent colour of the UserHeaderHolder
 * given at construction, through DimensionUtils.colorize.
 */
package app.feed.holders;

import app.share.DimensionUtils;

import h.a.j0.g_2;

public final class StringFilterFunction implements g_2 {
    public final UserHeaderHolder state;
    public StringFilterFunction(UserHeaderHolder state) {
        this.state = state;
    }
    @Override
    public final Object apply(Object it) {
        UserHeaderHolder local = state;
        return DimensionUtils.colorize((String)it, local.accentColor);
    }
}
