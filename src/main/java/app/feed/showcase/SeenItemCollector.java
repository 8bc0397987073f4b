/*
 * Adds each PostType it receives, passed as an Object, to the owning CreateContentFragment's
 * permittedOptions; the owner is fixed at construction.
 */
package app.feed.showcase;

import posts.PostType;

import h.a.j0.d_2;

public final class SeenItemCollector implements d_2 {

    public final CreateContentFragment owner;

    public SeenItemCollector(final CreateContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final Object t) {
        final PostType postType = (PostType) t;
        owner.permittedOptions.add(postType);
    }

}
