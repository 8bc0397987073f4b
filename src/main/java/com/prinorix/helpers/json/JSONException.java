/*
 * Unchecked exception for JSON helper errors; the cause-only constructor copies the cause's
 * message, so that cause must be non-null.
 */
package com.prinorix.helpers.json;

public class JSONException extends RuntimeException {

    public JSONException(final String message) {

        super(message);
    }

    public JSONException(final String message, final Throwable cause) {

        super(message, cause);
    }

    public JSONException(final Throwable cause) {

        super(cause.getMessage(), cause);
    }
}
