/*
 * Draws one tab for each entry in tabs: each pair's first value is the title and its second is an
 * icon name passed to DimensionUtils.loadIconDrawable. A tab with a loadable icon shows only the
 * icon, at full strength when selected and dimmed otherwise. A tab without one shows its title in
 * the selected or dimmed style. selectedIndex is the shared selection state: on a tap it is set,
 * the whole list is refreshed, and then the TabListener is told.
 */
package app.content.rows;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.ui.widgets.StripedColorDrawable;
import app.share.DimensionUtils;
import app.share.FontManager;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

/**
 * A {@link RecyclerView.Adapter} implementation for setting up the pager header.
 * A {@link TabListener} callback is fired when a tab is selected.
 */
public class TabAdapter extends RecyclerView.Adapter {

    /**
     * Holds the listener passed to the constructor; TabClickListener reads it when a tab is
     * tapped.
     */
    public h.a.t<TabListener> listenerRef;
    public final FontManager.StyleSpec selectedStyle;
    public final FontManager.StyleSpec dimmedStyle;
    public final int selectedColor;
    public final int unselectedColor;
    /**
     * When on, the selected title gets a striped background and the other titles are reset to
     * transparent.
     */
    public boolean showBackground;
    public final int highlightColor;
    public final int tabPadding;

    public h.a.t<ThemeConfig> settings;
    /**
     * The position drawn as selected; it starts at the first tab.
     */
    public int selectedIndex = 0;
    /**
     * Filled by callers; bind reads first as the title and second as the icon name.
     */
    public List<Pair<String, String>> tabs = new ArrayList<>();

    public TabAdapter(TabListener listener) {
        settings = ConfigurationManager.getPlayerSettings();
        listenerRef = h.a.t.h(listener);
        selectedColor = settings.f(ThemeConfig::getPagerHeaderTextColor).j(Color.BLACK);
        tabPadding = settings.f(ThemeConfig::getAppPagerTitleFontSizeValue).j(10);
        showBackground = settings.f(ThemeConfig::isPagerHeaderHighlightBarEnabled).j(Boolean.FALSE);
        // Runs after selectedColor is set, since its argument derives a half-alpha color from it.
        unselectedColor = settings.f(ThemeConfig::getPagerHeaderDimmedTextColor).j(DimensionUtils.applyAlpha(selectedColor, 0.5f));
        highlightColor = settings.f(ThemeConfig::getAppSecondaryColor).j(0);

        selectedStyle = App.instance.appComponent.fontManager().getStyle(FontManager.TextStyle.PAGER_TITLE);
        dimmedStyle = App.instance.appComponent.fontManager().getStyle(FontManager.TextStyle.PAGER_TITLE_DIMMED);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TabViewHolder tabHolder = (TabViewHolder) holder;
        // Sets the view's selected state, which the StateListDrawable below uses to choose its
        // icon.
        tabHolder.itemView.setSelected(position == selectedIndex);

        Drawable drawable = DimensionUtils.loadIconDrawable(tabHolder.itemView.getContext(), tabs.get(position).second);
        if (drawable != null) {
            // The dimmed copy needs its own state: mutate keeps setAlpha from changing the
            // original drawable, which the selected state still uses.
            final Drawable.ConstantState cs = drawable.getConstantState();
            Drawable d;
            if (cs != null) {
                d = cs.newDrawable().mutate();
                // 0x7f is 127 out of 255, about half opacity for unselected tabs.
                d.setAlpha(0x7f);
            } else {
                // Without a ConstantState no copy can be made, so both states use the same
                // undimmed drawable.
                d = drawable;
            }
            StateListDrawable stateListDrawable = new StateListDrawable();
            // Order matters: StateListDrawable takes the first matching state, so the selected
            // entry must come before the empty catch-all.
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
            stateListDrawable.addState(new int[]{}, d);
            tabHolder.imageView.setImageDrawable(stateListDrawable);
            tabHolder.titleView.setVisibility(View.GONE);
        } else {
            // Clears any icon left on a recycled holder before showing the title.
            tabHolder.imageView.setImageDrawable(null);
            tabHolder.titleView.setText(tabs.get(position).first);
            tabHolder.titleView.setVisibility(View.VISIBLE);
            if (position == selectedIndex) {
                DimensionUtils.applyTextStyle(tabHolder.titleView, selectedStyle);
                tabHolder.titleView.setTextColor(selectedColor);
                if (showBackground) {
                    // The background gets three colors: two transparent, then the highlight color.
                    tabHolder.titleView.setBackgroundDrawable(new StripedColorDrawable(new int[]{Color.TRANSPARENT, Color.TRANSPARENT, highlightColor}));
                }
            } else {
                DimensionUtils.applyTextStyle(tabHolder.titleView, dimmedStyle);
                tabHolder.titleView.setTextColor(unselectedColor);
                if (showBackground) {
                    tabHolder.titleView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

        // A new listener on each bind carries the current position.
        tabHolder.itemView.setOnClickListener(new TabClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Logs the tab count handed to each new holder.
        Timber.d("COUNT:%s", tabs.size());
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false), tabs.size());
    }

    /**
     * Sizes each tab when it is created, from the tab count it is given.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {

        public FontManager.StyleSpec titleStyle;
        public FontManager.StyleSpec dimmedTitleStyle;
        public AppCompatTextView titleView;
        public ImageView imageView;
        public FrameLayout itemLayout;

        @SuppressLint("RestrictedApi")
        public TabViewHolder(@NonNull View itemView, int count) {
            super(itemView);

            titleStyle = App.instance.appComponent.fontManager().getStyle(FontManager.TextStyle.PAGER_TITLE);
            dimmedTitleStyle = App.instance.appComponent.fontManager().getStyle(FontManager.TextStyle.PAGER_TITLE_DIMMED);

            final int padding = ConfigurationManager.getPlayerSettings().f(ThemeConfig::getEdgeMargin).j(0);
            itemLayout = itemView.findViewById(R.id.itemHeaderHolder);

            // Up to four tabs split the full screen width: with 1080 pixels and 3 tabs, each tab
            // is 360 wide. With more tabs, each keeps its own width and gets edge-margin padding
            // on both sides. The count is fixed when the holder is made.
            if (count <= 4) {
                itemView.getLayoutParams().width = Resources.getSystem().getDisplayMetrics().widthPixels / count;
            } else {
                itemLayout.setPadding(padding, 0, padding, 0);
            }

            // The height is the title font size converted to pixels plus the edge margin above and
            // below.
            itemView.getLayoutParams().height = padding * 2 + DimensionUtils.toPixels(titleStyle.size);
            titleView = itemView.findViewById(R.id.titleHeaderView);
            imageView = itemView.findViewById(R.id.imageHeaderView);

            // Starts dimmed; bind applies the selected style where needed.
            DimensionUtils.applyTextStyle(titleView, dimmedTitleStyle);
        }
    }

    /**
     * Told the new position after the adapter has already updated.
     */
    public interface TabListener {
        void onTabSelected(int position);
    }
}
