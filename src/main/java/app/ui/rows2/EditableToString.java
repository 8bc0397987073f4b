/*
 * Stateless g_2 function that returns an Editable's text as a String; it holds no fields, so the
 * shared INSTANCE can be reused.
 */
package app.ui.rows2;

import android.text.Editable;

import com.prinorix.ui.search.SearchViewLayout;

import h.a.j0.g_2;

public final class EditableToString implements g_2<Editable, String> {
    public static final EditableToString INSTANCE = new EditableToString();

    @Override
    public final String apply(Editable t) {
        int defaultValue = SearchViewLayout.DEFAULT_VALUE;
        return t.toString();
    }
}
