/*
 * Handles a tap on the message option of a share sheet. It sends the share helper's title and body
 * as one text through UiHelper.sendSms, then dismisses the sheet.
 */
package app.share;

import android.view.View;

import app.content.model.ContentItem;
import app.downloads.gesture.ShareHelper;
import timber.log.Timber;


public final class ShareClickListener implements View.OnClickListener {

    public final ShareSource target;
    public final ContentItem item;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public ShareClickListener(ShareSource target, ContentItem item, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.target = target;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Assumes the share source is a ShareHelper; other types throw ClassCastException
        // before the dialog is dismissed.
        ShareHelper shareTarget = (ShareHelper) target;
        Timber.d("onShareByMessage");
        // Title and body are joined with a newline: the title "Watch" and the body "Link here"
        // become "Watch\nLink here".
        UiHelper.sendSms(shareTarget.context, shareTarget.shareTitle + "\n" + shareTarget.shareBody);
        dialog.dismiss();
    }
}
