/*
 * Posts the address typed in the dialog to the server's form_post_handler endpoint and reports the
 * outcome on the activity. onClick builds the request from the stored form and runs it with a
 * ParsingCallback that parses a FormResponse and calls onResponse on this same object. onResponse
 * shows a toast on success and an error dialog when a DataRequestException is thrown.
 */
package app.video.callback;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.config.Request;
import app.form.model.FormField;
import app.net.request.ApiRequest;
import app.net.request.ParsingCallback;
import app.network.response.FormResponse;
import app.network2.ApiRequests;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import timber.log.Timber;


/**
 * Sends the parent's email through the approval form the server gave with the upload refusal:
 * the address goes under each field of the form, with the form's name and token, and the user is
 * told once the server has it.
 */
public final class ParentEmailSubmitListener implements DialogInterface.OnClickListener, BaseResponseCallback<FormResponse> {
    public final VideoPreviewActivity activity;
    public final EditText emailInput;
    public final FormResponse.Form form;

    public ParentEmailSubmitListener(VideoPreviewActivity videoPreviewActivity, EditText editText, FormResponse.Form form) {
        this.activity = videoPreviewActivity;
        this.emailInput = editText;
        this.form = form;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Trimmed, so an input of only spaces counts as empty below.
        String email = emailInput.getText().toString().trim();
        // The dialog closes on every click, including the cases below that send nothing: an empty
        // address or a missing form returns quietly.
        dialogInterface.dismiss();
        if (TextUtils.isEmpty(email) || form == null) {
            return;
        }
        ApiRequests api = (ApiRequests) App.instance.components.api;
        Request endpoint = api.requestConfig.get("form_post_handler");
        ApiRequest request = api.client.newRequest(endpoint);
        request.queryParams.put("token", String.valueOf(form.getToken()));
        if (form.getRows() != null) {
            // Every row that names a parameter gets the same address, so rows with parameters
            // email and confirm_email both carry it; rows without one are skipped.
            for (FormField field : form.getRows()) {
                if (field.getParameter() != null) {
                    request.addParam(field.getParameter(), email);
                }
            }
        }
        if (form.getName() != null) {
            request.addParam("form", form.getName());
        }
        api.prepareRequest("form_post_handler", request);
        api.client.execute(request, new ParsingCallback<>(FormResponse.class, this));
    }

    @Override
    public final void onResponse(DataResponse<FormResponse> response) {
        // The reply can come after the screen has gone, so nothing is shown on an activity that is
        // finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            response.getOrThrow();
            AppUtils.showShortToast(activity, R.string.parent_email_sent);
        } catch (DataRequestException e) {
            Timber.e(e);
            AppUtils.showTitleMessageDialog(activity, R.string.whoops, R.string.request_failed);
        }
    }
}
