/*
 * Singleton consumer that casts each received item to TvDrawerPresenter and calls its isSelected,
 * discarding the result.
 */
package app.ui.avatar;

import h.a.j0.d_2;

public final class ControllerRefreshConsumer implements d_2 {
   
      public static final ControllerRefreshConsumer INSTANCE = new ControllerRefreshConsumer();

      @Override
      public final void accept(Object it) {
         ((TvDrawerPresenter) it).isSelected();
      }
   }
