/*
 * A button that carries a FormField model assigned by its users. It is built with a null attribute
 * set.
 */
package app.ui.widgets;

import android.content.Context;

import app.form.model.FormField;

import androidx.appcompat.widget.AppCompatButton;

public class ItemPanelView extends AppCompatButton {

    public FormField model;

    public ItemPanelView(Context context) {
        super(context, null);
    }
}
