/*
 * Opens a rendition of the captured video through RenditionLauncher, using the clicked view's
 * context.
 */
package app.feed.holders;

import android.view.View;

import app.content.model.Video;
import app.video.callback.RenditionLauncher;

public final class ProfileOpenClickListener implements android.view.View.OnClickListener {
    public final Video item;

    public ProfileOpenClickListener(final Video item) {
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        RenditionLauncher.openRendition(v.getContext(), item);
    }
}
