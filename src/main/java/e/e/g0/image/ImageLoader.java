package e.e.g0.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loading front end that the UI calls without touching the underlying library.
 */
public interface ImageLoader {

   /**
    * Must run before any load; the Glide implementation silently ignores loads made earlier.
    */
   void init(Context context);

   /**
    * Loads an image into the specified ImageView with rounded corners
    * @param path the path to load
    * @param image The image to load the image into
    * @param placeholder The placeholder resource
    */
   void loadInto(String path, ImageView image, int placeholder);

   /**
    * Loads an image rotated by the given angle
    * @param path the path to load
    * @param degrees The rotation in degrees
    * @param image The image to load the image into
    */
   void loadWithPlaceholder(String path, int degrees, ImageView image);

   /**
    * Delivers the decoded bitmap to the callback instead of to a view.
    */
   void loadBitmap(String path, ImageLoadCallback callback);

   /**
    * Loads an image into the specified ImageView with a blur effect
    * @param path the path to load
    * @param image The image to load the image into
    * @param placeholder The placeholder resource
    */
   void loadBlurred(String path, ImageView image, int placeholder);

   /**
    * Loads an image into the specified ImageView with a placeholder
    * @param path the path to load
    * @param image The image to load the image into
    * @param placeholder The placeholder resource
    */
    void loadPlaceholder(String path, ImageView image, int placeholder);

    /**
    * Loads an image with rounded corners into the specified ImageView with a callback
    * @param path the path to load
    * @param image The image to load the image into
    * @param placeholder The placeholder resource
    * @param callback: instance to be notified of the loaded bitmap or of errors
    */
    void loadWithCallback(String path, ImageView image, int placeholder, ImageLoadCallback callback);

    /**
    * Loads an image into the specified ImageView
    * @param path The path to load
    * @param image The image to load the image into
    */
    void loadPlain(String path, ImageView image);

   /**
    * Loads an image into the specified ImageView with the image resized to the specified size.
    * @param path the path to load
    * @param image The image to load the image into
    * @param width The desired width
    * @param height The desired height
    */
   void loadResized(String path, ImageView image, int width, int height);

    /**
     * Loads an image into the specified ImageView where a listener will be notified
     * @param path the path to load
     * @param image The image to load the image into
     * @param callback: instance to be notified of the loaded bitmap or of errors
     */
    void loadWithListener(String path, ImageView image, ImageLoadCallback callback);

   /**
    * Loads a resource into the specified ImageView, cached per version of the app
    * @param resId The resource to load
    * @param image The image to load the image into
    */
   void loadAppVersion(int resId, ImageView image);

   /**
    * Stop hook for the loader; the Glide implementation does nothing here.
    */
   void stop();

   // Other names the callers use for the loads above.
   default void load(String path, ImageView image) {
      loadPlain(path, image);
   }

   default void loadImage(String path, ImageView image) {
      loadPlain(path, image);
   }

   default void loadUrl(String path, ImageView image) {
      loadPlain(path, image);
   }

   default void load(String path, ImageView image, int placeholder) {
      loadPlaceholder(path, image, placeholder);
   }

   default void loadImage(String path, ImageView image, int placeholder) {
      loadPlaceholder(path, image, placeholder);
   }

   default void loadSized(String path, ImageView image, int width, int height) {
      loadResized(path, image, width, height);
   }

   default void loadResource(int resId, ImageView image) {
      loadAppVersion(resId, image);
   }

   default void load(String path, ImageLoadCallback callback) {
      loadBitmap(path, callback);
   }
}
