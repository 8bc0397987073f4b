package app.config;

import app.share.DimensionUtils;
import java8.util.function.Function;

/**
 * Mapping function from a size in dp to pixels.
 */
public final class FormatIntegerFunction implements Function<Integer, Integer> {
    /**
     * Shared stateless instance; no new ones are needed.
     */
    public static final FormatIntegerFunction INSTANCE = new FormatIntegerFunction();

    @Override
    public Integer apply(Integer dp) {
        return DimensionUtils.dpToPx(dp);
    }
}
