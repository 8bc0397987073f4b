/*
 * Handles a paged response by storing its objects, with next and previous links, as new PeriodData
 * in the player manager's PeriodState, then schedules the segments timer when there is at least
 * one object.
 */
package app.playback.ads;

import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.network.response.PagedResponse;
import app.state.PeriodState;

import com.prinorix.network.exception.DataRequestException;

import java.util.Objects;

public final class RequestResultHandler implements ResponseCallback {


	public final PlaybackPresenter controller;

	public RequestResultHandler(PlaybackPresenter playbackPresenter) {

		super();
		this.controller = playbackPresenter;

	}

	@Override
	public void onResponse(DataResponse2 response) {

		PlaybackPresenter controller = this.controller;
		Objects.requireNonNull(controller);
		try {
			PagedResponse pagedResponse = (PagedResponse)response.getOrThrow();

			controller.playerManager.periodState.setData(
					new PeriodState.PeriodData(pagedResponse.getObjects(),
							pagedResponse.getNext(), pagedResponse.getPrevious()));

			// A null or empty object list still replaces the stored data, but it schedules no
			// timer.
			if (pagedResponse.getObjects() != null && !pagedResponse.getObjects().isEmpty())
				controller.scheduleSegmentsTimer();

		}catch (DataRequestException e){
			// On DataRequestException the stack trace is printed and the stored PeriodData stays
			// as it was.
			e.printStackTrace();
		}
	}
}
