/*
 * Casts a content item to Video. In SliderFragment's rendition click it runs only after a VIDEO
 * type match.
 */
package app.tv.slider;

import app.content.model.ContentItem;
import app.content.model.Video;

import h.a.j0.g_2;

public final class RenditionCaster implements g_2<ContentItem, Video> {
  public static final RenditionCaster INSTANCE = new RenditionCaster();

  @Override
  public Video apply(ContentItem contentItem) {
    // A non-Video item passed here throws ClassCastException.
    return (Video) contentItem;
  }
}
