/*
 * Carries one autoplay flag, fixed at construction, and applies it to each ControllerActions
 * receiver passed in.
 */
package app.playback.ads;

public final class FlagSetter implements h.a.j0.d_2 {


	public final boolean enabled;

	public FlagSetter(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void accept(Object o) {

		boolean enabled = this.enabled;
		((ControllerActions)o).setAutoPlay(enabled);

	}
}
