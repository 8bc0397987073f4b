/*
 * Handles the reply to a feedback submission. The progress indicator is dismissed first in every
 * case. On success it shows a thank-you toast and then calls dismissAndPostEvent, but only while
 * the fragment is still attached. A failed request is only logged and the form stays as it is.
 */
package app.form;

import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import timber.log.Timber;


public final class FeedbackCallback implements BaseResponseCallback {
    public final AbstractFormFragment fragment;

    public FeedbackCallback(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResponse(DataResponse response) {
        AbstractFormFragment fragment = this.fragment;
        fragment.dismissProgress();
        try {
            response.getOrThrow();
            AppUtils.showShortToast(fragment.getActivity(), R.string.thank_you_feedback);
            // Complete feedback workflow. Exit back to previous page.
            if (fragment.isAdded()) {
                fragment.dismissAndPostEvent();
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
