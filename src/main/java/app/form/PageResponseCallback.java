/*
 * Appends one page of avatars from a paged network response to the profile fragment's adapter. A
 * page whose start index is below the number of avatars already held is dropped as a repeat.
 * Otherwise its objects are added, the footer stays visible while fewer avatars are held than the
 * reported total, and the adapter is refreshed. A failed request is logged and reported in a data
 * error dialog.
 */
package app.form;

import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.network.response.PagedResponse;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;

import java.util.List;
import timber.log.Timber;


public final class PageResponseCallback implements ResponseCallback {
    public final ProfileFragment owner;

    public PageResponseCallback(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override public final void onResponse(DataResponse2 response) {
        ProfileFragment owner = this.owner;
        try {
            PagedResponse pagedResponse = (PagedResponse) response.getOrThrow();
            int index = pagedResponse.getStartIndex();
            // verify that this is new data
            if (index < owner.avatarAdapter.getAvatarCount()) {
                Timber.i("ignoring duplicate data response");
            } else {
                // store the items
                List pagedItems = pagedResponse.getObjects();
                // add new items to the adapter
                owner.avatarAdapter.avatars.addAll(pagedItems);
                // determine if a footer should be displayed
                owner.avatarAdapter.footerVisible = (owner.avatarAdapter.getAvatarCount() < pagedResponse.getTotalResults());
                // update the display
                owner.avatarAdapter.owner = owner;
                // The footer flag and the new items are both set before this single refresh, so
                // one redraw shows both.
                owner.avatarAdapter.notifyDataSetChanged();
            }
        } catch (DataRequestException e) {
            Timber.e(e);
            AppUtils.showTitleMessageDialog(owner.getActivity(), R.string.data_error_title, R.string.network_problems);
        }
    }
}
