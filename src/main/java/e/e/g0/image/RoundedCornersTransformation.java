/*
 * Glide transformation that redraws a bitmap as a rounded rectangle inset from its edges, outlined
 * with a border of a set color and width. The output keeps the source size, and the fill and the
 * border use the same rectangle. Radius, inset, border color and border width all feed the cache
 * key, so instances configured differently do not share cached results.
 */
package e.e.g0.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    public BitmapPool pool;
    public int radius;
    public int inset;
    /**
     * Zero means no color was chosen; transform then draws the border in black.
     */
    public int borderColor = 0;
    public int borderWidth;

    public RoundedCornersTransformation(Context context, int radius, int inset, int borderColor, int borderWidth) {
        this.pool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.inset = inset;

        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(
                new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        
        float l = inset;
        // With inset 10, a 100 by 80 source gives the rectangle (10,10)-(90,70), and the fill
        // leaves the 10 pixel margin unpainted.
        RectF rect = new RectF(l, l, width - inset, height - inset);
        
        Paint stroke = new Paint();
        stroke.setStyle(Paint.Style.STROKE);

        if(borderColor != 0) {
            stroke.setColor(borderColor);
        }
        else {
            stroke.setColor(Color.BLACK);
        }

        // A stroke is centered on the shape's edge, so with width 7 about 3.5 pixels of the border
        // lie outside the rectangle.
        stroke.setStrokeWidth(borderWidth);
        RectF rectStroke = new RectF(inset, inset, width - inset, height - inset);
        
        // The fill is drawn first and the border on top, so the border covers the image's edge.
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.drawRoundRect(rectStroke, radius, radius, stroke);

        // Wrapping the bitmap with the pool lets Glide return it to the pool once the resource is
        // released.
        return BitmapResource.obtain(bitmap, pool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + "(" + radius + "," + inset + ","
                + borderColor + "," + borderWidth + ")").getBytes(CHARSET));
    }
}
