/*
 * RecyclerView adapter for the option rows on the detail screen. Each bind sets the title and
 * attaches click and long-click listeners that capture this adapter and the row's item. The holder
 * styles each title with the theme's app color for the focused state and the description-style
 * color otherwise.
 */
package app.ui.detail;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.share.DimensionUtils;
import app.share.FontManager.StyleSpec;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter {
    /**
     * May be null; both row listeners check it before acting and cast it to VideoDetailFragment.
     */
    public final OptionListener listener;
    /**
     * Filled from outside the adapter; nothing here calls a notify method, so the list only
     * redraws when the caller notifies after changing it.
     */
    public final List<OptionItem> items = new ArrayList<>();

    /**
     * Marker type with no methods, used only to hand the fragment to the row listeners.
     */
    public interface OptionListener {
    }

    public OptionsAdapter(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder vh = (OptionViewHolder) holder;
        OptionItem item = items.get(position);
        vh.titleView.setText(item.title);
        // New listeners are created on every bind so that a recycled holder acts on its current
        // item, not the one it showed before.
        vh.titleView.setOnClickListener(new OptionClickListener(this, item));
        vh.titleView.setOnLongClickListener(new OptionLongClickListener(this, item));
        // The last row points its right focus at itself, so D-pad right stops at the end; with 3
        // items only position 2 does this. Other rows reset to NO_ID because holders are reused
        // across positions.
        if (position == items.size() - 1) {
            vh.titleView.setNextFocusRightId(vh.titleView.getId());
        } else {
            vh.titleView.setNextFocusRightId(View.NO_ID);
        }
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public OptionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            // The theme's app color, with 0 given as the default.
            int color = (int) ConfigurationManager.getThemeConfig().f(ThemeConfig::getAppColor).j(0);
            StyleSpec theme = App.instance.appComponent.getStyles().getDescriptionStyle();
            DimensionUtils.applyStyleWithColor(titleView, theme, color);
            // The first matching state wins, so the focused entry must come before the empty set,
            // which matches every state.
            titleView.setTextColor(new ColorStateList(new int[][]{
                    { android.R.attr.state_focused },
                    { }
            }, new int[]{ color, theme.color }));
        }
    }
}
