/*
 * Maps a PlaybackPresenter to the currentVideo held by its playerManager, reading the field when
 * apply runs.
 */
package app.playback.ads;

public final class ConfigExtractor implements h.a.j0.g_2 {


	public static final ConfigExtractor INSTANCE = new ConfigExtractor();

	@Override
	public Object apply(Object o) {

		PlaybackPresenter controller = (PlaybackPresenter) o;
		return controller.playerManager.currentVideo;

	}
}
