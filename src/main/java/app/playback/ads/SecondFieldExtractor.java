/*
 * Maps a PeriodState.PeriodData to its nextPeriod field and returns whatever it holds, including
 * null.
 */
package app.playback.ads;

import app.state.PeriodState;

public final class SecondFieldExtractor implements h.a.j0.g_2 {


	public static final SecondFieldExtractor INSTANCE = new SecondFieldExtractor();

	@Override
	public Object apply(Object o) {

		return ((PeriodState.PeriodData)o).nextPeriod;

	}
}
