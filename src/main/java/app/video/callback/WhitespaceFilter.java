/*
 * Input filter that refuses inserted text containing whitespace; a single shared INSTANCE serves
 * every field that uses it.
 */
package app.video.callback;

import android.text.InputFilter;
import android.text.Spanned;

public final class WhitespaceFilter implements InputFilter {
    public static final WhitespaceFilter INSTANCE = new WhitespaceFilter();

    // rejects the whole input if it contains any whitespace
    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        boolean z;
        boolean z2 = true;
        // Scans only the inserted range from i to i2; the continue jumps to the loop test, which
        // ends the scan at the first whitespace found.
        int i5 = i;
        do {
            z = false;
            if (i5 >= i2) {
                break;
            } else if (Character.isWhitespace(charSequence.charAt(i5))) {
                z = true;
                continue;
            } else {
                i5++;
            }
        } while (!z);
        if (!z) {
            z2 = false;
        }
        // Returning "" drops the whole insertion, so pasting "a b" adds nothing; returning null
        // keeps "ab" exactly as typed.
        if (z2) {
            return "";
        }
        return null;
    }
}
