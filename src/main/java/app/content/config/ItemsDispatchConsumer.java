/*
 * Narrows the stored list with the repository's selectCues on each accept. A non-empty selection
 * goes to the listener's onItemsFlagged with true; an empty selection calls the listener's cancel
 * instead, so exactly one of the two runs.
 */
package app.content.config;

import app.cue.model.Cue;

import h.a.j0.d_2;

import java.util.List;

public final class ItemsDispatchConsumer implements d_2 {
    public final List items;
    public final ContentRepository owner;

    public ItemsDispatchConsumer(ContentRepository contentRepository, List list) {
        this.owner = contentRepository;
        this.items = list;
    }

    @Override
    public final void accept(Object obj) {
        List<Cue> selectCues = this.owner.selectCues(this.items);
        if (!selectCues.isEmpty()) {
            ((ContentRepository.Listener) obj).onItemsFlagged(true, selectCues);
        } else {
            ((ContentRepository.Listener) obj).cancel();
        }
    }
}
