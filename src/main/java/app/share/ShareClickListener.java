package app.share;

import android.view.View;

import app.content.model.ContentItem;
import app.feed.share.DownloadShareTarget;

import o.a.a;

public final class ShareClickListener implements View.OnClickListener {

    public final ShareSource target;
    public final ContentItem item;
    public final e.j.b.f.h.d_2 dialog;

    public ShareClickListener(ShareSource target, ContentItem item, e.j.b.f.h.d_2 dialog) {
        this.target = target;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Assumes the share source is a DownloadShareTarget; other types throw ClassCastException
        // before the dialog is dismissed.
        DownloadShareTarget shareTarget = (DownloadShareTarget) target;
        a.d.a("onShareByMessage");
        // The message body is the title and link on separate lines.
        ShareUtils.shareByMessage(shareTarget.context, shareTarget.title + "\n" + shareTarget.link);
        dialog.dismiss();
    }
}
