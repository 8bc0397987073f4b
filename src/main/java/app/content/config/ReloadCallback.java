/*
 * Keeps a repository, an item list and a Completion, and when onResult fires it passes all three
 * to the repository's loadItems, forwarding the received boolean unchanged.
 */
package app.content.config;

import java.util.List;

public final class ReloadCallback implements ContentRepository.ResultCallback {
    public final ContentRepository.Completion callback;
    public final List items;
    public final ContentRepository owner;

    public ReloadCallback(ContentRepository contentRepository, List list, ContentRepository.Completion completion) {
        this.owner = contentRepository;
        this.items = list;
        this.callback = completion;
    }

    public final void onResult(boolean z) {
        this.owner.loadItems(this.items, this.callback, z);
    }
}
