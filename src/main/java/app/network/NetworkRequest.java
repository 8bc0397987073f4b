/*
 * Base type for network requests, carrying the target URI in a public field.
 */
package app.network;

import java.net.URI;

public abstract class NetworkRequest {

	public URI uri;
}
