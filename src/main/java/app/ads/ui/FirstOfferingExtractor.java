/*
 * Function that maps a Cue to the item of its first entry, cast to StaticCue; an empty item list
 * or another entry type makes apply throw.
 */
package app.ads.ui;

import app.cue.model.Cue;
import ads.cue.StaticCue;

import h.a.j0.Function;

public final class FirstOfferingExtractor implements Function {
    public static final FirstOfferingExtractor INSTANCE = new FirstOfferingExtractor();

    @Override
    public final Object apply(Object obj) {
        Cue headerCue = (Cue) obj;
        int i = StaticAdFragment.DEFAULT_VALUE;
        return ((StaticCue) headerCue.getItems().get(0)).getItem();
    }
}
