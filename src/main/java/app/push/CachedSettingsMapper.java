/*
 * Fills field c of the message at most once, when it is still null and s.l accepts a_4, then
 * returns c.
 */
package app.push;

import e.j.d.u.s;
import e.j.d.u.t;

public final class CachedSettingsMapper implements h.a.j0.g_2<t, t.b> {

    public static final CachedSettingsMapper INSTANCE = new CachedSettingsMapper();

    @Override
    public t.b apply(t message) {
        if (message.c == null && s.l(message.a_4)) {
            message.c = new t.b(new s(message.a_4), null);
        }
        return message.c;
    }
}
