/*
 * Consumer that passes each received View to the owner's updateItemFocus, using the focused flag
 * fixed when the consumer was built.
 */
package app.ui.avatar;

import android.view.View;

import h.a.j0.d_2;

public final class ViewEnabledConsumer implements d_2 {
      public ViewEnabledConsumer(TvDrawerPresenter owner, boolean focused) {
         this.owner = owner;
         this.focused = focused;
      }

      @Override
      public final void accept(Object it) {
         this.owner.updateItemFocus((View) it, this.focused);
      }
      
      public final boolean focused;
      
      public final TvDrawerPresenter owner;
   }
