/*
 * A Runnable that hands the owner's listener a DataResponse holding the MessagesHolder and no
 * error.
 */
package app.net.request;

import app.network2.DataResponse;
import app.network.response.MessagesHolder;

/**
 * Delivers a parsed object result to the listener
 */
public final class ResultNotifier implements Runnable {
	public final ParsingCallback owner;
	public final MessagesHolder result;
	
	public ResultNotifier(final ParsingCallback owner, final MessagesHolder result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public final void run() {
		owner.listener.onResponse(new DataResponse<>(result, null));
	}
}
