package app.ui.browse;

import android.os.Bundle;

import app.config.ThemeConfig;

/**
 * The items of a show, collection or playlist as a grid (arg "param_group"), as many per row as
 * the theme puts in a collection row.
 */
public class ShowGridFragment extends GroupListFragment {

    @Override
    public boolean isGridMode() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme's count is rounded and never below one column: 0.3 gives 1, 4.6 gives 5.
        columns = Math.max(1, Math.round(themeConfig.f(ThemeConfig::getCollectionItemsPerRowWidescreenTv).j(1f)));
    }
}
