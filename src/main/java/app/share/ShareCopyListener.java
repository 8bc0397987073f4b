/*
 * Copies the item's link to the system clipboard, logs a share event with type "copy", and then
 * closes the bottom sheet.
 */
package app.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.content.model.ContentItem;
import app.downloads.gesture.ShareHelper;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import timber.log.Timber;


public final class ShareCopyListener implements View.OnClickListener {
  public final ShareSource shareTarget;
  public final ContentItem item;
  public final BottomSheetDialog dialog;

  public ShareCopyListener(ShareSource shareTarget, ContentItem item, BottomSheetDialog dialog) {
    this.shareTarget = shareTarget;
    this.item = item;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // This cast requires the share source to be a ShareHelper; any other source throws a
    // ClassCastException.
    ShareHelper source = (ShareHelper) shareTarget;
    Timber.d("onCopyLink");
    // "clipboard" is the platform's clipboard service name; it is looked up through the share
    // source's context.
    ClipboardManager clipboard = (ClipboardManager) source.context.getSystemService("clipboard");
    // When no clipboard service is returned, nothing is copied and no analytics event is logged,
    // but the sheet is still dismissed below.
    if (clipboard != null) {
      // The item's name becomes the clip's label and its link becomes the clip's text.
      clipboard.setPrimaryClip(ClipData.newPlainText(item.getName(), item.getLink()));
      ((Analytics) App.instance.appComponent.analytics())
          .logEventWithParam(R.string.event_share_post_completed, "type", "copy");
    }
    dialog.dismiss();
  }
}
