/*
 * On click, hides the keyboard and shows an options dialog built from a form field's options. Each
 * option becomes a text and value pair, kept in the field's order. Optional fields also get a skip
 * entry with a null value. The picked item goes to a FieldValueCallback that writes it into the
 * field's layout.
 */
package app.form;

import android.view.View;

import com.prinorix.ui.view.custom.CodesFieldLayout;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.form.model.FormField;
import app.form.model.FormOption;
import app.share.StringPair;

import java.util.ArrayList;
import java.util.List;

public final class OptionPickerClickListener implements View.OnClickListener {
    public final AbstractFormFragment fragment;
    public final FormField field;
    public final CodesFieldLayout layout;

    public OptionPickerClickListener(AbstractFormFragment fragment, FormField field, CodesFieldLayout layout) {
        this.fragment = fragment;
        this.field = field;
        this.layout = layout;
    }

    @Override public final void onClick(View view) {
        AbstractFormFragment fragment = this.fragment;
        FormField field = this.field;
        CodesFieldLayout layout = this.layout;
        // hide the keyboard
        fragment.hideKeyboard();
        // display a dialog to the user with the options
        if (field.getOptions() != null) {
            List pairs = new ArrayList<>();
            for (FormOption option : field.getOptions()) {
                pairs.add(new StringPair(option.getText(), option.getValue()));
            }
            if (field.isOptional()) {
                // The skip entry is inserted at index 0 after the loop, so it comes first. For
                // options A and B on an optional field the list reads skip, A, B.
                pairs.add(0, new StringPair(fragment.getString(R.string.skip), null));
            }
            AppUtils.showOptionsDialog(fragment.getContext(), pairs, new FieldValueCallback(layout));
        }
    }
}
