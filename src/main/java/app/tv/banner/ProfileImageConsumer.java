/*
 * Loads a profile image URL fixed at construction into the toolbar's art image, with
 * profile_placeholder passed as the placeholder.
 */
package app.tv.banner;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.tv.TVToolBar;
import com.rcs.socialclub.tv.R;

import h.a.j0.d_2;

public final class ProfileImageConsumer implements d_2<String> {
  public final TVToolBar toolBar;
  public final String imageUrl;


  public ProfileImageConsumer(TVToolBar toolBar, String imageUrl) {
    this.toolBar = toolBar;
    this.imageUrl = imageUrl;
  }

  /**
   * The string passed to accept is ignored; each call loads the same stored URL again.
   */
  @Override
  public void accept(final String textValue) {
    // load into profile view
    App.instance.appComponent.imageManager().loadImage(imageUrl, toolBar.artImage, R.drawable.profile_placeholder);
  }
}
