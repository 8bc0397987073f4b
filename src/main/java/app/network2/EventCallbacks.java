package app.network2;

/**
 * Listener callbacks for result and error events.
 */
public interface EventCallbacks {

  interface Listener {

    void onResult(int includes, String url, String trackingToken);

    void onError(int error, String url);
  }

}
