/*
 * Runs on the main thread to tear down a replaced or stopped WebView, removing it from its parent
 * before a later post destroys it.
 */
package truex.renderer.web;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebViewDestroyer implements Runnable {
    public final WebRenderer renderer;
    public final WebView webView;

    public WebViewDestroyer(WebRenderer renderer, WebView webView) {
        this.renderer = renderer;
        this.webView = webView;
    }

    // Detach the WebView from its parent, then destroy it in a later post.
    @Override
    public final void run() {
        WebView webView = this.webView;
        ViewGroup parent = (ViewGroup) webView.getParent();
        // A WebView that was never added to a container has no parent, so only the destroy step
        // runs.
        if (parent != null) {
            parent.removeView(webView);
        }
        this.renderer.handler.post(() -> webView.destroy());
    }
}
