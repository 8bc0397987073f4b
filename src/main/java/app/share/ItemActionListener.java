/*
 * Click handler for a comment item's action in a bottom sheet. It passes the result of
 * source.j(null) to a ConsumerForwarder built around the item, but only when that result is
 * non-null, and then closes the sheet.
 */
package app.share;

import android.view.View;

import app.feed.CommentItem;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import h.a.t;

public final class ItemActionListener implements View.OnClickListener {
  public final t source;
  public final CommentItem item;
  public final BottomSheetDialog dialog;

  public ItemActionListener(t source, CommentItem item, BottomSheetDialog dialog) {
    this.source = source;
    this.item = item;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    ConsumerForwarder forwarder = new ConsumerForwarder(item);
    Object value = source.j(null);
    if (value != null) {
      forwarder.accept(value);
    }
    // Dismissal happens whether or not a value was forwarded.
    dialog.dismiss();
  }
}
