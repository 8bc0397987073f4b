package app.filter;

import android.text.TextUtils;

import d.i.j.b;

import h.a.j0.n_2;

public final class MatchingKeyPredicate implements n_2 {
    public final String key;

    @Override
    public final boolean a(Object obj) {
        String key = this.key;
        b pair = (b) obj;
        // Accepts only pairs whose first element is a non-empty string equal to the key; a null
        // key never matches.
        return !TextUtils.isEmpty((CharSequence) pair.a) && ((String) pair.a).equals(key);
    }

    public MatchingKeyPredicate(String key) {
        this.key = key;
    }
}
