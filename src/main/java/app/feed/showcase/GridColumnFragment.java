package app.feed.showcase;

/**
 * Column page shown in grid mode.
 */
public class GridColumnFragment extends ColumnFragment {

    @Override
    public boolean isGridMode() {
        // Fixed to true for every instance of this page.
        return true;
    }
}
