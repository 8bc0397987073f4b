/*
 * Serializable social counters for a post: comment and share counts as strings, a reaction list
 * and interaction settings. Missing reactions read as an empty list, and getInteractions passes
 * the field to t.h. The only mutator changes the comment count by one.
 */
package app.feed;

import android.text.TextUtils;

import h.a.t;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class SocialStats implements Serializable {

    private String numComments;

    private String numShares;

    private List<Reaction> reactions;

    private Interactions interactions;

    public String getNumComments() {
        return numComments;
    }

    public String getNumShares() {
        return numShares;
    }

    public String getCommentsCount() {
        return getNumComments();
    }

    public String getSharesCount() {
        return getNumShares();
    }

    public List<Reaction> getReactions() {
        return reactions == null ? Collections.emptyList() : reactions;
    }

    public t<Interactions> getInteractions() {
        return t.h(interactions);
    }

    public void updateCommentCount(final boolean increment) {
        // Empty counts and counts that are not all digits are left unchanged; otherwise "5"
        // becomes "6" or "4". Decrementing "0" yields "-1", which later calls leave as it is,
        // since it is no longer digits only.
        if (!TextUtils.isEmpty(numComments) && TextUtils.isDigitsOnly(numComments)) {
            int count = Integer.parseInt(numComments);
            if (increment) {
                numComments = String.valueOf(count + 1);
            } else {
                numComments = String.valueOf(count - 1);
            }
        }
    }
}
