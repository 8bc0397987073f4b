// Stand-in for ScrollGalleryView's MediaLoader under its obfuscated name.
package e.r.a.d;

import android.widget.ImageView;

public interface a {
    // loadMedia: puts the item's image into the view
    void loadMedia(ImageView imageView);
}
