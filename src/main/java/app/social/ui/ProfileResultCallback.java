/*
 * Applies a fetched section to the hashtag screen. The section is stored, the title is set and
 * redrawn only while the fragment has a view, and the group reloads only when there are entries.
 * Errors are printed, and hideProgress runs on every outcome.
 */
package app.social.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section2;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

import java.util.Objects;

public final class ProfileResultCallback implements BaseResponseCallback {
    public final HashTagFragment fragment;

    public ProfileResultCallback(HashTagFragment hashTagFragment) {
        this.fragment = hashTagFragment;
    }

    @Override
    public final void onResponse(DataResponse dataResponse) {
        HashTagFragment hashTagFragment = this.fragment;
        Objects.requireNonNull(hashTagFragment);
        try {
            Section2 sectionGroup = (Section2) dataResponse.getOrThrow();
            if (sectionGroup != null) {
                hashTagFragment.section = sectionGroup;
                String title = sectionGroup.getTitle();
                // Without a view the title is not stored either, so a response that arrives after
                // the view is gone keeps the old title.
                if (hashTagFragment.getView() != null) {
                    hashTagFragment.title = title;
                    hashTagFragment.updateTitle();
                }
                if (!sectionGroup.getEntries().isEmpty()) {
                    hashTagFragment.reloadCurrentGroup();
                }
            }
        } catch (DataRequestException e2) {
            e2.printStackTrace();
        } finally {
            hashTagFragment.hideProgress();
        }
    }
}
