/*
 * Cycles the colour of a list of TransitionDrawables. Once hueTicker is posted to handler, each
 * run builds a filter from the seconds elapsed since startTime. It sets the previous filter on
 * layer 0 and the new one on layer 1 of every drawable, then starts the cross-fade. Finally it
 * reposts itself after 1000 ms, with no stop condition of its own.
 */
package app.ui.common.easteregg;

import android.graphics.ColorFilter;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;

import androidx.annotation.Nullable;

import app.downloads.gesture.ColorMatrixFilters;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class HueCycleEffect {

    /**
     * Triples keyed by section name, in the three-argument shape that
     * ColorMatrixFilters.colorFilter takes. The "home" entry equals the starting filter's
     * arguments.
     */
    public static final HashMap<String, float[]> HUES = new HashMap<>();

    static {
        HUES.put("home", new float[]{0.0f, 1.0f, 0.0f});
        HUES.put("shows", new float[]{20.0f, 1.1f, -0.1f});
        HUES.put("games", new float[]{0.0f, 1.25f, 0.1f});
        HUES.put("radio", new float[]{40.0f, 1.25f, -0.1f});
        HUES.put("books", new float[]{-60.0f, 1.25f, -0.3f});
        HUES.put("tools", new float[]{-160.0f, 0.25f, -0.75f});
        HUES.put("search", new float[]{0.0f, 1.0f, 0.0f});
        HUES.put("shows_all", new float[]{20.0f, 1.25f, -0.2f});
        HUES.put("shows_boys", new float[]{20.0f, 1.25f, -0.2f});
        HUES.put("shows_girls", new float[]{100.0f, 1.0f, 0.5f});
        HUES.put("shows_action", new float[]{150.0f, 1.25f, -0.8f});
        HUES.put("shows_comedy", new float[]{-150.0f, 1.5f, 0.1f});
        HUES.put("shows_preschool", new float[]{54.0f, 2.1f, -0.3f});
        HUES.put("shows_educational", new float[]{-60.0f, 1.25f, -0.3f});
        HUES.put("shows_tg_ae", new float[]{-30.0f, 1.25f, -0.1f});
        HUES.put("shows_news", new float[]{150.0f, 1.25f, -0.8f});
        HUES.put("shows_boomgoggles", new float[]{0.0f, 1.25f, -0.1f});
        HUES.put("collections_null", new float[]{20.0f, 1.1f, -0.1f});
        HUES.put("games_all", new float[]{54.0f, 1.75f, -0.2f});
        HUES.put("games_arcade", new float[]{53.0f, 1.25f, 0.1f});
        HUES.put("games_puzzle", new float[]{-100.0f, 1.0f, -0.3f});
        HUES.put("games_strategy", new float[]{20.0f, 1.5f, -0.9f});
        HUES.put("games_adventure", new float[]{-150.0f, 1.0f, -0.4f});
        HUES.put("games_sports", new float[]{190.0f, 1.0f, -1.2f});
    }

    /**
     * Created without a Looper argument, so it runs hueTicker on the thread that built this
     * object, and that thread needs a Looper.
     */
    public final Handler handler = new Handler();

    @Nullable
    public List<TransitionDrawable> drawables;

    /**
     * The filter most recently faded to; each tick fades from it, so successive transitions join
     * without a jump.
     */
    public ColorFilter colorFilter = ColorMatrixFilters.colorFilter(0, 1, 0);
    /**
     * Must hold seconds, since it is subtracted from the current time in seconds. Example:
     * startTime 1000 and a clock reading of 1004 s give a first value of 300.
     */
    public long startTime = 0;

    public boolean running = false;

    // Every second, shifts the hue by 75 degrees per elapsed second and cross-fades each drawable to it
    public Runnable hueTicker = new Runnable() {
        @Override
        public void run() {

            float[] hueMatrix = {0.0f, 1.0f, 0.0f};

            long msec = System.currentTimeMillis();
            long sec = TimeUnit.MILLISECONDS.toSeconds(msec);

            float hueSec = (sec - startTime) * 75.0f;

            hueMatrix[0] = hueSec;
            Timber.tag("EasterEgg").d("Hue: " + hueMatrix[0]);

            ColorFilter nextFilter;

            // With no drawables the filter stays as it was, but the ticker still reposts itself.
            if (drawables != null) {

                nextFilter = ColorMatrixFilters.colorFilter(hueMatrix[0], hueMatrix[1], hueMatrix[2]);
                for (TransitionDrawable drawable: drawables) {
                    drawable.getDrawable(0).setColorFilter(colorFilter);
                    drawable.getDrawable(1).setColorFilter(nextFilter);
                    // The 1000 ms fade matches the repost delay, so each fade ends as the next
                    // tick begins.
                    drawable.startTransition(1000);
                }
                colorFilter = nextFilter;
            } else {
                nextFilter = null;
            }

            if (nextFilter != null) {
                colorFilter = nextFilter;
            }

            handler.postDelayed(this, 1000);
        }
    };

}
