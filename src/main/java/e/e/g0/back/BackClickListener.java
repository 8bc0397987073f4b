/*
 * Click listener that makes any clicked view act as the back key of the given GameActivity.
 */
package e.e.g0.back;

import android.view.View;

import com.prinorix.ui.game.GameActivity;

public final class BackClickListener implements View.OnClickListener {
      public BackClickListener(GameActivity activity) {
         this.activity = activity;
      }

      public final void onClick(View view) {
         this.activity.onBackPressed();
      }
      
      public final GameActivity activity;
   }
