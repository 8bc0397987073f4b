/*
 * Predicate that is true only for Video instances, so null and every other type fail.
 */
package app.feed.holders;

import app.content.model.Video;

import h.a.j0.n_2;

/**
 * Passes only videos.
 */
public final class IsVideoPredicate implements n_2 {
    public static final IsVideoPredicate INSTANCE = new IsVideoPredicate();

    @Override
    public boolean a(Object obj) {
        return obj instanceof Video;
    }
}
