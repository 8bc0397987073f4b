package app.share;

import android.view.View;

import app.downloads.gesture.ShareController;

import o.a.a;

import app.content.model.ContentItem;

/**
 * Sends the share controller's subject and body by email, then closes the dialog.
 */
public final class ShareEmailClick implements View.OnClickListener {
    public final ShareSource source;
    public final ContentItem target;
    public final e.j.b.f.h.d_2 dialog;

    public ShareEmailClick(ShareSource source, ContentItem target, e.j.b.f.h.d_2 dialog) {
        this.source = source;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The cast throws unless the source is a ShareController.
        ShareController controller = (ShareController) source;
        a.d.a("onShareByEmail");
        UiHelper.sendEmail(controller.context, controller.subject, controller.body);
        dialog.dismiss();
    }
}
