package app.tv.detail;

import android.os.Bundle;

import com.prinorix.app.App;

import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.share.FontManager;

/**
 * Base of the detail, list and tool bar screens: the progress bar and config streams of
 * {@link BaseFragment}, under the names the screens read, the theme values they share, and
 * closing the screen.
 */
public class BaseDetailFragment extends BaseFragment {
    /**
     * All these names hold the object trackStream held when the fields were set. Assigning
     * trackStream later does not change them.
     */
    public h.a.t<ThemeConfig> themeConfig = trackStream;
    public h.a.t<ThemeConfig> theme = trackStream;
    public h.a.t<ThemeConfig> themeStream = trackStream;
    public h.a.t<ThemeConfig> themeHolder = trackStream;
    public h.a.t<ThemeConfig> themeSettings = trackStream;
    // The subclasses read the theme under this name too: Optionals.f(ThemeConfig::...).
    public h.a.t<ThemeConfig> Optionals = trackStream;
    public h.a.t<RemoteConfig> remoteConfig = itemStream;
    /**
     * Read at construction, so App.instance and its component must exist before the fragment is
     * made.
     */
    public FontManager fontManager = App.instance.appComponent.getFontManager();

    /**
     * Theme values, 0 without a theme: the edge margin, the primary style's colour, the text
     * colour on the screen's background, the accent (app) colour, the header colour, the spinner
     * tint, and the height taken off form fields (none unless a screen sets it).
     */
    public int margin;
    public int primaryColor;
    public int textColor;
    public int tintColor;
    public int headerColor;
    public int progressColor;
    public int verticalOffset;

    /**
     * Takes this screen off its manager's back stack; a detached fragment has nothing to pop.
     */
    public void closeScreen() {
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        margin = trackStream.f(ThemeConfig::getEdgeMargin).j(0);
        // Taken from the font manager rather than the theme.
        primaryColor = fontManager.getPrimaryStyle().color;
        textColor = trackStream.f(ThemeConfig::getTextColorValue).j(0);
        tintColor = trackStream.f(ThemeConfig::getAppColor).j(0);
        headerColor = trackStream.f(ThemeConfig::getContentHeaderBackgroundColor).j(0);
        // Same theme value as tintColor.
        progressColor = trackStream.f(ThemeConfig::getAppColor).j(0);
    }
}
