/*
 * Checked exception that signals a cache miss and is built from either a message or a cause.
 */
package com.prinorix.network.cache;

public class CacheMissException extends Exception {

	public CacheMissException(String message) {
		super(message);
	}

	public CacheMissException(Throwable throwable) {
		super(throwable);
	}
}
