/*
 * Holds the search screen's view references and focus state. The input listeners and
 * SearchFragment share it, and the fragment fills the view fields in onCreateView. The theme's
 * show-details flag is read once, at construction, into footerHidden. It moves focus back to the
 * search frame when navigation goes up from the first row, and it computes the menu height.
 */
package app.ui.rows2;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.prinorix.ui.view.custom.tv.TVFooter;
import com.prinorix.ui.view.custom.tv.TVSectionLinearLayout;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;

public class SearchPresenter implements SearchContract, TVSectionLinearLayout.NavigationListener {

    public final boolean footerHidden;

    public FrameLayout focusFrame;

    public TVSectionLinearLayout rowsLayout;

    public TVFooter footerView;

    public SearchHost host;
    /**
     * Set by the constructor and later by FocusEnableTask on a timer thread; read by
     * PresenterFocusListener and onCreateView.
     */
    public boolean focusReady;

    public EditText searchInput;

    public String query;

    public h.a.t<ThemeConfig> settingsSource;

    public SearchPresenter(SearchHost host, boolean focusReady, String query) {
        this.settingsSource = ConfigurationManager.getPlayerSettings();
        this.host = host;
        this.focusReady = focusReady;
        this.query = query;

        this.footerHidden = settingsSource.f(ThemeConfig::isGeneralShowDetails).j(Boolean.FALSE);
    }

    @Override
    public void onFirstItemUp() {
        // give focus to the search field frame when pressing up from the first row
        focusFrame.requestFocus();
    }

    public interface SearchHost {
        // fragment interface
    }

    /**
     * The two dimensions are pixel floats, summed before one truncation: 60.5 + 20.7 = 81.2 gives
     * 81.
     */
    public int computeMenuHeight(Context context) {
        float tvTabDrawerHeight = context.getResources().getDimension(R.dimen.tv_search_height);
        float tabMarginTop = context.getResources().getDimension(R.dimen.tv_search_margin_top);
        int totalHeight = (int) (tabMarginTop + tvTabDrawerHeight);
        return totalHeight;
    }
}
