/*
 * Passes a Section2 whose section name is "user" in any letter case; a null section name fails.
 */
package app.content.config;

import app.config.Section2;

import h.a.j0.n_2;

public final class UserOwnedFilter implements n_2 {
    public static final UserOwnedFilter INSTANCE = new UserOwnedFilter();

    public UserOwnedFilter() {
    }

    @Override
    public final boolean a(Object obj) {
        return "user".equalsIgnoreCase(((Section2) obj).getSection());
    }
}
