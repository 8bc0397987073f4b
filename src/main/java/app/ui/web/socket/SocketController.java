package app.ui.web.socket;

import app.network.NetworkRequest;

/**
 * Hands the result of a connection request to the one who opened it.
 */
public class SocketController {

    public interface ResultListener {
        void onResult(Object result);
    }

    /**
     * May be null; handleResult then drops the result.
     */
    public final ResultListener listener;

    public SocketController(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * A connection request made for a controller.
     */
    public static class ConnectionRequest extends NetworkRequest {
        /**
         * The controller whose listener gets this request's result.
         */
        public final SocketController controller;

        public ConnectionRequest(SocketController controller) {
            this.controller = controller;
        }
    }

    /**
     * Static, so a request can hand back a result without checks of its own; a null controller or
     * listener drops it.
     */
    public static void handleResult(SocketController controller, Object result) {
        if (controller != null && controller.listener != null) {
            controller.listener.onResult(result);
        }
    }
}
