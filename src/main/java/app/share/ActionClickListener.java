/*
 * Handles a tap on a share option in a bottom sheet: hands the held item to the share source's
 * shareWithOther, then dismisses the sheet.
 */
package app.share;

import android.view.View;

import app.content.model.ContentItem;

public final class ActionClickListener implements View.OnClickListener {

    public final ShareSource target;
    public final ContentItem item;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public ActionClickListener(ShareSource target, ContentItem item, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.target = target;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // This runs before dismiss, so if shareWithOther throws, the sheet stays open.
        target.shareWithOther(item);
        dialog.dismiss();
    }
}
