/*
 * Takes the PeriodData currently held by the player manager's PeriodState and stores it,
 * unchanged, back into that same state.
 */
package app.playback.ads;

import app.state.PeriodState;

public final class ManagerRefresher implements Runnable {


	public final PlaybackPresenter controller;

	public ManagerRefresher(PlaybackPresenter controller) {

		this.controller = controller;
	}

	@Override
	public void run() {

		PlaybackPresenter controller = this.controller;
		PeriodState periodState = controller.playerManager.periodState;
		PeriodState.PeriodData periodData = (PeriodState.PeriodData) periodState.getData();
		// The same object goes back in, so the cast above only checks its type.
		periodState.setData(periodData);

	}
}
