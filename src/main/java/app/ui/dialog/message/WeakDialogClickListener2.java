/*
 * Dialog click listener that forwards a press on any button to onNegativeClick of a
 * DialogClickCallback held weakly, so the listener does not keep that callback alive.
 */
package app.ui.dialog.message;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakDialogClickListener2 implements DialogInterface.OnClickListener {

   public final WeakReference ref;

   public WeakDialogClickListener2(WeakReference ref) {
      this.ref = ref;
   }

   public void onClick(DialogInterface dialog, int which) {
      if(ref != null) {
         DialogClickCallback ref = (DialogClickCallback) this.ref.get();

         // Once the callback has been garbage collected, the click is ignored.
         if(ref != null) {
            ref.onNegativeClick(dialog, which);
         }
      }
   }
}
