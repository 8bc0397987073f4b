/*
 * Operations that steps such as FlagSetter, PhaseForwarder and SessionFinisher call on a receiver:
 * phase, ad handling, current video, autoplay and finish.
 */
package app.playback.ads;

import app.content.model.ContentItem;
import app.content.model.Video;

public interface ControllerActions {

	void setPhase(PlaybackPhase playbackPhase);

	void handleAd(ContentItem contentItem);

	void setCurrent(Video video);

	void setAutoPlay(boolean autoPlay);

	void finishPlayback();

}
