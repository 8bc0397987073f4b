/*
 * Maps true to View.GONE and false to View.VISIBLE, so a set flag hides the view; null throws on
 * unboxing.
 */
package app.player.controls2;

import android.view.View;

import h.a.j0.g_2;

public final class VisibilityMapper implements g_2<Boolean, Integer> {
    public static final VisibilityMapper INSTANCE = new VisibilityMapper();

    @Override
    public Integer apply(Boolean content) {
        return content ? View.GONE : View.VISIBLE;
    }
}
