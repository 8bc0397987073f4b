/*
 * Receives a loaded Section2 for a CommentsFragment and stores it and its title on the fragment.
 * It then copies the post's primary id into each entry's parameter map under "id".
 */
package app.social.ui;

import app.config.Section;
import app.config.Section2;

import h.a.j0.d_2;

public final class ProfileConsumer implements d_2 {
    public final CommentsFragment owner;

    public ProfileConsumer(CommentsFragment commentsFragment) {
        this.owner = commentsFragment;
    }

    @Override
    public final void accept(Object obj) {
        CommentsFragment commentsFragment = this.owner;
        commentsFragment.section = (Section2) obj;
        commentsFragment.title = commentsFragment.section.getTitle();

        // With no post id or no entries, the section is kept as received. An existing "id"
        // parameter is overwritten, and entries without a parameter map are skipped.
        if (commentsFragment.post.getPrimaryId() != null && commentsFragment.section.getEntries() != null) {
            for (Section entry : commentsFragment.section.getEntries()) {
                if (entry.getParameters() != null) {
                    entry.getParameters().put("id", commentsFragment.post.getPrimaryId());
                }
            }
        }
    }
}
