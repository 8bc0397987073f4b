package app.network;

/**
 * The error type shared through NetworkUtils.sharedError.
 */
public class NetworkError extends n.a.a.a.a.a {

}
