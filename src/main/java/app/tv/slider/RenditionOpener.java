/*
 * Opens a video's renditions through RenditionLauncher, using the slider fragment's context at the
 * moment accept is called.
 */
package app.tv.slider;

import app.content.model.Video;
import app.video.callback.RenditionLauncher;

import h.a.j0.d_2;

public final class RenditionOpener implements d_2<Video> {
  public final SliderFragment slider;

  public RenditionOpener(SliderFragment slider) {
    this.slider = slider;
  }

  @Override
  public void accept(Video value) {
    // Fragment.getContext() returns null once the fragment is detached, and that value is what
    // gets passed on.
    RenditionLauncher.openRendition(slider.getContext(), value);
  }
}
