// Part of the API server stand-in: the endpoints of purchases and their verification (answered unpaid) and in-app messages.
package server;

final class PurchaseEndpoints {
    private PurchaseEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
