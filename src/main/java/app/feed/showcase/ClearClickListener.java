/*
 * Click handler that sends every click straight to the create-content fragment's openPreview and
 * ignores the clicked view.
 */
package app.feed.showcase;

import android.view.View;

public final class ClearClickListener implements View.OnClickListener {
    public final CreateContentFragment fragment;

    public ClearClickListener(CreateContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openPreview();
    }
}
