/*
 * Handles the profile_names response for a ProfileFragment and first dismisses its progress
 * dialog. Each of the first, middle and last name arrays becomes a sorted list with a leading
 * empty entry, is stored on the fragment and is passed to onPartsLoaded as part 0, 1 or 2.
 * refreshUi is called last. A DataRequestException is logged and shown as a network-problems
 * dialog instead.
 */
package app.form;

import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.network.response.NameResponse;
import timber.log.Timber;


public final class NamesLoadCallback implements BaseResponseCallback {
    public final ProfileFragment fragment;

    @Override
    public final void onResponse(DataResponse response) {
        ProfileFragment profileFragment =
                fragment;
        if (profileFragment.progressDialog != null) {
            profileFragment.progressDialog.dismiss();
            // Nulling the field makes showProgress build a new dialog the next time it runs.
            profileFragment.progressDialog = null;
        }
        try {
            NameResponse names = (NameResponse) response.getOrThrow();
            // Each field is assigned before onPartsLoaded runs, so the fragment already holds that
            // list during the call; refreshUi later passes these fields to applyPartNames.
            profileFragment.onPartsLoaded(0, profileFragment.firstNames =
                    profileFragment.capitalizeAndSort(names.getFirst()));
            profileFragment.onPartsLoaded(1, profileFragment.middleNames =
                    profileFragment.capitalizeAndSort(names.getMiddle()));
            profileFragment.onPartsLoaded(2, profileFragment.lastNames =
                    profileFragment.capitalizeAndSort(names.getLast()));
            profileFragment.refreshUi();
        } catch (DataRequestException e) {
            Timber.e(e);
            AppUtils.showTitleMessageDialog(profileFragment.getActivity(),
                                            R.string.data_error_title,
                                            R.string.network_problems);
        }
    }

    public NamesLoadCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
