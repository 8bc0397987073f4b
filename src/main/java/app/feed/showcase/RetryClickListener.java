/*
 * Click handler that, like ClearClickListener, just asks the create-content fragment to open its
 * preview again.
 */
package app.feed.showcase;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final CreateContentFragment fragment;

    public RetryClickListener(CreateContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openPreview();
    }
}
