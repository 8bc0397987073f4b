/*
 * Handles the link-preview reply for the create-content fragment. The first returned item becomes
 * the fragment's preview. A failed request hides the preview layout and shows a toast. In every
 * case the refresh control and link field are enabled again and made fully opaque.
 */
package app.feed.showcase;

import android.view.View;

import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.feed.LinkItem;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.network.response.PagedResponse;

import java.util.List;

public final class LinkPreviewCallback implements ResponseCallback {
    public final CreateContentFragment fragment;

    public LinkPreviewCallback(CreateContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(DataResponse2 dataResponse) {
        CreateContentFragment fragment = this.fragment;

        try {
            PagedResponse response = (PagedResponse) dataResponse.getResult();
            List linkItems = response.getItems();

            // An empty item list leaves the previous preview and layout untouched; only the input
            // controls are restored.
            if (!linkItems.isEmpty()) {
                fragment.linkPreview = (LinkItem) linkItems.get(0);
                fragment.updatePreview();
            }
        } catch (DataRequestException e) {
            fragment.previewLayout.setVisibility(View.GONE);
            e.printStackTrace();
            AppUtils.showShortToast(fragment.getContext(), R.string.post_link_preview_failed);
        } finally {
            fragment.refreshLinkView.setEnabled(true);
            fragment.linkEditText.setEnabled(true);
            fragment.linkEditText.setAlpha(1f);
        }
    }

}
