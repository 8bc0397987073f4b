/*
 * Holds a Video chosen at construction and makes each PlaybackPresenter passed to it take that
 * video as its current one.
 */
package app.playback.ads;

import app.content.model.Video;

public final class ItemSetter implements h.a.j0.d_2 {


	public final Video item;

	public ItemSetter(Video video) {

		item = video;
	}

	@Override
	public void accept(Object o) {

		Video item = this.item;
		PlaybackPresenter playbackPresenter = (PlaybackPresenter) o;
		playbackPresenter.setCurrentVideo(item);

	}
}
