package app.ui.widgets;

import android.content.Context;

import app.form.model.FormField;

import d.b.h.f_2;

/**
 * Panel view that carries the form field it was built for.
 */
public class ItemPanelView extends f_2 {

    public FormField model;

    public ItemPanelView(Context context) {
        super(context, null);
    }
}
