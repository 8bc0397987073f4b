/*
 * Tests whether a string equals the expected one and returns the answer as a Boolean. A null input
 * throws NullPointerException, while a null expected value just yields false.
 */
package app.tv.detail;

import h.a.j0.g_2;

public final class EqualsFilter implements g_2 {
    public final String expected;

    public EqualsFilter(String str) {
        this.expected = str;
    }

    @Override
    public final Object apply(Object obj) {
        String str = this.expected;
        String str2 = (String) obj;
        int i2 = TVSectionFragment.DEFAULT_ROW;
        return Boolean.valueOf(str2.equals(str));
    }
}
