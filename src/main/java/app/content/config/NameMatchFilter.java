/*
 * Passes a Section2 whose section name equals the stored name, ignoring case; a null stored name
 * rejects every section.
 */
package app.content.config;

import app.config.Section2;

import h.a.j0.n_2;

public final class NameMatchFilter implements n_2 {
    public final String name;

    public NameMatchFilter(String str) {
        this.name = str;
    }

    @Override
    public final boolean a(Object obj) {
        String str = this.name;
        return str != null && str.equalsIgnoreCase(((Section2) obj).getSection());
    }
}
