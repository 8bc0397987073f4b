/*
 * Event that wraps one poll choice in the public final field item.
 */
package app.event;

import app.cue.model.CuePackagePollChoice;

public class ItemEvent {

    public final CuePackagePollChoice item;

    public ItemEvent(final CuePackagePollChoice choice) {
        item = choice;
    }
}
