// Part of the API server stand-in: the endpoints of sign-in, registration, profiles, follows, notifications and forms (social screens and forms).
package server;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
