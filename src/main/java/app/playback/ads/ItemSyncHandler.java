/*
 * Receives a Video and, through ItemSetter, sets it as current on the presenter held by the
 * service.
 */
package app.playback.ads;

import app.content.model.Video;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

public final class ItemSyncHandler implements h.a.j0.d_2 {


	public final PlaybackServiceImpl service;

	public ItemSyncHandler(PlaybackServiceImpl service) {
		this.service = service;
	}

	@Override
	public void accept(Object o) {

		PlaybackServiceImpl service = this.service;
		Video video = (Video)o;
		h.a.t playerHolder = service.getPlayerHolder();
		ItemSetter itemSetter = new ItemSetter(video);
		Object player = playerHolder.a;
		// Without a player in the holder the video is dropped, not queued for later.
		if (player != null)
			itemSetter.accept(player);

	}
}
