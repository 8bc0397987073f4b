package app.testing;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric's runner, with the app's settings pointed at the API server stand-in on a free local
 * port: the Application reads the host while it is created, before any test code runs.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        // Runs once per JVM, before Robolectric creates the Application. Port 0 lets the system
        // pick a free port, and the socket is closed before the server opens that port.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // AppRule takes the port from the text after the colon.
            System.setProperty("app.api.host", "127.0.0.1:" + socket.getLocalPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
