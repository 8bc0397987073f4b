package app.content.model;

import java.io.Serializable;

/**
 * The audio and video URLs of a media item.
 */
public class MediaSource implements Serializable {

	private String audioUrl;

	private String videoUrl;

}
