package truex.renderer.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.truex.adrenderer.web.TruexWebView;

import truex.renderer.version.Version;
import truex.renderer.core.web.WebConstants;
import truex.renderer.web.WebRenderer;
import truex.renderer.web.WebViewDestroyer;

import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * Hosts a web engagement inside the caller's container and relays its events. stopRenderer and
 * signalAdError do nothing unless active is true.
 */
public class TruexAdRenderer extends AdEventDispatcher {
    private static final String TAG = "TruexAdRenderer:v2.4.1";
    public Handler handler = new Handler(Looper.getMainLooper());
    public Context context;
    public RendererBase renderer;
    public RenderSettings settings;
    /**
     * Null until the first startRenderer call. The result is then reused by later starts.
     */
    public Boolean chromeSupported = null;
    /**
     * A renderer is active from its creation until it is stopped; instances are not reused.
     */
    public boolean active = true;
    public boolean paused = false;
    public ViewGroup container;
    public String adUrl;

    /**
     * @param context Used for device version testing.
     */
    public TruexAdRenderer(Context context) {
        this.context = context;
    }

    /**
     * Loads the engagement into a web renderer if the device's WebView supports it.
     */
    public final void startRenderer() {
        // Verify the Chrome version is supported for web engagements.
        if(chromeSupported == null) {
            boolean supported;
            // Fire TV devices skip the Chrome version check.
            if(context == null || !context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
                UserAgentReader userAgentReader = new UserAgentReader(context);
                if(userAgentReader.chromeVersion == null) {
                    Matcher matcher = UserAgentReader.chromeVersionPattern.matcher(userAgentReader.userAgent);
                    // "none" records that the user agent has no Chrome token.
                    userAgentReader.chromeVersion = matcher.find() ? matcher.group() : "none";
                }
                String chromeVersion = userAgentReader.chromeVersion;
                if(!"none".equals(chromeVersion)) {
                    try {
                        Version version = new Version(chromeVersion);
                        // Accepted at or above the minimum, or at or below the legacy maximum.
                        // Versions strictly between the two are rejected.
                        supported = version.compareParts(WebConstants.minSupportedChromeVersion) >= 0
                                || version.compareParts(WebConstants.maxLegacyChromeVersion) <= 0;
                    }
                    catch (IllegalArgumentException e) {
                        Log.e("TruexWebUtil:2.4.1",
                                String.format("isSupportedChromeVersion: Unable to parse Chrome version from string '%s'",
                                        chromeVersion), e);
                        supported = false;
                    }
                }
                else {
                    supported = false;
                }
            }
            else {
                supported = true;
            }
            chromeSupported = supported;
        }

        if(!chromeSupported) {
            Log.w(TAG, "displayWebEngagement: this version of Chrome " +
                    "does not fully support WebViews. Not able to render web engagement");
            signalAdError("Unable to fetch TrueX ads");
            return;
        }

        WebRenderer webRenderer = null;
        // An existing WebRenderer is reused. Any other renderer type is replaced by a new
        // WebRenderer.
        if(renderer instanceof WebRenderer) {
            webRenderer = (WebRenderer) renderer;
        }
        else {
            webRenderer = new WebRenderer(this.context, this.settings);
        }

        this.renderer = webRenderer;
        Log.i(TAG, "ad: Loading HTML ad");

        String errorMessage = null;
        if(this.renderer == null) {
            errorMessage = "Failed to instantiate renderer";
        }
        else if(adUrl == null || adUrl.isEmpty()) {
            errorMessage = "Failed to instantiate renderer";
        }
        else {
            Log.i("TruexWebRenderer:2.4.1", "init called");
            // The container must be set before starting, because its context creates the WebView.
            Context containerContext = this.container.getContext();
            TruexWebView previousWebView = webRenderer.webView;
            if(previousWebView != null) {
                // A repeated start replaces the previous WebView; detach and destroy it on the main thread.
                webRenderer.handler.post(new WebViewDestroyer(webRenderer, previousWebView));
            }
            webRenderer.webView = new TruexWebView(containerContext);
            webRenderer.webView.setEmitter(webRenderer);
            TruexWebView webView = webRenderer.webView;
            // The ad URL and settings go to the WebView before the bridge page loads.
            webView.adUrl = this.adUrl;
            webView.settings = webRenderer.settings;
            webView.requestFocus(View.FOCUS_DOWN);
            webRenderer.webView.loadUrl("https://ctv.truex.com/android/bridge/v2/release/index.html");
            // Elevation draws the WebView above lower-elevation siblings in the container.
            webRenderer.webView.setElevation(25.0F);
            this.container.addView(webRenderer.webView);

            boolean listenersRegistered = false;
            try {
                // Without this listener the renderer can't report back, so fail fast and
                // inform the caller if it can't be registered.
                // A reused renderer that already had a WebView already holds this listener.
                if(previousWebView == null) {
                    this.renderer.addListener(null, new AdEventForwarder(this));
                }
                listenersRegistered = true;
            }
            catch (Exception e) {
                // Reported below as a registration failure.
            }

            if(listenersRegistered) {
                Log.i("TruexWebRenderer:2.4.1", "start called");
            }
            else {
                errorMessage = "Failed to register listeners";
            }
        }

        // Every failure reaches the caller with the same generic message. The specific cause is
        // only logged.
        if(errorMessage != null) {
            Log.d(TAG, errorMessage);
            signalAdError("Unable to fetch TrueX ads");
        }
    }

    public final void stopRenderer() {
        // Because active is cleared below, a second call releases nothing.
        if(!active) { return; }

        // Mark inactive and release the renderer.
        this.active = false;
        if(renderer != null) {
            // Assumes a WebRenderer, which is the only type startRenderer assigns. Any other type
            // throws ClassCastException.
            WebRenderer webRenderer = (WebRenderer) renderer;
            if(webRenderer.webView != null) {
                TruexWebView webView = webRenderer.webView;
                // The field is cleared now. The view itself is removed and destroyed later on the
                // main thread.
                webRenderer.webView = null;
                // Detach and destroy the WebView through the renderer's main-thread handler.
                webRenderer.handler.post(new WebViewDestroyer(webRenderer, webView));
            }
            this.renderer = null;
        }
    }

    /**
     * Clean up the renderer resources and propogate the AD_ERROR event back to the caller.
     * Triggered by loading errors or failure to instantiate a renderer.
     *
     * @param msg An explanation of why the AD_ERROR was signaled.
     */
    public final void signalAdError(String msg) {
        Log.i(TAG, "signal ad_error");

        // Do not signal the error if not active.
        // We require that this renderer is active in order to signal the error.
        if(!active) { return; }

        // Stopping first posts the WebView teardown ahead of the error post on the same main
        // looper.
        stopRenderer();

        HashMap map = new HashMap<String, String>();
        // msg must not be null. An empty message yields a map without the errorMessage key.
        if(!msg.isEmpty()) {
            Log.d(TAG, "ad error msg: " + msg);
            map.put("errorMessage", msg);
        }

        handler.post(new AdErrorPoster(this, map));
    }

    /**
     * Walks ContextWrapper base contexts until it finds an Activity. Returns null for a null
     * context or when no Activity is found.
     */
    public final Activity findActivity(Context context) {
        if(context == null) {
            return null;
        }

        if(context instanceof Activity) {
            return (Activity) context;
        }

        if(context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }
}
