/*
 * Routes the input, cast to Uri, through routeToListener with Navigator.openForgotPassword as the
 * action, and returns Boolean true once that call returns.
 */
package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

public final class ForgotPasswordRoute implements g_2 {
    public final RouteController router;

    @Override
    public final Object apply(Object obj) {
        this.router.routeToListener((Uri) obj, Navigator::openForgotPassword);
        return Boolean.valueOf(true);
    }

    public ForgotPasswordRoute(RouteController router) {
        this.router = router;
    }
}
