/*
 * Treats a click as a system back press on the hosting activity; when the fragment has no
 * activity, the click is ignored.
 */
package app.social.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class PreviewBackClickListener implements View.OnClickListener {
    public final PreviewPostFragment fragment;

    public PreviewBackClickListener(PreviewPostFragment previewPostFragment) {
        this.fragment = previewPostFragment;
    }

    @Override
    public final void onClick(View v) {
        Fragment previewPostFragment = this.fragment;
        if (previewPostFragment.getActivity() != null) {
            previewPostFragment.getActivity().onBackPressed();
        }
    }
}
