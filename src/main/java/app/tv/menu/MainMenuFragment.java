/*
 * TV main menu overlay showing a horizontal list of menu items; key events on the list go through
 * a KeyDispatcher to this fragment's KeyHandler methods. onViewCreated builds the items from
 * ConfigurationManager banners plus a leading login or logout entry, hands them to MainMenuAdapter
 * and takes focus. Left and right move the adapter's selectedIndex within bounds and select routes
 * to that item's link. Up, down and menu on the "amazon" platform dismiss the menu, while back,
 * and menu elsewhere, ask for exit confirmation; the remaining keys return false and are not
 * consumed.
 */
package app.tv.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import androidx.appcompat.app.AlertDialog;

import app.content.config.ConfigurationManager;
import app.config.MenuItem;
import app.config.ThemeConfig;
import app.deeplink.RouteController;
import app.cast.keys.KeyDispatcher;
import app.cast.keys.KeyHandler;
import app.share.DialogFocusListener;
import app.share.DimensionUtils;
import app.state.UserState;
import app.tv.detail.BaseDetailFragment;

import h.a.t;

import java.util.List;
import timber.log.Timber;


public class MainMenuFragment extends BaseDetailFragment implements KeyHandler {
    // Not a compile-time constant; ExitConfirmListener reads it
    public static final int INIT_MARKER;
    public RecyclerView recyclerView;
    public MainMenuAdapter adapter;
    /**
     * Initial value only; onViewCreated replaces it with the theme color or the parsed fallback.
     */
    public int backgroundColor = -0x78000000;
    /**
     * Theme settings read when the fragment is created; they supply the menu background color.
     */
    public t<ThemeConfig> settingsState = ConfigurationManager.getPlayerSettings();
    /**
     * Single dispatcher bound to this fragment, installed as the list's key listener in
     * onViewCreated.
     */
    public final KeyDispatcher keyListener = new KeyDispatcher(this);

    static {
        INIT_MARKER = 0;
    }

    @Override
    public boolean onUp(View view) {
        // Up dismisses the menu and reports the key as handled.
        dismissAndPostEvent();
        return true;
    }

    @Override
    public boolean onMenu(View view) {
        // Case-insensitive match, so "Amazon" and "amazon" both dismiss; any other or null
        // platform shows the exit dialog of onBack.
        String platform = App.instance.appComponent.getCacheManager().getConfiguration().getDevice().getPlatform();
        if (platform != null && platform.equalsIgnoreCase("amazon")) {
            dismissAndPostEvent();
            return true;
        } else { //behave as "onBack"
            onBack(view);
            return true;
        }
    }

    @Override
    public boolean onSelect(View view) {
        // Opening the item at selectedIndex clears focus and makes the list unfocusable first,
        // then dismisses the menu, and only then routes the item's link.
        Timber.d("openItem: %s", this.adapter.items.get(this.adapter.selectedIndex));
        recyclerView.clearFocus();
        recyclerView.setFocusable(false);

        dismissAndPostEvent();
        RouteController.routeString(this.adapter.items.get(this.adapter.selectedIndex).getLink());
        return true;
    }

    @Override
    public boolean onLeft(View view) {
        MainMenuAdapter adapter = this.adapter;
        // Moves the selection one step left and stops at 0; from index 2 the new index is 1 and
        // rows 1 and 2 both rebind, so one gains the highlight and the other loses it.
        final int oldIndex = adapter.selectedIndex;
        if (adapter.selectedIndex > 0) {
            final int newIndex = --adapter.selectedIndex;
            adapter.notifyItemChanged(newIndex);
            adapter.notifyItemChanged(oldIndex);
        }
        // Scrolls even when the index did not change, which keeps the selected row in view.
        recyclerView.smoothScrollToPosition(this.adapter.selectedIndex);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_main_menu, container, false);
    }

    @Override
    public void onDestroyView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Detaching the adapter drops its holders when the view is torn down; the null check
            // covers a view that was never created.
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Focus returns to the list whenever the fragment is shown again, so remote keys reach it.
        if (!hidden) {
            ViewGroup viewGroup = recyclerView;
            if (viewGroup != null) {
                viewGroup.requestFocus();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView backAgain = view.findViewById(R.id.backAgain);
        String platform = App.instance.appComponent.getCacheManager().getConfiguration().getDevice().getPlatform();
        // Exact, case-sensitive match on "tcl" picks the return-key hint; every other or null
        // platform gets the menu-key hint.
        if (platform != null && "tcl".equals(platform)) {
            backAgain.setText(R.string.press_return_to_exit);
        } else {
            backAgain.setText(R.string.press_menu_exit);
        }

        // Show the app version
        final TextView versionTextView = requireView().findViewById(R.id.versionView);
        versionTextView.setTypeface(App.instance.appComponent.getSharedPrefs().getPrimaryStyle().typeface);
        versionTextView.setTextSize(App.instance.appComponent.getSharedPrefs().getPrimaryStyle().size);
        // The build number is a fixed value in code, formatted into the build_version string.
        versionTextView.setText(String.format(getString(R.string.build_version), 14702));
        DimensionUtils.applyFont(backAgain, App.instance.appComponent.getSharedPrefs().getPrimaryStyle());

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // The login or logout entry goes to index 0 of the banners list, so the initial
        // selectedIndex 0 starts on it.
        List<MenuItem> items = ConfigurationManager.getBanners();
        if (UserState.isLoggedIn()) {
            items.add(0, new MenuItem("feature_logout_tvos", getString(R.string.logout),
                    RouteController.buildNavUrl("logout"), null));
        } else {
            items.add(0, new MenuItem("feature_authenticate_tvos", getString(R.string.login_register),
                    RouteController.buildNavUrl("loginregister"), null));
        }

        // While being constructed, the adapter may remove a parental-controls entry from this same
        // list.
        recyclerView.setAdapter(this.adapter = new MainMenuAdapter(items));
        recyclerView.setFocusable(true);
        // The list takes focus right away so its key listener receives remote events.
        recyclerView.requestFocus();

        // Background comes from the theme, else from the fallback string parsed by DimensionUtils.
        backgroundColor = settingsState.f(ThemeConfig::getMenuBackgroundColor)
                .j(DimensionUtils.parseColor("#00000088"));
        view.setBackgroundColor(backgroundColor);
        recyclerView.setOnKeyListener(keyListener);
    }

    @Override
    public boolean onBack(View view) {
        // Back opens a confirmation dialog: Exit routes to closeapp through ExitConfirmListener,
        // Cancel only closes the dialog, and the key counts as handled either way.
        Context context = getActivity();
        ExitConfirmListener exitConfirmListener = ExitConfirmListener.INSTANCE;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.confirm_exit);
        builder.setTitle(R.string.hey);
        builder.setPositiveButton(R.string.exit, exitConfirmListener);
        builder.setNegativeButton(R.string.cancel, null);

        Dialog dialog = builder.create();
        dialog.setOnShowListener(DialogFocusListener.INSTANCE);
        dialog.show();
        return true;
    }

    @Override
    public boolean onRight(View view) {
        MainMenuAdapter adapter = this.adapter;
        final int oldIndex = adapter.selectedIndex;
        // Mirror of onLeft that stops at getItemCount() - 1; with 5 items, index 4 stays 4.
        if (adapter.selectedIndex < adapter.getItemCount() - 1) {
            final int newIndex = ++adapter.selectedIndex;
            adapter.notifyItemChanged(newIndex);
            adapter.notifyItemChanged(oldIndex);
        }
        recyclerView.smoothScrollToPosition(this.adapter.selectedIndex);
        return true;
    }

    @Override
    public boolean onDown(View view) {
        dismissAndPostEvent();
        return true;
    }

    @Override
    public boolean onPlayPause(View view) {
        // The remaining keys return false so they are passed on rather than consumed.
        return false;
    }

    @Override
    public boolean onLongSelect(View view) {
        return false;
    }

    @Override
    public boolean onAudioTrack(View view) {
        return false;
    }

    @Override
    public boolean onCaptions(View view) {
        return false;
    }
}
