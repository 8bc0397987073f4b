package app.playback.ads;

import app.content.model.Video;
import app.core.ui.player.AudioOnlyCheck;

/**
 * Mapping function that is true for a video that may not go on as background audio.
 */
public final class NegatingFunction implements h.a.j0.g_2 {
	public static final NegatingFunction INSTANCE = new NegatingFunction();

	/**
	 * True when the video is not audio-only; the result is returned as a boxed Boolean.
	 */
	@Override
	public Object apply(Object o) {
		return !AudioOnlyCheck.isAudioOnly((Video) o);
	}
}
