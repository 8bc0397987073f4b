/*
 * Adapts a list-dialog item callback to a consumer by casting the picked item's value to Video and
 * passing it on; a null value reaches the consumer as null.
 */
package app.downloads.gesture;

import app.content.model.Video;
import app.share.ItemCallback;
import app.share.LabeledItem;

import h.a.j0.d_2;

public final class DownloadCallbackAdapter implements ItemCallback {
    public final d_2 consumer;

    public DownloadCallbackAdapter(d_2 consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void onItem(LabeledItem labeledItem) {
        consumer.accept((Video) labeledItem.value);
    }
}
