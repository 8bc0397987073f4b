/*
 * Turns true into View.VISIBLE and false into View.GONE, never INVISIBLE; a null input fails when
 * it is unboxed.
 */
package app.feed.holders;

import android.view.View;

import androidx.annotation.NonNull;

import h.a.j0.g_2;

public final class VisibilityMapper implements g_2<Boolean, Integer> {
    public static final VisibilityMapper INSTANCE = new VisibilityMapper();

    @Override
    public Integer apply(@NonNull final Boolean aBoolean) {
        return aBoolean? View.VISIBLE:View.GONE;
    }
}
