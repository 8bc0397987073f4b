// Part of the API server stand-in: the endpoints of favourites, recently watched, local playlists and downloads.
package server;

final class ListEndpoints {
    private ListEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
