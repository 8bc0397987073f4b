/*
 * DataRequestException subtype that wraps a cause and, through its parent, takes over the cause's
 * message.
 */
package com.prinorix.network.exception;

public class BadDataException extends DataRequestException {

	public BadDataException(Throwable throwable) {
		super(throwable);
	}
}
