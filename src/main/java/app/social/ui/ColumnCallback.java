/*
 * Delivers a section response to the search screen: a successful result goes to showResults, a
 * failed one is printed, and hideProgress runs in both cases.
 */
package app.social.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section2;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

import java.util.Objects;

public final class ColumnCallback implements BaseResponseCallback {
    public final SearchFragment fragment;

    public ColumnCallback(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onResponse(DataResponse dataResponse) {
        SearchFragment searchFragment = this.fragment;
        Objects.requireNonNull(searchFragment);
        try {
            searchFragment.showResults((Section2) dataResponse.getOrThrow());
        } catch (DataRequestException e2) {
            e2.printStackTrace();
        } finally {
            // This sits in finally so the spinner clears even when the request fails.
            searchFragment.hideProgress();
        }
    }
}
