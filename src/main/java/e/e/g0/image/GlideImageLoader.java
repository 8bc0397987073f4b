/*
 * Wraps Glide to load images from a path or resource id into an ImageView or a Bitmap callback,
 * each method adding one option: rounded corners, rotation, blur, placeholder, fixed size,
 * listener or version-keyed caching. init must run first because it creates the RequestManager and
 * the shared rounded-corner transformation, and every load method does nothing while glide is
 * null. Requests are tied to the Context passed to init through Glide.with.
 */
package e.e.g0.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ApplicationVersionSignature;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;



public class GlideImageLoader implements ImageLoader {

   public RequestManager glide;
   public Transformation<Bitmap> roundTransform;

   public void init(Context context) {
      this.glide = Glide.with(context);
      // Arguments in constructor order: radius 0, so corners stay square, a 10 pixel inset, a
      // white border and a border width of 7.
      this.roundTransform = new RoundedCornersTransformation(context, 0, 10, Color.WHITE, 7);
   }

   @Override
   public void loadInto(String path, ImageView image, int placeholder) {
      if(glide == null) return;

      // Loads that need a Bitmap result start from asBitmap(); those that only fill a view start
      // from asDrawable().
      RequestBuilder request = glide.asDrawable();
      // load() sets the model and marks it as set; a request without it has no source to load.
      request.load(path);

      ((RequestBuilder) request.apply(RequestOptions.bitmapTransform
         (roundTransform)).placeholder
         (placeholder)).into(image);
   }

   @Override
    public void loadWithPlaceholder(String path, int degrees, ImageView image) {
       if(glide == null) return;

       // Rotation by the given degrees is the only option applied to this request.
       RequestBuilder request = glide.asBitmap();
       request.load(path);

       request.apply(RequestOptions.bitmapTransform
          (new RotateTransformation(degrees))).into(image);
   }

   @Override
   public void loadBitmap(String path, final ImageLoadCallback callback) {
      if(glide == null) return;

      RequestBuilder request = glide.asBitmap();
      request.load(path);

      // A CustomTarget with no size loads the bitmap at its original dimensions and hands it to
      // the callback; a failed load never reaches callback.onError because onLoadFailed is not
      // overridden.
      request.into(new CustomTarget() {
         @Override
         public void onResourceReady(Object resource, Transition transition) {
            Bitmap bitmap = (Bitmap) resource;
            if(callback != null) {
               callback.onLoaded(bitmap);
            }
         }
         @Override
         public void onLoadCleared(Drawable placeholder) {
         }
      });
   }

   @Override
   public void loadBlurred(String path, ImageView image, int placeholder) {
      if(glide == null) return;

      RequestBuilder request = glide.asDrawable();
      request.load(path);

      request.apply(RequestOptions.bitmapTransform
         (new MultiTransformation<>(new BlurTransformation(25, 1), new ColorFilterTransformation(0x77000000))))
         .into(image);
   }

   @Override
   public void loadPlaceholder(String path, ImageView image, int placeholder) {
      if(glide == null) return;

      RequestBuilder request = glide.asDrawable();
      request.load(path);

      ((RequestBuilder) request.placeholder(placeholder)).into(image);
   }

   @Override
   public void loadWithCallback(String path, ImageView image, int placeholder, final ImageLoadCallback callback) {
      if(glide == null) return;

      RequestBuilder request = glide.asBitmap();
      request.load(path);

      RequestBuilder transformed = request.apply(RequestOptions.bitmapTransform(roundTransform));
      RequestListener listener = new RequestListener() {
         @Override
         public boolean onResourceReady(Object o, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Bitmap bitmap = (Bitmap) o;
            if(callback != null) {
               callback.onLoaded(bitmap);
            }
            // Returning false lets Glide go on to set the bitmap into the image view as well.
            return false;
         }

         @Override
         public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
            if(callback != null) {
               callback.onError(exception);
            }
            // Returning false also leaves the failure to Glide's usual handling of the target.
            return false;
         }
      };
      // replace any earlier listeners with this one
      transformed.listener(listener);
      transformed.into(image);
   }

   @Override
   public void loadPlain(String path, ImageView image) {
       if(glide == null) return;

       RequestBuilder request = glide.asDrawable();
       request.load(path);
       request.into(image);
   }

   @Override
   public void loadResized(String path, ImageView image, int width, int height) {
      if(glide == null) return;

      RequestBuilder request = glide.asDrawable();
      request.load(path);

      ((RequestBuilder) request.override(width, height)).into(image);
   }

   @Override
    public void loadWithListener(String path, ImageView image, final ImageLoadCallback callback) {
       if(glide == null) return;

       // Works like loadWithCallback, but without the rounded-corner transformation or a
       // placeholder.
       RequestBuilder request = glide.asBitmap();
       request.load(path);

       RequestListener listener = new RequestListener() {
          @Override
          public boolean onResourceReady(Object o, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
             Bitmap bitmap = (Bitmap) o;
             if(callback != null) {
                callback.onLoaded(bitmap);
             }
             return false;
          }

          @Override
          public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
             if(callback != null) {
                callback.onError(exception);
             }
             return false;
          }
       };
       // replace any earlier listeners with this one
       request.listener(listener);
       request.into(image);
    }

    @Override
    public void loadAppVersion(int resId, ImageView image) {
        if(glide == null) return;

        // Boxed to Integer so that load treats the value as an Android resource id rather than a
        // string path.
        Integer path = resId;
        RequestBuilder request = glide.asDrawable();
        request.load(path);

        // signature key derived from the app's version code, cached per package: cache entries
        // stay valid until the version code changes
        Context context = image.getContext();
        Key key = ApplicationVersionSignature.obtain(context);
        request.apply(RequestOptions.signatureOf(key)).into(image);
    }

   @Override
   public void stop() {
   }
}
