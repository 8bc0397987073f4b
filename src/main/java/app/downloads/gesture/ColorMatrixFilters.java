/*
 * Builds an Android color filter from hue, saturation and brightness by multiplying up to three
 * color matrices onto an identity matrix. Each adjustment is clamped, skipped when it works out to
 * zero, and chained with postConcat in the fixed order hue, brightness, saturation, so later steps
 * act on colors the earlier steps already changed.
 */
package app.downloads.gesture;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorMatrixFilters {
    /**
     * Limits value to the range [-limit, limit]; clampValue(250, 180) gives 180 and clampValue(-5,
     * 180) stays -5.
     */
    public static float clampValue(float value, float limit) {
        return Math.min(limit, Math.max(-limit, value));
    }

    public static ColorFilter colorFilter(float hue, float saturation, float brightness) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Hue is read in degrees: the remainder by 360 is clamped to ±180 and turned into radians,
        // so 90 gives π/2, while 270 keeps 270, is clamped to 180 and gives π.
        hue = clampValue(hue % 360, 180) / 180 * ((float) Math.PI);
        // Skipped at zero because with cos 1 and sin 0 the matrix below reduces to identity; it
        // rotates colors around the gray axis using luminance weights for red, green and blue.
        if (hue != 0) {
            float cosVal = (float) Math.cos(hue);
            float sinVal = (float) Math.sin(hue);
            float lumR = 0.213f;
            float lumG = 0.715f;
            float lumB = 0.072f;

            // @formatter:off
            ColorMatrix cm2 = new ColorMatrix(new float[]{
                    lumR + cosVal * (1 - lumR) + sinVal * (-lumR), // r1
                    lumG + cosVal * (-lumG) + sinVal * (-lumG),
                    lumB + cosVal * (-lumB) + sinVal * (1 - lumB),
                    0, 0,

                    lumR + cosVal * (-lumR) + sinVal * (0.143f),   // r2
                    lumG + cosVal * (1 - lumG) + sinVal * (0.140f),
                    lumB + cosVal * (-lumB) + sinVal * (-0.283f),
                    0, 0,

                    lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), // r3
                    lumG + cosVal * (-lumG) + sinVal * (lumG),
                    lumB + cosVal * (1 - lumB) + sinVal * (lumB),
                    0, 0,
                    0, 0, 0, 1, 0, // r4
                    0, 0, 0, 0, 1
            });
            // @formatter:on

            colorMatrix.postConcat(cm2);
        }
        // Brightness is scaled by 100, clamped to ±100 and added as an offset to red, green and
        // blue only; 0.25 becomes +25 on each of those channels.
        brightness = clampValue(100.0f * brightness, 100.0f);
        if (brightness != 0) {
            float s = brightness;
            // @formatter:off
            ColorMatrix cm3 = new ColorMatrix(new float[]{
                    1, 0, 0, 0, s,
                    0, 1, 0, 0, s,
                    0, 0, 1, 0, s,
                    0, 0, 0, 1, 0,
                    0, 0, 0, 0, 1
            });
            // @formatter:on
            colorMatrix.postConcat(cm3);
        }
        // A saturation of exactly 1 changes nothing; any other value maps to 100 * s - 130 clamped
        // to ±100, so 1.5 gives 20, 1.3 gives 0 and is skipped, and 0.2 gives -110, clamped to
        // -100.
        if (((double) saturation) != 1.0d) {
            saturation = clampValue((100.0f * saturation) - 130.0f, 100.0f);
            if (saturation != 0) {
                float amount;
                // Positive amounts are tripled, so 20 becomes 60 and factor 1.6; negative ones are
                // used as they are, so -100 gives factor 0 and every row becomes the same gray
                // mix.
                if (saturation > 0) {
                    amount = 3 * saturation;
                } else {
                    amount = saturation;
                }
                // Each row blends its own channel, weighted by factor, with a gray value weighted
                // 0.3086, 0.6094 and 0.082 for red, green and blue; factor 1 leaves colors
                // unchanged.
                float factor = 1 + (amount / 100.0f);
                // @formatter:off
                ColorMatrix cm4 = new ColorMatrix(new float[]{
                        factor + (1 - factor) * 0.3086f, (1 - factor) * 0.6094f, (1 - factor) * 0.082f, 0, 0,
                        (1 - factor) * 0.3086f, factor + (1 - factor) * 0.6094f, (1 - factor) * 0.082f, 0, 0,
                        (1 - factor) * 0.3086f, (1 - factor) * 0.6094f, factor + (1 - factor) * 0.082f, 0, 0,
                        0, 0, 0, 1, 0,
                        0, 0, 0, 0, 1
               });
                // @formatter:on
                colorMatrix.postConcat(cm4);

            }
        }
        // With no adjustment applied, the filter wraps an identity matrix.
        return new ColorMatrixColorFilter(colorMatrix);
    }
}
