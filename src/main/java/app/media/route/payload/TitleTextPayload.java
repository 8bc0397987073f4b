/*
 * RouteTarget carrying a title and a text string, both set once at construction and returned as
 * given, null included.
 */
package app.media.route.payload;

import app.deeplink.RouteController;

public class TitleTextPayload implements RouteController.RouteTarget {

  private String title;
  private String text;

  public TitleTextPayload(String title, String text) {
    this.title = title;
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public String getTitle() {
    return title;
  }
}
