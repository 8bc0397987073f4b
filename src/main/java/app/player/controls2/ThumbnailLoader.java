/*
 * Downloads an image over HTTP on an AsyncTask worker thread, decodes it and scales it to 128 by
 * 128 pixels, then hands the result to a ThumbnailCallback on the main thread. Any IOException, or
 * a stream that does not decode, yields a null bitmap, which is still delivered.
 */
package app.player.controls2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ThumbnailLoader extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Held weakly so a pending download does not keep the callback alive; if the callback has been
     * collected, the bitmap is dropped.
     */
    public WeakReference<ThumbnailCallback> listener;
    public String url;

    public ThumbnailLoader(String url, ThumbnailCallback listener) {
        this.listener = new WeakReference<>(listener);
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        Bitmap result = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
            if (bitmap != null) {
                // Scales to a fixed square without keeping the aspect ratio, so a 640x360 image is
                // stretched to 128x128.
                result = Bitmap.createScaledBitmap(bitmap, 128, 128, true);
                // createScaledBitmap may return the source itself when no scaling is needed
                if (result != bitmap) {
                    bitmap.recycle();
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null && listener.get() != null) {
            listener.get().onBitmapLoaded(bitmap);
        }

    }

    public interface ThumbnailCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
