/*
 * Receives the Bitmap of a finished load or the error of a failed one.
 */
package e.e.g0.image;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

   void onLoaded(Bitmap bitmap);
   void onError(Throwable error);
}
