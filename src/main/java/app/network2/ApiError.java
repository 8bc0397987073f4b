/*
 * Error payload with status, message and type; only message has a getter.
 */
package app.network2;

public class ApiError {

    private int status;
    private String message;
    private String type;

    public String getMessage() {
        return message;
    }
}
