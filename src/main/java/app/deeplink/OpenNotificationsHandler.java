package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

/**
 * Sends the Uri to Navigator::openNotifications and always reports it as handled with TRUE.
 */
public final class OpenNotificationsHandler implements g_2 {
    public final RouteController controller;

    @Override
    public final Object apply(Object obj) {
        this.controller.routeToListener((Uri) obj, Navigator::openNotifications);
        return Boolean.TRUE;
    }

    public OpenNotificationsHandler(RouteController routeController) {
        this.controller = routeController;
    }
}
