/*
 * Shows a list of name strings and tracks one selected index, which the SelectionControl
 * navigation calls move through selectIndex. A row is drawn in its selected state only when it
 * holds the selected index and the adapter is highlighted; that state swaps its text to the
 * theme's secondary color. Each accepted selection change redraws the old and new rows and reports
 * the chosen name to the listener.
 */
package app.form;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.share.DimensionUtils;

import java.util.Collections;
import java.util.List;

public class NameSelectorAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionControl {
    public Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 and moveNext and movePrevious return false
     * until a list is assigned.
     */
    public List<String> names;
    public boolean highlighted = false;
    /**
     * Index of the selected row; it starts at 0 even for an empty list and is kept in range only
     * by selectIndex's check.
     */
    public int selectedIndex = 0;
    public OnNameSelectedListener listener;

    public NameSelectorAdapter(Context context) {
        this.context = context;
        names = Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public int getCurrentPosition() {
        return selectedIndex;
    }

    @Override
    public boolean moveNext() {
        // Example: with 5 names and index 4, 5 < 5 fails, so the call returns false and nothing
        // changes.
        boolean result = selectedIndex + 1 < getItemCount();
        if (result) {
            selectIndex(selectedIndex + 1);
        }

        return result;
    }

    @Override
    public boolean selectNextFromStart() {
        // Applies only while index 0 is selected and then targets index 1.
        boolean result = selectedIndex == 0;

        if (result) {
            selectIndex(1);
        }

        return result;
    }

    @Override
    public boolean movePrevious() {
        // Stops at 0: a call made at index 0 returns false.
        boolean result = selectedIndex - 1 >= 0;
        if (result) {
            selectIndex(selectedIndex - 1);
        }

        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_row_name, parent, false);
        return new NameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NameViewHolder itemHolder = (NameViewHolder) holder;
        String name = names.get(position);

        boolean selected = selectedIndex == position;
        // Both conditions are required, so an unhighlighted list shows no selection color even on
        // its selected row.
        itemHolder.nameView.setSelected(selected && highlighted);
        itemHolder.nameView.setText(name);
    }

    @Override
    public void setHighlighted(boolean value) {
        highlighted = value;
        // Only the selected row depends on highlighted, so it is the only row redrawn.
        notifyItemChanged(selectedIndex);
    }

    /**
     * Returns false and leaves the state untouched for an out-of-range idx; otherwise both rows
     * are notified so the previous one loses its selected color. Reselecting the current index
     * still notifies and still calls the listener.
     */
    public boolean selectIndex(int idx) {
        boolean valid = idx >= 0 && idx < getItemCount();
        if (valid) {
            int lastIdx = selectedIndex;
            selectedIndex = idx;
            notifyItemChanged(lastIdx);
            notifyItemChanged(selectedIndex);

            if (listener != null) {
                listener.onNameSelected(names.get(selectedIndex));
            }
        }

        return valid;
    }

    public interface OnNameSelectedListener {
        void onNameSelected(String name);
    }

    public class NameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public h.a.t<ThemeConfig> preferences =
                ConfigurationManager.getPlayerSettings();

        public NameViewHolder(View itemView) {
            super(itemView);

            // Both colors are taken from the player settings once per holder, when it is created.
            int textColor = (Integer) preferences
                    .f(ThemeConfig::getTextColorValue).j(0);
            int highlightColor = (Integer) preferences
                    .f(ThemeConfig::getAppSecondaryColor).j(0);

            nameView = itemView.findViewById(R.id.txt_name);
            DimensionUtils.styleText(nameView, App.instance.appComponent.getFontManager().getSecondaryStyle());

            // A ColorStateList uses the first entry that matches, so the selected entry must come
            // before the empty catch-all entry.
            ColorStateList colorList = new ColorStateList(new int[][]{
                    {android.R.attr.state_selected},
                    {},
            }, new int[]{
                    highlightColor,
                    textColor,
            });
            nameView.setTextColor(colorList);
            // Each row is 15% of the full display width, e.g. 288 px on a 1920 px wide screen,
            // independent of the list's own width.
            nameView.getLayoutParams().width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.15);
        }
    }
}
