// Part of the API server stand-in: the endpoints of the feed: column pages, posts, comments, reactions and link previews.
package server;

final class FeedEndpoints {
    private FeedEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
