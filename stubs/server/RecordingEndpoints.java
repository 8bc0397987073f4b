// Part of the API server stand-in: the endpoints of recording uploads, upload permission and parent approval.
package server;

final class RecordingEndpoints {
    private RecordingEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
