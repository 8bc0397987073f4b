/*
 * Dialog choice handler that passes the tapped list entry to the owner's onItem and then closes
 * the dialog.
 */
package app.share;

import android.content.DialogInterface;

import java.util.List;

public final class ShareChoiceListener implements DialogInterface.OnClickListener {
  public final ItemCallback owner;
  public final List<? extends LabeledItem> items;

  public ShareChoiceListener(ItemCallback owner, List<? extends LabeledItem> items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is used directly as a list index, so items must be in the same order as the choices
    // the dialog shows.
    owner.onItem(items.get(which));
    dialog.dismiss();
  }
}
