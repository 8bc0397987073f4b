/*
 * Stateless shared mapper casting a FragmentActivity to CODESMainActivity; other activity types
 * throw ClassCastException, while null maps to null.
 */
package app.playback.ui;

import com.prinorix.ui.CODESMainActivity;

import androidx.fragment.app.FragmentActivity;

public final class MainActivityMapper implements h.a.j0.g_2 {
    @Override
    public final Object apply(final Object activity) {
        return (CODESMainActivity) ((FragmentActivity) activity);
    }

    public static final MainActivityMapper INSTANCE = new MainActivityMapper();
}
