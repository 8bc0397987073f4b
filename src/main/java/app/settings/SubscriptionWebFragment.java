/*
 * Hosts a checkout page in a WebView and reacts to navigation inside the configured checkout
 * domain. A URL containing "thank-you" logs a purchase event when possible, marks the user
 * premium, and refreshes the login broadcast, section rows and session. It then blanks the page
 * and routes to section 0. A URL containing "close-view" only blanks the page and routes. Progress
 * shows from page start to page finish, and detaching also blanks the page and hides progress.
 */
package app.settings;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LiveData;

import com.prinorix.app.App;
import com.facebook.appevents.AppEventsLogger;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.analytics.EventTracker;
import app.cue.model.CueProduct;
import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.config.PlayerSettings;
import app.config.RemoteConfig;
import app.state.ExcludeFlagFilter;
import app.state.FreeTrialState;
import app.state.UserState;
import app.tv.detail.SectionRowsCallbacks;
import app.deeplink.RouteController;

import e.p.a.a.i_2;

import h.a.k0.d0;
import h.a.k0.e2;
import h.a.k0.q2;

import java.util.Set;
import timber.log.Timber;

public class SubscriptionWebFragment extends WebViewFragment {
    /**
     * Packs the URL, title and a white-font flag into the fragment arguments, which Android keeps
     * across fragment recreation.
     */
    public static SubscriptionWebFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("param_url", url);
        args.putString("param_title", title);
        args.putBoolean("is_use_white_font", true);
        SubscriptionWebFragment fragment = new SubscriptionWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.webView != null) {
            // Replacing the page with about:blank stops the checkout page from carrying on after
            // the fragment is detached.
            this.webView.loadUrl("about:blank");
        }
        hideProgress();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                SubscriptionWebFragment.this.hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                SubscriptionWebFragment.this.showProgress();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("url: %s", url);
                // Only URLs containing the remote-config checkout domain are handled. With no
                // config value or no domain, the chain yields false and the method just returns
                // false.
                if (((Boolean) SubscriptionWebFragment.this.itemStream.f(RemoteConfig::getCheckoutDomain).f(url::contains).j(Boolean.valueOf(false))).booleanValue()) {
                    view.loadUrl(url);
                    if (url.contains("thank-you")) {
                        Bundle bundle;
                        double subscriptionPrice = 0.0d;
                        CueProduct product = null;
                        EventTracker mParsely = (EventTracker) App.instance.appComponent.eventTracker();
                        // The purchase event needs a non-empty tracker app id; the success
                        // handling further down runs whether or not this block does.
                        if (!TextUtils.isEmpty(mParsely.appId)) {
                            LiveData freeTrialState = FreeTrialState.INSTANCE;
                            // A product is picked only when premium is enabled in the settings
                            // config and a free-trial value exists; otherwise product stays null
                            // and no event is logged.
                            if (((Boolean) ConfigurationManager.getSettingsObservable().f(RemoteConfig::isPremiumEnabled).j(Boolean.valueOf(false))).booleanValue() && freeTrialState.getValue() != null) {
                                boolean isUserPremium = UserState.isPremium();
                                q2 products = i_2.z0(((PlayerSettings) freeTrialState.getValue()).getProducts());
                                // ExcludeFlagFilter is built from the user's current premium flag,
                                // so which products remain depends on it.
                                q2 filteredProducts = ((e2) products).b(new ExcludeFlagFilter(isUserPremium));
                                Set productSet = (Set) ((e2) filteredProducts).f(d0.d());
                                if (productSet != null && productSet.size() > 0) {
                                    product = (CueProduct) productSet.toArray()[0];
                                }
                            }
                            if (!(product == null || product.getSku() == null || product.getPrice() == null)) {
                                // Dollar signs are stripped before parsing, so "$4.99" becomes
                                // "4.99" and parses to 4.99. A price containing "free" in any
                                // letter case is not parsed and keeps 0.0.
                                String price = product.getPrice().replace("$", "");
                                if (!price.toLowerCase().contains("free")) {
                                    try {
                                        subscriptionPrice = Double.parseDouble(price);
                                    } catch (NullPointerException | NumberFormatException e) {
                                        subscriptionPrice = 0.0d;
                                    }
                                }
                                AppEventsLogger logger = AppEventsLogger.newLogger(mParsely.context);
                                if (subscriptionPrice >= 0.0d) {
                                    bundle = new Bundle();
                                    bundle.putString("fb_order_id", product.getSku());
                                    bundle.putString("fb_currency", "USD");
                                    // Records the product SKU as the order id, with a fixed USD
                                    // currency and the parsed price as the event value.
                                    logger.logEvent("Subscribe", subscriptionPrice, bundle);
                                }
                            }
                        }
                        // From here on, the code runs for every thank-you URL, whether or not a
                        // purchase event was logged.
                        AppUtils.showMessageDialog(SubscriptionWebFragment.this.getActivity(), (int) R.string.successfully_upgraded);
                        // The user is flagged premium locally before the login broadcast and
                        // session refresh that follow.
                        UserState.INSTANCE.premiumOverride = true;
                        App.instance.sendLoginStatusBroadcast();
                        // Only a host activity implementing SectionRowsCallbacks has its section
                        // rows hidden and then reselected; other hosts skip this step.
                        if (SubscriptionWebFragment.this.getActivity() instanceof SectionRowsCallbacks) {
                            ((SectionRowsCallbacks) SubscriptionWebFragment.this.getActivity()).hide();
                            ((SectionRowsCallbacks) SubscriptionWebFragment.this.getActivity()).select();
                        }
                        // A user still marked logged in but holding no auth token is logged out,
                        // and a forced-logout event is recorded.
                        if (UserState.isLoggedIn() && TextUtils.isEmpty(App.instance.getAuthToken())) {
                            App.instance.logout();
                            ((Analytics) App.instance.appComponent.analytics()).logEvent(R.string.event_forced_logout);
                        }
                        App.instance.appComponent.sessionManager().refresh();
                        if (SubscriptionWebFragment.this.webView != null) {
                            SubscriptionWebFragment.this.webView.loadUrl("about:blank");
                        }
                        SubscriptionWebFragment.this.hideProgress();
                        // Section 0 is the destination after both a successful purchase and a
                        // close.
                        RouteController.routeSection(0);
                    } else if (url.contains("close-view")) {
                        // The close-view path skips all purchase, premium and session handling.
                        if (SubscriptionWebFragment.this.webView != null) {
                            SubscriptionWebFragment.this.webView.loadUrl("about:blank");
                        }
                        SubscriptionWebFragment.this.hideProgress();
                        RouteController.routeSection(0);
                    }
                }
                // Returning false lets the WebView load the URL itself, for both matching and
                // non-matching URLs.
                return false;
            }
        });
    }
}
