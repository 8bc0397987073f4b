/*
 * Click handler that opens the share dialog for the fragment's video.
 */
package app.ui.detail;

import android.view.View;

import app.config.AppUtils;

public final class ShareClickListener implements View.OnClickListener {
    public final VideoDetailFragment fragment;

    public ShareClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        VideoDetailFragment videoDetailFragment = this.fragment;
        // requireContext throws when the fragment is not attached to a context.
        AppUtils.showShareDialog(videoDetailFragment.requireContext(), videoDetailFragment.video);
    }
}
