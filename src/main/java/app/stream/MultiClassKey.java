/*
 * Serves as a value key built from two required classes and an optional third, with equality and
 * hashing over all three.
 */
package app.stream;

import com.bumptech.glide.util.Util;

/** A key composed of up to three classes. */
public class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    public MultiClassKey() { }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        // The other object must be exactly a MultiClassKey; a subclass instance compares unequal.
        if (other == null || MultiClassKey.class != other.getClass()) return false;

        MultiClassKey that = (MultiClassKey) other;

        // first and second must be non-null on this key, while third may be null on either side.
        return first.equals(that.first)
                && second.equals(that.second)
                && Util.bothNullOrEqual(third, that.third);
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third contributes zero, which matches equals, where two null thirds count as
        // equal.
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
