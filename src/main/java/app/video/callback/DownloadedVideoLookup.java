/*
 * Stateless shared function that maps a video id string to the matching record in the app's video
 * download store.
 */
package app.video.callback;

import com.prinorix.app.App;

public final class DownloadedVideoLookup implements h.a.j0.g_2 {
    public static final DownloadedVideoLookup INSTANCE = new DownloadedVideoLookup();

    @Override
    public final Object apply(Object obj) {
        return App.instance.appComponent.videoDownloads.getDownloadedVideoById((String) obj);
    }
}
