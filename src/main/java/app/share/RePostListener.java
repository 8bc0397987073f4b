/*
 * Bottom-sheet click handler for reposting. It logs the click, routes the held item through
 * RouteController wrapped in a PostDataB, and then dismisses the sheet.
 */
package app.share;

import android.view.View;

import app.content.model.ContentItem;
import app.deeplink.RouteController;
import app.feed.PostItem;
import app.media.route.payload.PostDataB;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import timber.log.Timber;


public final class RePostListener implements View.OnClickListener {
  public final ShareSource shareTarget;
  public final ContentItem item;
  public final BottomSheetDialog dialog;

  public RePostListener(ShareSource shareTarget, ContentItem item, BottomSheetDialog dialog) {
    this.shareTarget = shareTarget;
    this.item = item;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // The item must be a PostItem. Any other ContentItem makes this cast throw before the routing
    // and dismissal below run.
    PostItem post = (PostItem) item;
    Timber.d("onRePost");
    RouteController.routeTarget(new PostDataB(post));
    dialog.dismiss();
  }
}
