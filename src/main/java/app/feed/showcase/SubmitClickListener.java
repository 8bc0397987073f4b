/*
 * Click handler that starts the create-content fragment's link-preview generation and ignores the
 * clicked view.
 */
package app.feed.showcase;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {
    public final CreateContentFragment fragment;

    public SubmitClickListener(CreateContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.generateLinkPreview();
    }
}
