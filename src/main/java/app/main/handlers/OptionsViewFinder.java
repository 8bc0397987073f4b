/*
 * Looks up the optionsView descendant of the given View. It returns null when the layout has none
 * and throws ClassCastException for non-View input.
 */
package app.main.handlers;

import android.view.View;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.g_2;

public final class OptionsViewFinder implements g_2 {
    public static final OptionsViewFinder INSTANCE = new OptionsViewFinder();

    @Override
    public final Object apply(Object obj) {
        View view = (View) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        return view.findViewById(com.rcs.socialclub.tv.R.id.optionsView);
    }
}
