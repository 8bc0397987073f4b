package video.listeners;

import android.text.TextUtils;

public final class NonEmptyStringPredicate implements h.a.j0.n_2 {
    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public final boolean a(Object obj) {
        // True only for non-null, non-empty strings.
        return !TextUtils.isEmpty((String) obj);
    }
}
