/*
 * Holds the current WebView, which is replaced on each start and cleared on stop, plus a
 * main-thread handler on which WebView teardown is posted.
 */
package truex.renderer.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.truex.adrenderer.web.TruexWebView;

import truex.renderer.core.RenderSettings;
import truex.renderer.core.RendererBase;

public class WebRenderer extends RendererBase {
    public TruexWebView webView;
    public Handler handler = new Handler(Looper.getMainLooper());

    public WebRenderer(Context context, RenderSettings settings) {
        super(context, settings);
    }
}
