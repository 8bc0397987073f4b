/*
 * Maps a PeriodState.PeriodData to its currentPeriod field; SecondFieldExtractor reads nextPeriod
 * the same way.
 */
package app.playback.ads;

import app.state.PeriodState;

public final class FirstFieldExtractor implements h.a.j0.g_2 {


	public static final FirstFieldExtractor INSTANCE = new FirstFieldExtractor();

	@Override
	public Object apply(Object o) {

		return ((PeriodState.PeriodData)o).currentPeriod;

	}
}
