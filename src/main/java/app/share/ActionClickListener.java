package app.share;

import android.view.View;

import app.content.model.ContentItem;
import app.feed.share.DownloadShareTarget;

public final class ActionClickListener implements View.OnClickListener {

    public final ShareSource target;
    public final ContentItem item;
    public final e.j.b.f.h.d_2 dialog;

    public ActionClickListener(ShareSource target, ContentItem item, e.j.b.f.h.d_2 dialog) {
        this.target = target;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ((DownloadShareTarget) target).onShareItem(item);
        dialog.dismiss();
    }
}
