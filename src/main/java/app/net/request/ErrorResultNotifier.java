/*
 * A Runnable that hands the owner's listener a DataResponse with a null result and the error
 * wrapped in a DataRequestException. The listener is called on whichever thread runs it.
 */
package app.net.request;

import app.network2.DataResponse;

import com.prinorix.network.exception.DataRequestException;

/**
 * Delivers an error result to the listener
 */
public final class ErrorResultNotifier implements Runnable {
	public final ParsingCallback owner;
	public final Exception error;
	
	public ErrorResultNotifier(final ParsingCallback owner, final Exception error) {
		this.owner = owner;
		this.error = error;
	}
	
	@Override
	public final void run() {
		owner.listener.onResponse(new DataResponse<>(null, new DataRequestException(error)));
	}
}
