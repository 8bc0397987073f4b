/*
 * Drives a table row of content items. A long select, or the play/pause key, on the selected item
 * either toggles the favorite state of a video, asks the user to log in, routes to another screen,
 * or follows an inline text link. The branch depends on whether current content is reported
 * available and whether the row is a favorites row. The fragment also sets up the row layout and
 * posts bus events when the row is set up and when row data arrives.
 */
package app.ui.rows.items;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import h.a.t;

import app.analytics.Analytics;
import app.config.AppUtils;
import app.config.RemoteConfig;
import app.content.config.ConfigurationManager;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Content;
import app.content.model.InlineText;
import app.content.model.Video;
import app.content.rows.SingleSelectAdapter;
import app.credentials.CredentialsStub;
import app.credentials.LoginRequest;
import app.deeplink.RouteController;
import app.network2.DataResponse2;
import app.share.UiHelper;
import app.ui.rows.LoginDialogClickListener;
import app.ui.rows.RowContainerFragment;
import timber.log.Timber;

/**
 * Table row fragment; a long press toggles the favorite state of a video or opens the linked content.
 */
public class RowItemFragment extends RowContainerFragment {
   /**
    * The row index treated as the first row; showProgress shows the progress bar only for a row
    * with this index.
    */
   public static final int ROW_INDEX_DEFAULT = 0;
   public boolean favoritesEnabled;

   @Override
   public boolean onLongSelect(View v) {
      // With nothing selected, the event is still consumed and nothing else happens.
      ContentItem i = ((SingleSelectAdapter) adapter).getSelectedItem();
      if (i == null) {
         return true;
      }
      t<ContentItem> contentItem = App.instance.appComponent.getContentState().getCurrentItem();
      // The type is compared ignoring case, so "Favorites" matches; a null row or a null type
      // counts as not a favorites row.
      boolean isFavorites = row != null && row.getType() != null && row.getType().equalsIgnoreCase("favorites");
      // The toggle and navigation branch runs when isVideoAvailable reports false or the row is a
      // favorites row; otherwise the inline link or current item branch runs.
      if (!ConfigurationManager.isVideoAvailable(contentItem) || isFavorites) {
         boolean isVideo = ContentType.VIDEO.matches(i);
         if (isVideo) {
            final Video el = (Video) i;
            // When favorites are disabled, a long press on a video does nothing but still returns
            // true.
            if (favoritesEnabled) {
               // A null or empty token means not logged in, so the user gets the login prompt
               // instead of a favorite change.
               if (TextUtils.isEmpty(App.instance.getAuthToken())) {
                  ((Analytics) App.instance.appComponent.getAnalytics()).trackSimpleEvent(R.string.event_selected_add_favorite);
                  if (getActivity() != null) {
                     AppUtils.showLoginPromptDialog(getActivity(), R.string.favorite_mark_description,
                           R.string.event_favorite, new LoginDialogClickListener(this, R.string.event_favorite));
                  }
               } else {
                  Timber.d("position: %s", ((SingleSelectAdapter) adapter).getSelectedPosition());
                  if(el.isFavorite()) {
                     ((Analytics) App.instance.appComponent.getAnalytics()).trackSimpleEvent(R.string.event_selected_remove_favorite);
                     App.instance.appComponent.favorites.deleteFavorite(el.getPrimaryId());
                  } else {
                     ((Analytics) App.instance.appComponent.getAnalytics()).trackSimpleEvent(R.string.event_selected_add_favorite);
                     App.instance.appComponent.favorites.addFavorite(el);
                  }
                  // Only the selected position is redrawn after the add or delete call is made.
                  adapter.notifyItemChanged(((SingleSelectAdapter)adapter).getSelectedPosition());
               }
            }
         } else {
            RouteController.routeNav(!contentItem.e() ? "profile" : "nowplaying");
         }
      } else {
         if (i.getInlineText().e()) {
            InlineText text = (InlineText) i.getInlineText().c();
            // The inline link is followed only when the action, its link and its text are all
            // non-null; otherwise control falls through to the current item check.
            if (text.getAction() != null && text.getAction().getLink() != null
                  && text.getAction().getText() != null) {
               RouteController.routeString(text.getAction().getLink());
               return true;
            }
         }
         if (contentItem.e()) {
            RouteController.routeContentItem(contentItem.c());
         }
      }
      return true;
   }

   @Override
   public int getRowPadding() {
      return row.getImage().e() ? rowPadding : 0;
   }

   @Override
   public boolean onPlayPause(View v) {
      // The play/pause key reuses the long select handling.
      onLongSelect(v);
      return true;
   }

   @Override
   public void showProgress() {
      if (rowIndex != ROW_INDEX_DEFAULT) {
         if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
         }
      } else {
         if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
         }
      }
   }

   @Override
   public void setupRecycler(RecyclerView recycler) {
      super.setupRecycler(recycler);
      // Only the start padding is replaced by the overscan inset; top, right and bottom keep their
      // current values.
      recycler.setPadding(getResources().getDimensionPixelOffset(R.dimen.overscan_inset),
            recycler.getPaddingTop(), recycler.getPaddingRight(), recycler.getPaddingBottom()
      );
      // With clipping off, items stay drawn inside the padded inset while they scroll.
      recycler.setClipToPadding(false);
   }

   @Override
   public void setupRows() {
      Timber.d("Update Parent Footer");
      // The chain passes RowItemPredicate before RowItemCaster, so the instanceof check sits next
      // to the cast it guards.
      ContentItem selected = t.h(adapter)
            .a(RowItemPredicate.INSTANCE)
            .f(RowItemCaster.INSTANCE)
            .f(SingleSelectAdapter::getSelectedItem).a;
      if (selected != null) {
         // The selected item and the row's favorites flag are posted as a LoginRequest; nothing is
         // posted when there is no selection.
         org.greenrobot.eventbus.EventBus.getDefault().post(new LoginRequest(selected, row.isFavorites()));
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Read once when the fragment is created; onLongSelect uses this stored value.
      this.favoritesEnabled = remoteConfig.f(RemoteConfig::isFavoritesEnabled).j(false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      UiHelper.setStartMargin(headerLayout, getResources().getDimensionPixelOffset(R.dimen.overscan_inset));
      recyclerView.setFocusable(false);
   }

   @Override
   public void onRowDataReceived(DataResponse2<Content> response) {
      super.onRowDataReceived(response);
      // A CredentialsStub is posted after every row response; focus state is reapplied only while
      // the fragment still has a view.
      org.greenrobot.eventbus.EventBus.getDefault().post(new CredentialsStub());
      if (getView() != null) {
         onFocusChanged(getView().isFocused());
      }
   }
}
