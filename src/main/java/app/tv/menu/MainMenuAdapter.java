/*
 * Recycler adapter for the horizontal TV main menu. The constructor reads theme and remote
 * settings once: the theme's indicator color marks the selected row and, when age restrictions are
 * off, one parentalcontrols entry is dropped from the list passed in. MainMenuFragment moves
 * selectedIndex and notifies both the old and new rows, so each rebind refreshes the icon's
 * selected state and the title color. The view holder sizes rows from the theme and hides icons
 * when the theme turns them off.
 */
package app.tv.menu;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.MenuItem;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.share.DimensionUtils;

import h.a.t;

import java.util.List;

/**
 * Adapter to show menu items for Main Menu
 */

public class MainMenuAdapter extends RecyclerView.Adapter {
    /**
     * The same list object passed to the constructor, possibly with one item removed;
     * MainMenuFragment reads it by selectedIndex.
     */
    public List<MenuItem> items;
    /**
     * Highlighted row, starting at the first item; MainMenuFragment changes it and then calls
     * notifyItemChanged for the old and new positions.
     */
    public int selectedIndex = 0;
    public t<ThemeConfig> userState;
    public t<RemoteConfig> configState;
    /**
     * Theme indicator color, or -1 as a color int, opaque white, when the theme gives none.
     */
    public final int selectedColor;

    public MainMenuAdapter(List<MenuItem> items) {
        // Settings are read once here, so the indicator color and the parental-controls filtering
        // stay fixed for the adapter's life.
        userState = ConfigurationManager.getPlayerSettings();
        configState = ConfigurationManager.getSettingsObservable();
        selectedColor = userState.f(ThemeConfig::getMenuIndicatorColor).j(-1);

        // Ensure Parental Controls is removed if not enabled in config
        Boolean ageRestrictionsEnabled = configState.f(RemoteConfig::isAgeRestrictionsEnabled).j(false);
        // The caller's list is changed in place, and the loop stops after the first item whose
        // link contains parentalcontrols, so at most one entry is removed.
        if (!ageRestrictionsEnabled) {
            int i = 0;
            while (i < items.size()) {
                if (items.get(i).getLink().contains("parentalcontrols")) {
                    items.remove(i);
                    break;
                } else {
                    ++i;
                }
            }
        }
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        MenuViewHolder viewHolder = (MenuViewHolder) holder;
        // Only the highlighted row's icon is marked selected; rebinding any other row clears the
        // flag on its recycled holder.
        viewHolder.imageView.setSelected(p == this.selectedIndex);

        // Set Icon
        t icon = t.h(this.items.get(p).getIcon());
        // The icon is loaded only when the item has a non-null icon URL, which is read straight
        // from the wrapper's value.
        MenuIconConsumer iconConsumer = new MenuIconConsumer(viewHolder);
        Object iconUrl = icon.a;
        if (iconUrl != null) {
            iconConsumer.accept(iconUrl);
        }

        // Set Text
        viewHolder.titleView.setText(DimensionUtils.localizeText(App.instance.getApplicationContext(),
                this.items.get(p).getTitle()));
        // The selected title uses the theme indicator color, the others plain white.
        if (p == selectedIndex) {
            viewHolder.titleView.setTextColor(selectedColor);
        } else {
            viewHolder.titleView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent still
        // supplies its layout params.
        return new MenuViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tv_menu, parent, false));
    }

    /**
     * Theme sizing, icon visibility and font are applied once per created view, not on every bind.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public final boolean showArt;
        public final int imageHeight;
        public t<ThemeConfig> tileState;

        public MenuViewHolder(View view) {
            super(view);
            tileState = ConfigurationManager.getPlayerSettings();
            showArt = tileState.f(ThemeConfig::isLoginIconEnabled).j(Boolean.FALSE);
            // A theme without a row height gives 0; the layout's height is kept then.
            imageHeight = tileState.f(ThemeConfig::getMenuRowHeight).a(height -> height > 0).j(itemView.getLayoutParams().height);

            // Apply Menu Row Height
            itemView.getLayoutParams().height = imageHeight;

            imageView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.title);

            // If Menu Icon is not enabled, center the Title
            if (!showArt) {
                imageView.setVisibility(View.GONE);
                // Without an icon, the title drops its bottom alignment and is centered in the
                // row; the cast requires the title's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                titleView.setLayoutParams(params);
            }
            // The title font follows the shared secondary style.
            DimensionUtils.applyFont(titleView, App.instance.appComponent.getSharedPrefs().getSecondaryStyle());
        }
    }
}
