/*
 * Applies a fetched section to the post screen. It stores the section, sets and redraws the title
 * only while a view exists, and reloads the group only when there are entries. It always hides the
 * progress spinner, and a failed request is printed.
 */
package app.social.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section2;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

import java.util.Objects;

public final class TabProfileCallback implements BaseResponseCallback {
    public final PostFragment fragment;

    public TabProfileCallback(PostFragment postFragment) {
        this.fragment = postFragment;
    }

    @Override
    public final void onResponse(DataResponse dataResponse) {
        PostFragment postFragment = this.fragment;
        Objects.requireNonNull(postFragment);
        try {
            // A null section skips every update, but hideProgress still runs.
            Section2 sectionGroup = (Section2) dataResponse.getOrThrow();
            if (sectionGroup != null) {
                postFragment.section = sectionGroup;
                String title = sectionGroup.getTitle();
                if (postFragment.getView() != null) {
                    postFragment.title = title;
                    postFragment.updateTitle();
                }
                // getEntries() must be non-null here for the isEmpty check.
                if (!sectionGroup.getEntries().isEmpty()) {
                    postFragment.reloadCurrentGroup();
                }
            }
        } catch (DataRequestException e2) {
            e2.printStackTrace();
        } finally {
            postFragment.hideProgress();
        }
    }
}
