/*
 * Finds the play view within a View's hierarchy. findViewById also matches the view itself and
 * returns null when no view has that id.
 */
package app.main.handlers;

import android.view.View;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.g_2;

public final class PlayButtonFinder implements g_2 {
    public static final PlayButtonFinder INSTANCE = new PlayButtonFinder();

    @Override
    public final Object apply(Object obj) {
        View view = (View) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        return view.findViewById(com.rcs.socialclub.tv.R.id.play);
    }
}
