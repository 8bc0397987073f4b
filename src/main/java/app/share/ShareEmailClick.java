/*
 * Click handler that opens an email chooser filled with the share helper's title and body, then
 * dismisses the bottom sheet.
 */
package app.share;

import android.view.View;

import app.downloads.gesture.ShareHelper;


import app.content.model.ContentItem;
import timber.log.Timber;

public final class ShareEmailClick implements View.OnClickListener {
    public final ShareSource source;
    public final ContentItem target;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public ShareEmailClick(ShareSource source, ContentItem target, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.source = source;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The cast throws unless the source is a ShareHelper.
        ShareHelper controller = (ShareHelper) source;
        Timber.d("onShareByEmail");
        // sendEmail returns without acting when the helper's context is null; the sheet is still
        // dismissed afterwards.
        UiHelper.sendEmail(controller.context, controller.shareTitle, controller.shareBody);
        dialog.dismiss();
    }
}
