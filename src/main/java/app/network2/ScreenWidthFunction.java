/*
 * Converts a percentage into pixels of the screen size's y value, capped at 1080.
 */
package app.network2;

import com.prinorix.app.App;

import h.a.j0.g_2;

public final class ScreenWidthFunction implements g_2 {
    public final ApiRequests owner;

    public ScreenWidthFunction(ApiRequests apiRequests) {
        this.owner = apiRequests;
    }

    @Override
    public final Object apply(Object percent) {
        // An input of 25 on a y of 2160 gives 0.25 × 1080 = 270; the int cast truncates any
        // fraction.
        return (int) (((Float) percent / 100.0) * Math.min(App.instance.screenSize.y, 1080));
    }
}
