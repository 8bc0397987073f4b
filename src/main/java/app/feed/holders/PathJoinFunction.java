/*
 * Maps a Long id to "prefix/id"; for example, prefix "users" and id 42 give "users/42".
 */
package app.feed.holders;

import h.a.j0.g_2;

public final class PathJoinFunction implements g_2 {

    public final String prefix;

    public PathJoinFunction(final String prefix) {
        this.prefix = prefix;
    }
    @Override
    public final Object apply(Object o) {
        return String.format("%1$s/%2$s", this.prefix, (Long) o);
    }
}
