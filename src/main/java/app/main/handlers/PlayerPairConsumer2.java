/*
 * Sends the host activity to the section held in the pair: first must be a Section2 and second an
 * Integer, or the casts fail.
 */
package app.main.handlers;

import android.util.Pair;

import com.prinorix.ui.CODESMainActivity;

import app.config.Section2;

import h.a.j0.d_2;

public final class PlayerPairConsumer2 implements d_2 {

	public final Pair pair;

	@Override
	public final void accept(Object o) {
		((CODESMainActivity) o).navigateToSection((Section2) pair.first, (Integer) pair.second);
	}

	public PlayerPairConsumer2(Pair pair) {
		this.pair = pair;
	}
}
