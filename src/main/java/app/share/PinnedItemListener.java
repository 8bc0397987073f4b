/*
 * Click handler for pinning a comment item from a bottom sheet. It passes the result of
 * source.j(null) to an ItemActionConsumer built around the item, but only when that result is
 * non-null, and then closes the sheet.
 */
package app.share;

import android.view.View;

import app.feed.CommentItem;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import h.a.t;

public final class PinnedItemListener implements View.OnClickListener {
  public final t source;
  public final CommentItem item;
  public final BottomSheetDialog dialog;

  public PinnedItemListener(t source, CommentItem item, BottomSheetDialog dialog) {
    this.source = source;
    this.item = item;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    ItemActionConsumer consumer = new ItemActionConsumer(item);
    Object value = source.j(null);
    if (value != null) {
      consumer.accept(value);
    }
    // Dismissal happens whether or not a value was passed on.
    dialog.dismiss();
  }
}
