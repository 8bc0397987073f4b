package app.state;

/**
 * Mapping function from period data to its list of periods.
 */
public final class ItemsExtractor implements h.a.j0.g_2 {
    public static final ItemsExtractor INSTANCE = new ItemsExtractor();

    @Override
    public Object apply(Object o) {
        // Never null here: the PeriodData constructor swaps a null list for an empty one.
        return ((PeriodState.PeriodData) o).items;
    }
}
