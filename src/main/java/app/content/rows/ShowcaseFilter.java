/*
 * True only for the exact, case-sensitive string "showcase"; a null input gives false rather than
 * throwing.
 */
package app.content.rows;

import androidx.annotation.NonNull;

import h.a.j0.g_2;

public final class ShowcaseFilter implements g_2<String, Boolean> {
    public static final ShowcaseFilter INSTANCE = new ShowcaseFilter();

    @Override
    public Boolean apply(@NonNull final String from) {
        return "showcase".equals(from);
    }
}
