/*
 * Calls takeIteration on the Cue it receives and returns that same Cue, so the change is made in
 * place.
 */
package app.content.config;

import app.cue.model.Cue;

import h.a.j0.g_2;

public final class ItemCompleteFunction implements g_2 {
    public static final ItemCompleteFunction INSTANCE = new ItemCompleteFunction();

    public ItemCompleteFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        Cue cue = (Cue) obj;
        cue.takeIteration();
        return cue;
    }
}
