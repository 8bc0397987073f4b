/*
 * Forwards each focus change on the view it listens to into the fragment's onFocusChanged, passing
 * only whether focus was gained.
 */
package app.tv.detail;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final BaseFocusFragment fragment;

    public FocusChangeListener(BaseFocusFragment baseFocusFragment) {
        this.fragment = baseFocusFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        this.fragment.onFocusChanged(z);
    }
}
