/*
 * Shows an image ad and then starts the session's ad timer. The layout is inflated, and its image
 * view and title container are looked up. showAdContent then hands the cue's first offering to
 * ProductImageSizer along with this fragment. Image-load success and image-load error both end in
 * startAdTimer, so the ad moves on even without its image.
 */
package app.ads.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.core.ui.player.PlaybackControls;
import e.e.g0.image.ImageLoadCallback;
import e.e.g0.image.ImageLoader;

import h.a.t;
import timber.log.Timber;

/**
 * A static (image) ad: the ad's image, fitted to the screen; once it has loaded, the session's ad
 * timer runs, and content follows when it ends.
 */
public class StaticAdFragment extends BaseAdFragment implements ImageLoadCallback {
    public static final int DEFAULT_VALUE = 0;

    public ImageView adImage;
    public ImageLoader configStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once, in onCreate, so it is set before any view or load callback exists.
        configStore = App.instance.appComponent.getImageLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad_static, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adImage = view.findViewById(R.id.adImage);
        contentView = view.findViewById(R.id.rlTitle);
    }

    @Override
    public void showAdContent() {
        // Before onViewCreated, adImage is null and nothing happens; the same is true when the
        // session has no controls.
        PlaybackControls controls = getControls().a;
        if (controls != null && adImage != null) {
            // When the cue yields no offering, no image is sized and the timer is not started from
            // here.
            Object ad = t.h(controls.getCue()).f(FirstOfferingExtractor.INSTANCE).a;
            if (ad != null) {
                new ProductImageSizer(this).accept(ad);
            }
        }
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        startAdTimer();
    }

    @Override
    public void onError(Throwable error) {
        Timber.e("static ad image failed: %s", String.valueOf(error));
        // The error is only logged; the timer still runs, so playback does not stall on a broken
        // image.
        startAdTimer();
    }

    public final void startAdTimer() {
        PlaybackControls controls = getControls().a;
        // With no controls, the call does nothing.
        if (controls != null) {
            controls.show();
        }
    }
}
