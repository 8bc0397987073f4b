/*
 * Hosts an upgrade checkout page in a WebView and watches navigation inside the configured
 * checkout domain. On a URL containing "thank-you" it shows a success message, marks the user
 * premium, refreshes login state, section rows and videos, and blanks the page. Then, only when
 * the parent fragment is a VideoPlaybackFragment, it notifies that parent's product-offering child
 * and dismisses itself. Progress shows between page start and finish, and detaching also blanks
 * the page.
 */
package app.settings;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.ads.ui.ProductOfferingFragment;
import app.config.AppUtils;
import app.config.RemoteConfig;
import app.playback.ui.ProductFragmentMapper;
import app.playback.ui.ProductFragmentPredicate;
import app.playback.ui.VideoPlaybackFragment;
import app.share.DimensionUtils;
import app.state.UserState;
import app.tv.detail.SectionRowsCallbacks;

import e.p.a.a.i_2;

import h.a.k0.q2;
import h.a.t;
import timber.log.Timber;

public class UpgradeWebViewFragment extends WebViewFragment {
    /**
     * Packs the URL, title and a white-font flag into the fragment arguments, which Android keeps
     * across fragment recreation.
     */
    public static UpgradeWebViewFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("param_url", url);
        args.putString("param_title", title);
        args.putBoolean("is_use_white_font", true);
        UpgradeWebViewFragment fragment = new UpgradeWebViewFragment();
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
                UpgradeWebViewFragment.this.hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                UpgradeWebViewFragment.this.showProgress();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("url: %s", url);
                // A URL outside the checkout domain, or a missing config value, makes this false.
                // Such a URL gets no handling here, and returning false lets the WebView load it.
                if (((Boolean) UpgradeWebViewFragment.this.itemStream.f(RemoteConfig::getCheckoutDomain).f(url::contains).j(Boolean.valueOf(false))).booleanValue()) {
                    view.loadUrl(url);
                    if (url.contains("thank-you")) {
                        AppUtils.showMessageDialog(UpgradeWebViewFragment.this.getActivity(), (int) R.string.successfully_upgraded);
                        UserState.INSTANCE.premiumOverride = true;
                        App.instance.sendLoginStatusBroadcast();
                        if (UpgradeWebViewFragment.this.getActivity() instanceof SectionRowsCallbacks) {
                            ((SectionRowsCallbacks) UpgradeWebViewFragment.this.getActivity()).hide();
                            ((SectionRowsCallbacks) UpgradeWebViewFragment.this.getActivity()).select();
                        }
                        // Unlike the subscription screen, this screen refreshes videos here
                        // instead of refreshing the session or checking the auth token.
                        App.instance.appComponent.tvConfigUpdatePolicy().updateVideos();
                        if (UpgradeWebViewFragment.this.webView != null) {
                            UpgradeWebViewFragment.this.webView.loadUrl("about:blank");
                        }
                        UpgradeWebViewFragment.this.hideProgress();
                        // The parent is filtered with WebFragmentPredicate and cast with
                        // FragmentCaster, so the cast only meets VideoPlaybackFragment instances.
                        // When obj is null, the offering update and the dismissal below are both
                        // skipped.
                        Object obj = t.h(UpgradeWebViewFragment.this.getParentFragment()).a(WebFragmentPredicate.instance).f(FragmentCaster.instance).a;
                        if (obj != null) {
                            Object fragments = t.g(((VideoPlaybackFragment) obj).getChildFragmentManager()).f(androidx.fragment.app.FragmentManager::getFragments).f(i_2::z0).a;
                            // Child fragments accepted by ProductFragmentPredicate are mapped
                            // through ProductFragmentMapper; a null offering means none matched,
                            // and then only the dismissal runs.
                            Object offering = ((q2) (fragments == null ? i_2.v() : fragments)).d().a(ProductFragmentPredicate.INSTANCE).f(ProductFragmentMapper.INSTANCE).a;
                            if (offering != null) {
                                ProductOfferingFragment productOfferingFragment = (ProductOfferingFragment) offering;
                                // Dimensions are refreshed from the offering's own context before
                                // it is told the upgrade completed.
                                DimensionUtils.refresh(productOfferingFragment.getContext());
                                productOfferingFragment.onUpgradeCompleted();
                            }
                            // Dismissal happens whenever the parent was a VideoPlaybackFragment,
                            // even when it has no offering child.
                            UpgradeWebViewFragment.this.dismissAndPostEvent();
                        }
                    } else {
                        url.contains("close-view");
                    }
                }
                return false;
            }
        });
    }
}
