/*
 * Doubles an Integer, adds the float scale and truncates: 10 with scale 0.5 gives 20.
 */
package app.main.handlers;

import h.a.j0.g_2;

public final class ScaledDimensionMapper implements g_2 {

	public final float scale;

	@Override
	public final Object apply(Object obj) {
		return (int) ((((Integer) obj).intValue() * 2) + scale);
	}

	public ScaledDimensionMapper(float scale) {
		this.scale = scale;
	}
}
