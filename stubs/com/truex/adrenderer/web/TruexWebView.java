// Stand-in for the TrueX ad renderer's web view: a WebView that records the bridge page and the ad it is
// given. There is no TrueX service here, so once the bridge page is asked for, it reports that no ads are
// available to the renderer that listens to it.
package com.truex.adrenderer.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import truex.renderer.core.AdEvent;
import truex.renderer.core.AdEventDispatcher;
import truex.renderer.core.RenderSettings;

public class TruexWebView extends WebView {
    /** Every URL any TrueX web view was asked to load, with the ad URL it carried. */
    public static final List<String[]> loaded = Collections.synchronizedList(new ArrayList<>());

    public String adUrl;
    public RenderSettings settings;
    public AdEventDispatcher emitter;

    public TruexWebView(Context context) {
        super(context);
    }

    public void setEmitter(AdEventDispatcher emitter) {
        this.emitter = emitter;
    }

    @Override
    public void loadUrl(String url) {
        // Loads nothing, unlike WebView; it only records the URL and reports no ads.
        loaded.add(new String[] {url, adUrl});
        AdEventDispatcher target = emitter;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.dispatch(AdEvent.NO_ADS_AVAILABLE, new HashMap<String, Object>()));
        }
    }
}
