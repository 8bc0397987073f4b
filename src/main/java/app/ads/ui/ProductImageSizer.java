/*
 * Sizes the fragment's ad image to fit the screen less a 60 dp margin on each side, keeping the
 * asset's aspect ratio, then loads the asset URL into it with the fragment as the load callback.
 */
package app.ads.ui;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.rcs.socialclub.tv.R;

import ads.cue.StaticAd;
import app.share.DimensionUtils;

import h.a.j0.Consumer;

import java.util.Objects;

public final class ProductImageSizer implements Consumer {
    public final StaticAdFragment holder;

    @Override //h.a.j0.Consumer
    public final void accept(Object obj) {
        StaticAdFragment fragment = this.holder;
        StaticAd pngAsset = (StaticAd) obj;
        Objects.requireNonNull(fragment);
        String url = pngAsset.getUrl();
        // Width and height arrive as strings; non-numeric text throws NumberFormatException.
        int parseInt = Integer.parseInt(pngAsset.getWidth());
        int parseInt2 = Integer.parseInt(pngAsset.getHeight());
        int i = DimensionUtils.dpToPx(60.0F) * 2;
        float f = (float) (Resources.getSystem().getDisplayMetrics().widthPixels - i);
        float f2 = (float) (Resources.getSystem().getDisplayMetrics().heightPixels - i);
        float f3 = ((float) parseInt) / ((float) parseInt2);
        float f4 = (float) parseInt;
        float f5 = (float) parseInt2;
        // Example: a 2000x1000 asset on a 1080x1920 screen with 360 px of margins gets a 720x1560
        // box; the width is clamped to 720 and the height scaled to 360, which already fits, so
        // the image is 720x360.
        if (f4 > f) {
            f5 = f / f3;
            f4 = f;
        }
        // If the height still overflows, it is clamped and the width recomputed from the ratio;
        // otherwise the width from the first step is kept.
        if (f5 > f2) {
            f = f3 * f2;
            f5 = f2;
        } else {
            f = f4;
        }
        int i2 = (int) f;
        int i3 = (int) f5;
        ViewGroup.LayoutParams layoutParams = fragment.adImage.getLayoutParams();
        layoutParams.width = i2;
        layoutParams.height = i3;
        fragment.adImage.setLayoutParams(layoutParams);
        fragment.configStore.loadWithCallback(url, fragment.adImage, R.drawable.empty, fragment);
    }

    public ProductImageSizer(StaticAdFragment fragment) {
        this.holder = fragment;
    }
}
