/*
 * Labels a fragment's learn-more button from the scheme of the URI it receives, and makes the
 * button visible in every case.
 */
package app.ads.ui;

import android.net.Uri;

import android.view.View;
import com.rcs.socialclub.tv.R;

import h.a.j0.d_2;

public final class UriButtonLabeler implements d_2 {
    public final BaseAdFragment panel;

    public UriButtonLabeler(BaseAdFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(Object obj) {
        BaseAdFragment panel = this.panel;
        Uri uri = (Uri) obj;
        // show gives watch_now and game gives play_now. Any other scheme, including a URI with no
        // scheme, gives learn_more.
        String scheme = uri.getScheme();
        if ("show".equals(scheme)) {
            panel.learnMoreButton.setVisibility(View.VISIBLE);
            panel.learnMoreButton.setText(R.string.watch_now);
        } else if ("game".equals(uri.getScheme())) {
            panel.learnMoreButton.setVisibility(View.VISIBLE);
            panel.learnMoreButton.setText(R.string.play_now);
        } else {
            panel.learnMoreButton.setVisibility(View.VISIBLE);
            panel.learnMoreButton.setText(R.string.learn_more);
        }
    }
}
