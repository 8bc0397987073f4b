/*
 * Tests a Pair by its first element and returns true only when that element is a non-empty String
 * equal to the stored key.
 */
package app.filter;

import android.text.TextUtils;

import androidx.core.util.Pair;

import h.a.j0.n_2;

public final class MatchingKeyPredicate implements n_2 {
    public final String key;

    @Override
    public final boolean a(Object obj) {
        String key = this.key;
        Pair pair = (Pair) obj;
        // A null or empty first element fails before equals runs, so an empty stored key never
        // matches.
        return !TextUtils.isEmpty((CharSequence) pair.first) && ((String) pair.first).equals(key);
    }

    public MatchingKeyPredicate(String key) {
        this.key = key;
    }
}
