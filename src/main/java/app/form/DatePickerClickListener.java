/*
 * Opens a date picker dialog for one form field when its view is clicked, hiding the keyboard
 * first. The field's optional minimum and maximum date intervals go to the picker as bundle
 * arguments. The picker is shown through the form fragment's child fragment manager, so it is tied
 * to that fragment.
 */
package app.form;

import android.os.Bundle;
import android.view.View;

import app.downloads.gesture.DatePickerFragment;
import app.form.model.FormField;

public final class DatePickerClickListener implements View.OnClickListener {
    public final AbstractFormFragment fragment;
    public final FormField field;

    public DatePickerClickListener(AbstractFormFragment fragment, FormField field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override public final void onClick(View view) {
        AbstractFormFragment fragment = this.fragment;
        FormField field = this.field;
        // hide the keyboard
        fragment.hideKeyboard();
        Long minInterval = field.getMinDateInterval();
        Long maxInterval = field.getMaxDateInterval();
        // construct the date picker
        DatePickerFragment newFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        // Each bound is written only when the field has one, so a field without a bound adds no
        // key for it to the bundle.
        if (minInterval != null) {
            args.putLong("min_date", minInterval);
        }
        if (maxInterval != null) {
            args.putLong("max_date", maxInterval);
        }
        newFragment.setArguments(args);
        newFragment.show(fragment.getChildFragmentManager(), "DatePickerFragment");
    }
}
