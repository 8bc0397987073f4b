/*
 * On click, publishes the previewed post through createPost, and PostCreatedCallback handles the
 * reply.
 */
package app.social.ui;

import android.view.View;

import com.prinorix.app.App;

import app.network2.ApiRequests;

public final class FetchClickListener implements View.OnClickListener {
    public final PreviewPostFragment fragment;

    public FetchClickListener(PreviewPostFragment previewPostFragment) {
        this.fragment = previewPostFragment;
    }

    @Override
    public final void onClick(View v) {
        PreviewPostFragment previewPostFragment = this.fragment;
        // isPending blocks repeat taps while a request is in flight. PostCreatedCallback clears it
        // in its finally block, so a failed request also lets the user publish again.
        if (previewPostFragment.post != null && !previewPostFragment.isPending) {
            previewPostFragment.isPending = true;
            previewPostFragment.showProgress();
            ((ApiRequests) App.instance.component.requests).createPost(previewPostFragment.post, new PostCreatedCallback(previewPostFragment));
        }
    }
}
