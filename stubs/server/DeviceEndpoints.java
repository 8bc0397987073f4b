// Part of the API server stand-in: the endpoints of push registration, the TV launcher, global search and the update feed.
package server;

final class DeviceEndpoints {
    private DeviceEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
