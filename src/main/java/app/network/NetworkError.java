/*
 * Checked exception handed to SocketController.handleResult when no network is available.
 */
package app.network;

public class NetworkError extends Exception {

}
