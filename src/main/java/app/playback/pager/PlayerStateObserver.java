/*
 * For each period-data change, takes the item that ItemSelector chooses and its thumbnail URL,
 * filters the URL with NonEmptyStringPredicate, and hands it to ArtworkConsumer.
 */
package app.playback.pager;

import androidx.lifecycle.Observer;

import app.content.model.ContentItem;
import app.state.PeriodState;

import java.util.Objects;

public final class PlayerStateObserver implements Observer { // observer
    public final PlayerPageFragment page;

    @Override
    public final void onChanged(Object value) {
        PeriodState.PeriodData p = (PeriodState.PeriodData) value;
        PlayerPageFragment page = this.page;
        Objects.requireNonNull(page);
        h.a.t str = h.a.t.h(p).f(new ItemSelector(page)).f((h.a.j0.g_2<ContentItem, String>) ContentItem::getThumbnailUrl).a(NonEmptyStringPredicate.INSTANCE);
        ArtworkConsumer consumer = new ArtworkConsumer(page);
        Object url = str.a;
        // When url is null, the image view keeps whatever it showed before.
        if (url != null) {
            consumer.accept(url);
        }
    }

    public PlayerStateObserver(PlayerPageFragment page) {
        this.page = page;
    }

}
