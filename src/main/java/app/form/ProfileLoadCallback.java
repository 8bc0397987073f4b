/*
 * Handles the response that loads a form. It dismisses progress, copies the form's token onto the
 * fragment and copies the form's rows into the fragment's form data when rows are present. Fields
 * are then rebuilt from the fragment's view only for fragments that use a token.
 */
package app.form;

import android.view.View;

import com.prinorix.network.exception.DataRequestException;

import app.network.response.FormResponse;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import timber.log.Timber;


public final class ProfileLoadCallback implements BaseResponseCallback {
    public final AbstractFormFragment fragment;

    public ProfileLoadCallback(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResponse(DataResponse response) {
        AbstractFormFragment fragment = this.fragment;
        fragment.dismissProgress();

        FormResponse formResponse;
        try {
            formResponse = (FormResponse) response.getOrThrow();
            // if form has data, use rows and token
            if (formResponse != null && formResponse.getForm() != null) {
                fragment.token = formResponse.getForm().getToken();
                if (formResponse.getForm().getRows() != null) {
                    fragment.formData.setRows(formResponse.getForm().getRows());
                }
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
        // This runs outside the try block, so after a failed request a token-based form is still
        // built from the rows it already had.
        if (fragment.useToken) {
            View view = fragment.getView();
            if (view != null) {
                fragment.buildFields(view);
            }
        }
    }
}
