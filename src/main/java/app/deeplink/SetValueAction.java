/*
 * Single-argument action that stores a string and passes it to openUrlPath on the Navigator it is
 * given.
 */
package app.deeplink;

import h.a.j0.d_2;

public final class SetValueAction implements d_2 {
    public final String value;

    @Override
    public final void accept(Object obj) {
        String str = this.value;
        ((Navigator) obj).openUrlPath(str);
    }

    public SetValueAction(String str) {
        this.value = str;
    }
}
