/*
 * Checked exception for failed data requests; the cause constructor copies the cause's message, so
 * the cause must be non-null.
 */
package com.prinorix.network.exception;

public class DataRequestException extends Exception {

	public DataRequestException(String message) {
		super(message);
	}

	public DataRequestException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
