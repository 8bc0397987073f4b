package app.feed.holders;

import h.a.j0.g_2;

/**
 * A mapper that multiplies the input number by a constant scale, or by 1 if not scaled.
 */
public final class ScaleMapper implements g_2 {

    public final Float scale;

    public ScaleMapper(Float scale) {
        this.scale = scale;
    }

    /**
     * Casts the input to Integer, so any other type throws. Example: 10 at scale 1.5 becomes 15,
     * truncated toward zero.
     */
    @Override
    public final Object apply(Object o) {
        float scaleBy = scale != null ? scale : 1;

        return (int)(((Integer) o) * scaleBy);
    }
}
