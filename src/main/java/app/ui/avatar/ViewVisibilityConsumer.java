/*
 * Consumer that uses UiHelper to set the start margin of each received View to the value captured
 * at construction.
 */
package app.ui.avatar;

import android.view.View;

import app.share.UiHelper;

import h.a.j0.d_2;

public final class ViewVisibilityConsumer implements d_2 {
      public ViewVisibilityConsumer(int $visibility) {
         this.visibility = $visibility;
      }

      @Override
      public final void accept(Object it) {
         int i = this.visibility;
         UiHelper.setStartMargin((View)  it, i);
      }
      
      public final int visibility;
   }
