/*
 * ArrayAdapter that shows each LabeledItem's key in a single-line list row whose background and
 * text color change when the row is selected.
 */
package app.share;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class LabeledArrayAdapter<T> extends ArrayAdapter<LabeledItem<T>> {
    public final List<LabeledItem<T>> items;
    public final int selectedColor;

    public LabeledArrayAdapter(Context context, List<LabeledItem<T>> objects, int color) {
        // Resource id 0 is passed because getView inflates the row layout itself.
        super(context, 0, objects);
        this.items = objects;
        this.selectedColor = color;
    }

    @Override
    public View getView(int position, View recycledView, ViewGroup parent) {
        TextView view = (TextView) recycledView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(parent.getContext()).inflate(
                    android.R.layout.simple_list_item_1, parent, false);

            // Colors are set only when a row is first inflated; recycled rows keep them and just
            // get new text.
            int selectColor = selectedColor;
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(selectColor));
            // The empty state set matches every state, so it must follow the selected entry or it
            // would always win.
            states.addState(new int[]{}, new ColorDrawable(Color.WHITE));
            view.setBackground(states);
            // Selected rows show white text on the selected color; the others show black text on
            // white.
            view.setTextColor(new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_selected},
                    new int[]{},
            }, new int[]{
                    Color.WHITE,
                    Color.BLACK
            }));
        }
        view.setText(items.get(position).key);
        return view;
    }
}
