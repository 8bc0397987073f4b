/*
 * Passes a String equal to the stored Video's primary id; a null input string throws
 * NullPointerException.
 */
package app.content.config;

import app.content.model.Video;

import h.a.j0.n_2;

public final class SameIdFilter implements n_2 {
    public final Video item;

    public SameIdFilter(Video video) {
        this.item = video;
    }

    @Override
    public final boolean a(Object obj) {
        return ((String) obj).equals(this.item.getPrimaryId());
    }
}
