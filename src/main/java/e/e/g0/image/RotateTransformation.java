/*
 * Glide transformation that rotates a decoded bitmap by a fixed number of degrees.
 */
package e.e.g0.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {

    public final int degrees;

    public RotateTransformation(int degrees) {
        this.degrees = degrees;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key holds the angle, as in "rotate90", so images rotated by different angles get
        // separate disk cache entries.
        messageDigest.update(("rotate" + degrees).getBytes());
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        if (degrees == 0) {
            // At zero degrees the input bitmap itself is returned, without a copy.
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap fits the output to the rotated bounds, so a 200 by 100 bitmap turned 90
        // degrees becomes 100 by 200.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
