package e.e.g0.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import e.d.a.l.m.a0.d_2;

import java.security.MessageDigest;

/**
 * Rotates the bitmap by a fixed number of degrees.
 */
public class RotateTransformation extends e.d.a.l.o.b.e_2 {

    public final int degrees;

    public RotateTransformation(int degrees) {
        this.degrees = degrees;
    }

    @Override
    public void b(MessageDigest messageDigest) {
        // The angle is part of the cache key, so different rotations are cached apart.
        messageDigest.update(("rotate" + degrees).getBytes());
    }

    @Override
    public Bitmap c(d_2 pool, Bitmap bitmap, int outWidth, int outHeight) {
        if (degrees == 0) {
            // Zero degrees returns the input unchanged and allocates nothing.
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The output size follows the rotated bounds, so for 90 degrees a 100x50 input becomes
        // 50x100.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
