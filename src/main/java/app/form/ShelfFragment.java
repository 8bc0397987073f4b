/*
 * Key-driven screen with left, center and right name lists, along with whatever views are in
 * focusables; focusIndex picks the current one. Up and down cycle through focusables via
 * setFocusIndex, which clears the old view's focusability and highlight and sets them on the new
 * one. Left and right move the selection inside a focused RecyclerView through its
 * SelectionControl adapter, then scroll to it. Loaded parts and synced indices are routed by
 * partIndex 0, 1 and 2 to the left, center and right lists.
 */
package app.form;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.ThemeConfig;
import app.cast.keys.KeyDispatcher;
import app.cast.keys.KeyHandler;
import app.tv.banner.SlideSmoothScroller;

public class ShelfFragment extends ProfileFragment implements KeyHandler {
    public RecyclerView leftList;
    public RecyclerView centerList;
    public RecyclerView rightList;
    public RecyclerView.LayoutManager leftLayoutManager;
    public RecyclerView.LayoutManager rightLayoutManager;
    public RecyclerView.LayoutManager centerLayoutManager;
    public NameSelectorAdapter leftAdapter;
    public NameSelectorAdapter centerAdapter;
    public NameSelectorAdapter rightAdapter;
    /**
     * Their order is the up and down order; it must not be empty, because onUp and onDown take a
     * remainder by its size.
     */
    public final List<View> focusables = new ArrayList<>();
    public final KeyDispatcher keyListener = new KeyDispatcher(this);
    /**
     * Index into focusables; it must be valid whenever setFocusIndex runs, since that method reads
     * the old view first.
     */
    public int focusIndex = 0;
    /**
     * Filled in onCreate from the theme's avatar thumb width.
     */
    public int avatarWidth;
    public TextView titleView;

    @Override
    public boolean onPlayPause(View v) {
        // Play/pause, long select, menu, audio track, captions, back and select are not handled
        // here and return false.
        return false;
    }

    @Override
    public boolean onLongSelect(View v) {
        return false;
    }

    @Override
    public boolean onMenu(View v) {
        return false;
    }

    @Override
    public boolean onAudioTrack(View v) {
        return false;
    }

    @Override
    public boolean onCaptions(View v) {
        return false;
    }

    @Override
    public boolean onBack(View v) {
        return false;
    }

    @Override
    public boolean onSelect(View v) {
        return false;
    }

    @Override
    public boolean onUp(View v) {
        // Java's % keeps the sign, so from index 0 this gives -1, which is mapped to the last
        // view: with 3 views the result is 2.
        int newIndex = (focusIndex -1) % focusables.size();
        setFocusIndex(newIndex < 0 ? focusables.size() -1 : newIndex);
        return true;
    }

    @Override
    public boolean onDown(View v) {
        // From the last index the remainder wraps to 0: with 3 views, (2 + 1) % 3 = 0.
        int newIndex = (focusIndex +1) % focusables.size();
        setFocusIndex(newIndex < 0 ? focusables.size() -1 : newIndex);
        return true;
    }

    @Override
    public boolean onLeft(View v) {
        // Only a RecyclerView reacts, and its adapter must implement SelectionControl.
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            SelectionControl sc = (SelectionControl) rv.getAdapter();
            // SelectionControl hides the implementation of the view holders behind the adapter.

            try {
                // An IllegalStateException from the move or the scroll is dropped, and the key
                // still counts as handled.
                if (sc.movePrevious()) {
                    scrollToPosition(rv, sc.getCurrentPosition());
                }
            }
            catch (IllegalStateException ise) {
                // ignore
            }
        }
        // Left and right always report the key as handled, even when nothing moved.
        return true;
    }

    @Override
    public boolean onRight(View v) {
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;

            SelectionControl sc = (SelectionControl) rv.getAdapter();

            // Scrolls only when the adapter reports that a move took place.
            if (sc.moveNext()) {
                scrollToPosition(rv, sc.getCurrentPosition());
            }
        }
        return true;
    }

    @Override
    public void onPartsLoaded(int partIndex, String[] parts) {
        // Copied into an ArrayList because Arrays.asList returns a fixed-size view backed by the
        // array. A partIndex other than 0–2 is ignored.
        ArrayList<String> partList = new ArrayList<>(Arrays.asList(parts));
        if (partIndex == 0) {
            leftAdapter.names = partList;
            leftAdapter.notifyDataSetChanged();
        }
        else if (partIndex == 1) {
            centerAdapter.names = partList;
            centerAdapter.notifyDataSetChanged();
        }
        else if (partIndex == 2) {
            rightAdapter.names = partList;
            rightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void applyPartNames(int partIndex, String title, String[] partNames) {
        // search for the title in the part names.
        int index = Arrays.binarySearch(partNames, title);

        // binarySearch assumes partNames is sorted ascending. A negative result means the title
        // was not found, and nothing is synced. Example: ["a","b","c"] with title "b" gives 1.
        if (index >= 0) {
            syncPartIndex(partIndex, index);
        }
    }

    @Override
    public void syncPartIndex(int partIndex, int index) {
        RecyclerView rv = null;

        if (partIndex == 0) {
            rv = leftList;
        }
        else if (partIndex == 1) {
            rv = centerList;
        }
        else if (partIndex == 2) {
            rv = rightList;
        }

        // An unknown partIndex leaves rv null, so nothing happens.
        if (rv != null) {
            NameSelectorAdapter adapter = (NameSelectorAdapter) rv.getAdapter();

            // The scroll target is read from selectedIndex only after selectIndex reports success.
            if (adapter.selectIndex(index)) {
                int nameIndex = adapter.selectedIndex;
                scrollToPosition(rv, nameIndex);
            }
        }
    }

    public final void setupRecycler(RecyclerView rv, RecyclerView.LayoutManager layoutManager, NameSelectorAdapter nameAdapter) {
        // Tells the RecyclerView that adapter changes do not change its own size.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(nameAdapter);
    }

    public final void setFocusIndex(int newIndex) {
        // The old view is turned off before focusIndex changes. When newIndex equals focusIndex,
        // the same view is turned off and then on again.
        View oldView = focusables.get(focusIndex);
        oldView.setFocusable(false);
        oldView.setFocusableInTouchMode(false);
        if (oldView instanceof RecyclerView) {
            SelectionControl adapter = (SelectionControl) ((RecyclerView)oldView).getAdapter();
            if (adapter != null) {
                adapter.setHighlighted(false);
            }
        }

        focusIndex = newIndex;

        View newView = focusables.get(newIndex);
        newView.setFocusable(true);
        newView.setFocusableInTouchMode(true);
        newView.requestFocus();
        if (newView instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) newView;
            SelectionControl ns = (SelectionControl) rv.getAdapter();

            ns.setHighlighted(true);
            // select the first position if nothing is selected yet
            if (ns.selectNextFromStart()) {
                scrollToPosition((RecyclerView) newView, ns.getCurrentPosition());
            }
        }
    }

    /**
     * The scroller is aimed at the position, and the work is posted to a Handler on the current
     * thread's looper. An IllegalArgumentException from building it is ignored.
     */
    public final void scrollToPosition(final RecyclerView v, final int position) {
        try {
            final SlideSmoothScroller scroller = new SlideSmoothScroller(getContext());
            RecyclerView.LayoutManager layoutManager = v.getLayoutManager();
            scroller.setTargetPosition(position);
            new Handler().post(new TargetRetryRunnable(layoutManager, scroller));
        }
        catch (IllegalArgumentException x) {
            // ignore
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        avatarWidth = (Integer) theme.f(ThemeConfig::getAvatarThumbWidth).j(0);

    }

    @Override
    public void onDestroyView() {
        // null out recycler adapters
        if (leftList != null) {
            // Detaching each adapter, before super.onDestroyView, lets the RecyclerView drop its
            // views and unregister from the adapter.
            leftList.setAdapter(null);
        }

        if (centerList != null) {
            centerList.setAdapter(null);
        }

        if (rightList != null) {
            rightList.setAdapter(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

}
