package e.e.g0.image;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import e.d.a.g_2;
import e.d.a.h_2;
import e.d.a.l.k_2;
import e.d.a.p.f_2;
import e.d.a.p.i.i_2;

import java.util.ArrayList;
import java.util.UUID;

/**
 * ImageLoader on Glide. Every load sets the model and marks it as set before building, and returns
 * at once when init has not run.
 */
public class GlideImageLoader implements ImageLoader {

   public h_2 glide;
   public k_2<Bitmap> roundTransform;

   public void init(Context context) {
      this.glide = e.d.a.c_2.d(context);
      // Radius 0 with inset 10 and a 7 pixel white stroke gives square corners framed by a white
      // border.
      this.roundTransform = new RoundedCornersTransformation(context, 0, 10, Color.WHITE, 7);
   }

   @Override
   public void loadInto(String path, ImageView image, int placeholder) {
      if(glide == null) return;

      // Loads that need a Bitmap result start from d(); those that only fill a view start from
      // g().
      g_2 request = glide.g();
      request.I = path;
      // Marks the model as set; a request built without this flag has no source to load.
      request.L = true;

      ((g_2) request.a(f_2.r
         (roundTransform)).i
         (placeholder)).u(image);
   }

   @Override
    public void loadWithPlaceholder(String path, int degrees, ImageView image) {
       if(glide == null) return;

       g_2 request = glide.d();
       request.I = path;
       request.L = true;

       request.a(f_2.r
          (new RotateTransformation(degrees))).u(image);
   }

   @Override
   public void loadBitmap(String path, final ImageLoadCallback callback) {
      if(glide == null) return;

      g_2 request = glide.d();
      request.I = path;
      request.L = true;

      request.t(new e.d.a.p.i.c_2() {
         @Override
         public void b(Object resource, e.d.a.p.j.b transition) {
            // The request comes from d(), so the resource is expected to be a Bitmap.
            Bitmap bitmap = (Bitmap) resource;
            if(callback != null) {
               callback.onLoaded(bitmap);
            }
         }
         // Nothing is cleared when the target is released, so the receiver must not hold the
         // bitmap past its own use.
         @Override
         public void h(Drawable placeholder) {
         }
      }, null, request, e.d.a.r.e_2.a);
   }

   @Override
   public void loadBlurred(String path, ImageView image, int placeholder) {
      if(glide == null) return;

      g_2 request = glide.g();
      request.I = path;
      request.L = true;

      // Blur radius 25 at sampling 1, then a 0x77000000 overlay, which is black at 0x77 of 255
      // alpha, roughly 47 percent, to darken the result.
      request.a(f_2.r
         (new e.d.a.l.f_2<>(new j.b.a.a.b(25, 1), new j.b.a.a.c_2(0x77000000))))
         .u(image);
   }

   @Override
   public void loadPlaceholder(String path, ImageView image, int placeholder) {
      if(glide == null) return;

      g_2 request = glide.g();
      request.I = path;
      request.L = true;

      ((g_2) request.e(placeholder)).u(image);
   }

   @Override
   public void loadWithCallback(String path, ImageView image, int placeholder, final ImageLoadCallback callback) {
      if(glide == null) return;

      g_2 request = glide.d();
      request.I = path;
      request.L = true;

      g_2 transformed = request.a(f_2.r(roundTransform));
      e.d.a.p.e_2 listener = new e.d.a.p.e_2() {
         @Override
         public boolean d(Object o, Object model, i_2 target, e.d.a.l.a dataSource, boolean isFirstResource) {
            Bitmap bitmap = (Bitmap) o;
            if(callback != null) {
               callback.onLoaded(bitmap);
            }
            // Returning false lets Glide still set the image on the view after the callback.
            return false;
         }

         @Override
         public boolean k(GlideException exception, Object model, i_2 target, boolean isFirstResource) {
            if(callback != null) {
               callback.onError(exception);
            }
            return false;
         }
      };
      // replace any earlier listeners with this one
      transformed.J = null;
      ArrayList list = new ArrayList<>();
      transformed.J = list;
      list.add(listener);
      transformed.u(image);
   }

   @Override
   public void loadPlain(String path, ImageView image) {
       if(glide == null) return;

       g_2 request = glide.g();
       request.I = path;
       request.L = true;
       request.u(image);
   }

   @Override
   public void loadResized(String path, ImageView image, int width, int height) {
      if(glide == null) return;

      g_2 request = glide.g();
      request.I = path;
      request.L = true;

      ((g_2) request.h(width, height)).u(image);
   }

   @Override
    public void loadWithListener(String path, ImageView image, final ImageLoadCallback callback) {
       if(glide == null) return;

       g_2 request = glide.d();
       request.I = path;
       request.L = true;

       e.d.a.p.e_2 listener = new e.d.a.p.e_2() {
          @Override
          public boolean d(Object o, Object model, i_2 target, e.d.a.l.a dataSource, boolean isFirstResource) {
             Bitmap bitmap = (Bitmap) o;
             if(callback != null) {
                callback.onLoaded(bitmap);
             }
             return false;
          }

          @Override
          public boolean k(GlideException exception, Object model, i_2 target, boolean isFirstResource) {
             if(callback != null) {
                callback.onError(exception);
             }
             return false;
          }
       };
       // replace any earlier listeners with this one
       request.J = null;
       ArrayList list = new ArrayList<>();
       request.J = list;
       list.add(listener);
       request.u(image);
    }

    @Override
    public void loadAppVersion(int resId, ImageView image) {
        if(glide == null) return;

        // Boxed so the resource id can serve as the request model.
        Integer path = resId;
        g_2 request = glide.g();
        request.I = path;
        request.L = true;

        // signature key derived from the app's version code, cached per package
        Context context = request.D;
        String packageName = context.getPackageName();
        // One key per package is shared across calls, so cache entries stay valid until the
        // version code changes.
        e.d.a.l.e_2 key = e.d.a.q.a.a.get(packageName);
        if (key == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException exception) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), exception);
                packageInfo = null;
            }
            // If the package info cannot be read, a random key is used, so cached entries will not
            // match on later runs.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            key = new e.d.a.q.c_2(version);
            // Under a race the first stored key wins and this one is discarded.
            e.d.a.l.e_2 existing = e.d.a.q.a.a.putIfAbsent(packageName, key);
            if (existing != null) {
                key = existing;
            }
        }
        request.a((f_2) new f_2().m(key)).u(image);
    }

   @Override
   public void stop() {
   }
}
