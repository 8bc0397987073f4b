/*
 * Consumer that clears focus on each View it receives and then tells the owning TvDrawerPresenter
 * to update that item as focused.
 */
package app.ui.avatar;

import android.view.View;

import h.a.j0.d_2;

import java.util.Objects;

public final class FocusClearConsumer implements d_2 {
      public FocusClearConsumer(TvDrawerPresenter owner) {
         this.owner = owner;
      }

      @Override
      public final void accept(Object it) {
         View view = (View) it;
         TvDrawerPresenter tvDrawerPresenter = this.owner;
         // A null owner throws here, before the view loses focus.
         Objects.requireNonNull(tvDrawerPresenter);
         view.clearFocus();
         this.owner.updateItemFocus((View) it, true);
      }
      
      public final TvDrawerPresenter owner;
   }
