/*
 * Calls RouteController.routeNav with tools on every call, whatever Boolean it is given.
 */
package app.tv.detail;

import app.deeplink.RouteController;

import h.a.j0.d_2;

public final class ToolsTrackingConsumer implements d_2<Boolean> {
    public final BaseFocusFragment fragment;

    public ToolsTrackingConsumer(BaseFocusFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void accept(Boolean bool) {
        RouteController.routeNav("tools");
    }
}
