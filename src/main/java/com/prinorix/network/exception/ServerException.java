/*
 * Checked exception for server errors, built from a plain message or from an ApiError whose
 * getMessage text becomes its message.
 */
package com.prinorix.network.exception;

import app.network2.ApiError;

public class ServerException extends Exception {

	public ServerException(String message) {
		super(message);
	}

	public ServerException(ApiError errors) {
		super(errors.getMessage());

	}
}
