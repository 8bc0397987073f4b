/*
 * Handles the keyboard's Done and Go actions in a form. It tracks a named submit-form analytics
 * event built from the form title, then clicks the submit button if that button carries a link.
 * Any other action id is reported as unhandled.
 */
package app.form;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.CodesButton;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.analytics.AnalyticsProvider;
import app.form.model.FormPage;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final AbstractFormFragment fragment;

    public EditorActionListener(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        AbstractFormFragment fragment = this.fragment;
        // Returning false leaves every other action, such as Next, to the text view's default
        // handling.
        if ((actionId != EditorInfo.IME_ACTION_DONE) && (actionId != EditorInfo.IME_ACTION_GO)) {
            return false;
        }
        FormPage formData = fragment.formData;
        if (formData != null) {
            // Track the done event if there is a form
            final String title = formData.getTitle();
            if (title != null) {
                AnalyticsProvider provider = App.instance.appComponent.getLocalProvider();
                String event1 = fragment.getString(R.string.event_submit_form, fragment.formData.getTitle());
                ((Analytics) provider).trackNamedEvent(event1);
            }
            // Submit the form if there is a link at the bottom
            CodesButton button = fragment.submitButton;
            // Each link in the chain is checked in turn; performClick then runs whatever click
            // listener the submit button already has.
            if ((button != null) && (button.styleHolder != null) && (button.styleHolder.getLink() != null)) {
                fragment.submitButton.performClick();
            }
        }
        // Done and Go count as handled even when there is no form data, so the default action
        // never runs for them.
        return true;
    }
}
