/*
 * Runs the stored list through the repository's selectCues on each accept and hands the result to
 * the listener. A non-empty selection goes to onItems; an empty one calls onEmpty, so exactly one
 * of the two runs.
 */
package app.content.config;

import app.cue.model.Cue;

import h.a.j0.d_2;

import java.util.List;

public final class ItemsLoadConsumer implements d_2 {
    public final List items;
    public final ContentRepository owner;

    public ItemsLoadConsumer(ContentRepository contentRepository, List list) {
        this.owner = contentRepository;
        this.items = list;
    }

    @Override
    public final void accept(Object obj) {
        List<Cue> selectCues = this.owner.selectCues(this.items);
        if (!selectCues.isEmpty()) {
            ((ContentRepository.Listener) obj).onItems(selectCues);
        } else {
            ((ContentRepository.Listener) obj).onEmpty();
        }
    }
}
