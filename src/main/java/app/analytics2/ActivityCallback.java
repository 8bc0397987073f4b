package app.analytics2;

/**
 * Callback interface to process results from FacebookLoginManager.
 */
public interface ActivityCallback {
}
