// Part of the API server stand-in: registers the endpoints of each part of the app.
package server;

final class Endpoints {
    private Endpoints() {
    }

    static void registerAll(ApiServer server) {
        ContentEndpoints.register(server);
        AccountEndpoints.register(server);
        FeedEndpoints.register(server);
        PlaybackEndpoints.register(server);
        AdsEndpoints.register(server);
        PurchaseEndpoints.register(server);
        DeviceEndpoints.register(server);
        RecordingEndpoints.register(server);
        ListEndpoints.register(server);
        TvEndpoints.register(server);
    }
}
