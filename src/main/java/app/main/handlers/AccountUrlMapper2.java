package app.main.handlers;

import h.a.j0.g_2;

/** Prefixes a host with the https account subdomain. */
public final class AccountUrlMapper2 implements g_2<String, String> {
    public static final AccountUrlMapper2 instance = new AccountUrlMapper2();

    @Override
    public String apply(String host) {
        return "https://account." + host;
    }
}
