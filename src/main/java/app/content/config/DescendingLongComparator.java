/*
 * Orders Long values largest first by comparing the second argument against the first, so 5 sorts
 * before 3.
 */
package app.content.config;

import java.util.Comparator;

public final class DescendingLongComparator implements Comparator {
    public static final DescendingLongComparator INSTANCE = new DescendingLongComparator();

    public DescendingLongComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Long) obj2).compareTo((Long) obj);
    }
}
