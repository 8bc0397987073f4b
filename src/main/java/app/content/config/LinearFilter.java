/*
 * Accepts a Video only when isVideoType reports it as type "linear"; the input must be a Video.
 */
package app.content.config;

import app.content.model.Video;

import h.a.j0.n_2;

public final class LinearFilter implements n_2 {
    public static final LinearFilter INSTANCE = new LinearFilter();

    public LinearFilter() {
    }

    @Override
    public final boolean a(Object obj) {
        return ((Video) obj).isVideoType("linear");
    }
}
