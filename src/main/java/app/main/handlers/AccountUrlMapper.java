/*
 * Prefixes the given host string with the https scheme and an account subdomain.
 */
package app.main.handlers;

import h.a.j0.g_2;

public final class AccountUrlMapper implements g_2 {
	public static final AccountUrlMapper instance = new AccountUrlMapper();

	@Override
	public final Object apply(Object url) {
		return "https://account." + (String) url;
	}
}
