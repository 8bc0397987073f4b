/*
 * Handles the poll section's data response. It stores the returned section on the owning poll
 * fragment. If the section has items, it swaps in a pager fragment that carries that section,
 * placed in the columns container. The fragment's load-finished hook always runs last, whether the
 * data was null, empty or failed to load.
 */
package app.ads.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentTransaction;

import app.feed.showcase.PagerFragment;
import app.config.Section2;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

public final class PollSectionCallback implements BaseResponseCallback {
    public final PollFragment owner;

    public PollSectionCallback(
            PollFragment pollFragment) {
        this.owner = pollFragment;
    }

    @Override
    public final void onResponse(DataResponse dataResponse) {
        PollFragment pollFragment = this.owner;
        try {
            // getData can throw DataRequestException, which is caught below. The cast expects the
            // response to carry a Section2.
            Section2 section = (Section2) dataResponse.getData();
            if (section != null) {
                pollFragment.section = section;
                // An empty section is still stored on the fragment, but no pager is added, so
                // whatever child already sits in columns_content stays.
                if (!section.getItems().isEmpty()) {
                    FragmentTransaction transaction = pollFragment.getChildFragmentManager().beginTransaction();
                    Fragment pagerFragment = new PagerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("param_pager_section", section);
                    pagerFragment.setArguments(bundle);
                    // replace removes any fragment already in columns_content before adding the
                    // pager under the tag "POLL".
                    transaction.replace(R.id.columns_content, pagerFragment, "POLL");
                    transaction.commit();
                }
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            // Running in finally means onLoadFinished is reached on every path: null data, an
            // empty item list, a thrown DataRequestException, or a successful swap.
            pollFragment.onLoadFinished();
        }
    }
}
