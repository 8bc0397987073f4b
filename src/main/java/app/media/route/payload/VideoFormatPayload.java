/*
 * RouteTarget pairing a Video with a format string, both fixed at construction.
 */
package app.media.route.payload;

import app.deeplink.RouteController;
import app.content.model.Video;

public class VideoFormatPayload implements RouteController.RouteTarget {

  private Video video;
  private String format;

  public VideoFormatPayload(Video video, String format) {
    this.video = video;
    this.format = format;
  }

  public String getFormat() {
    return format;
  }

  public Video getVideo() {
    return video;
  }

  /**
   * Returns null rather than throwing when the payload was built without a video.
   */
  public String getVideoId() {
    return video != null ? video.getId() : null;
  }

}
