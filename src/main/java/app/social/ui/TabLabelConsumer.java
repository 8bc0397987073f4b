/*
 * Prepares a section for the follow list. It stores the section, titles it Followers or Following
 * according to the follow type's ordinal, and puts the viewed user's id into each entry's request
 * parameters.
 */
package app.social.ui;

import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.config.Section;
import app.config.Section2;

import h.a.j0.d_2;

public final class TabLabelConsumer implements d_2 {
    public final FollowListFragment fragment;

    public TabLabelConsumer(FollowListFragment followListFragment) {
        this.fragment = followListFragment;
    }

    @Override
    public final void accept(Object obj) {
        FollowListFragment followListFragment = this.fragment;
        String str = "";
        followListFragment.section = (Section2) obj;
        int ordinal = followListFragment.followType.ordinal();
        // Ordinal 0 gives the followers label and 1 the following label; any other ordinal leaves
        // the title as an empty string.
        if (ordinal != 0) {
            if (ordinal == 1) {
                str = AppUtils.capitalize(followListFragment.getString(R.string.following));
            }
        } else {
            str = AppUtils.capitalize(followListFragment.getString(R.string.followers));
        }
        followListFragment.section.setTitle(str);
        // Ids are added only when the user, the user's id and the entry list all exist, and
        // entries without parameters are skipped.
        if (followListFragment.user != null && followListFragment.user.getPrimaryId() != null && followListFragment.section.getEntries() != null) {
            for (Section section : followListFragment.section.getEntries()) {
                if (section.getParameters() != null) {
                    section.getParameters().put("id", followListFragment.user.getPrimaryId());
                }
            }
        }
    }
}
