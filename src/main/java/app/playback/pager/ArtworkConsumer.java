/*
 * Loads an artwork URL into the page's imageView through the app-wide image loader.
 */
package app.playback.pager;

import com.prinorix.app.App;

import java.util.Objects;

public final class ArtworkConsumer implements h.a.j0.d_2 { // consumer
    public final PlayerPageFragment page;

    @Override
    public final void accept(Object value) {
        PlayerPageFragment page = this.page;
        String artworkUrl = (String) value;
        // A null page throws NullPointerException; page.imageView must already be assigned, which
        // PlayerPageFragment.onViewCreated does before it subscribes.
        Objects.requireNonNull(page);
        App.instance.appComponent.getImageLoader().loadImage(artworkUrl, page.imageView);
    }

    public ArtworkConsumer(PlayerPageFragment page) {
        this.page = page;
    }
}
