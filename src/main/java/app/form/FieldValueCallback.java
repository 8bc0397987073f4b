/*
 * Applies an item picked from an options dialog to a form field layout, setting the shown text to
 * the item's key and storing its value as the parameter value.
 */
package app.form;

import com.prinorix.ui.view.custom.CodesFieldLayout;

import app.share.ItemCallback;
import app.share.LabeledItem;

public final class FieldValueCallback implements ItemCallback {
    public final CodesFieldLayout layout;

    public FieldValueCallback(CodesFieldLayout layout) {
        this.layout = layout;
    }

    @Override public final void onItem(LabeledItem item) {
        CodesFieldLayout layout = this.layout;
        if (item.value != null) {
            layout.setText(item.key);
            layout.setParameterValue((String) item.value);
        } else {
            // A null value clears the displayed text and makes no call to setParameterValue.
            layout.setText(null);
        }
    }
}
