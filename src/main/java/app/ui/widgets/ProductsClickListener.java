/*
 * Click listener that passes the clicked view to ProductsLayout.updateSelection, so the layout
 * updates its selection from that view.
 */
package app.ui.widgets;

import android.view.View;

import com.prinorix.ui.view.custom.ProductsLayout;

public final class ProductsClickListener implements View.OnClickListener {

    public final ProductsLayout view;

    public ProductsClickListener(ProductsLayout view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.updateSelection(v);
    }
}
