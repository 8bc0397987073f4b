/*
 * Finds the configured section with the given channel id and, when the lookup holds a non-null
 * value, passes it to a SectionOpener built from the autoPlay flag and the activity. Otherwise
 * nothing happens.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import app.content.config.ConfigurationManager;

import h.a.j0.d_2;

/** Looks up an item by id and, if found, hands it to an ItemLookupConsumer. */
public final class PlaybackStarter implements d_2<CODESMainActivity> {
    public final String channelId;
    public final boolean autoPlay;

    public PlaybackStarter(String channelId, boolean autoPlay) {
        this.channelId = channelId;
        this.autoPlay = autoPlay;
    }

    @Override public void accept(CODESMainActivity activity) {
        h.a.t section = ConfigurationManager.findById(channelId);
        SectionOpener consumer = new SectionOpener(autoPlay, activity);
        Object value = section.a;
        if (value != null) {
            consumer.accept(value);
        }
    }
}
