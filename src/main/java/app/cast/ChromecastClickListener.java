/*
 * Forwards a click to its fragment's cast animation, but only while that fragment is added.
 */
package app.cast;

import android.view.View;

public final class ChromecastClickListener implements View.OnClickListener {
    public final ChromecastFragment fragment;

    @Override
    public final void onClick(View view) {
        ChromecastFragment fragment = this.fragment;
        // Clicks delivered while the fragment is not attached to an activity do nothing.
        if (fragment.isAdded()) {
            fragment.startCastAnimation();
        }
    }

    public ChromecastClickListener(ChromecastFragment chromecastFragment) {
        this.fragment = chromecastFragment;
    }
}
