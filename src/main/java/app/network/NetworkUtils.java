/*
 * Network helpers: a static executor and error slot, a connectivity check, and ResultRunnable,
 * which delivers the outcome of a socket connection request to its SocketController.
 * RetryingConnectivityCall calls isNetworkAvailable and, when it fails, posts a ResultRunnable
 * with status 0, so the controller hears of the missing network on the handler's thread.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;

import app.ui.web.socket.SocketController;

import com.prinorix.app.App;

import java.net.HttpURLConnection;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class NetworkUtils {

	public static ExecutorService executor;

    public static volatile NetworkError sharedError;

    public static class ResultRunnable implements Runnable {

        public NetworkRequest request;

        /**
         * -1 means no status is pending; run resets the field to it after delivering.
         */
        public int statusCode = -1;

        public ResultRunnable(NetworkRequest request, int statusCode) {
            this.request = request;
            this.statusCode = statusCode;
        }

        @Override
        public void run() {
            if (request != null) {
                switch (statusCode) {
                    case HttpURLConnection.HTTP_OK:
                        // Status 200 is success, so the controller gets a null error; the request
                        // must be a SocketController.ConnectionRequest or the cast throws
                        // ClassCastException.
                        SocketController.handleResult(((SocketController.ConnectionRequest) request).controller, null);
                        break;
                    // Status 0 means there was no network, which reaches the controller as a NetworkError.
                    case 0:
                        SocketController.handleResult(((SocketController.ConnectionRequest) request).controller, new NetworkError());
                        break;
                    default:
                        Objects.requireNonNull((SocketController.ConnectionRequest) request);
                        break;
                }
                // Clearing the request makes a second run do nothing until the fields are set
                // again.
                request = null;
                statusCode = -1;
            }
        }

    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        if (cm == null || cm.getActiveNetworkInfo() == null) {
            return false;
        }

        boolean available = false;
        // A RuntimeException from the status query is treated as offline instead of being passed
        // on.
        try {
            available = cm.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (RuntimeException re) {
            available = false;
        }
        return available;
    }

}
