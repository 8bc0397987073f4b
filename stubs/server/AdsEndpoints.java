// Part of the API server stand-in: the endpoints of ads in playback, books and games: cues, VAST documents, ad events and view counts.
package server;

final class AdsEndpoints {
    private AdsEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
