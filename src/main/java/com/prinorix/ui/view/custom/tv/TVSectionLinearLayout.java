/*
 * Makes a vertical list of children move one step per D-pad press under its own control.
 * selectedItem and firstItem mark the current child and the lowest index that can be selected. Up
 * and down skip GONE children, animate scrollY so the chosen child sits headerItemHeight below the
 * top, and move focus to that child. The container consumes both key presses itself. Going up from
 * firstItem, or from the top visible child, calls NavigationListener.onFirstItemUp. MENU opens the
 * "tools" route only when the listener is a TVSectionFragment.
 */
package com.prinorix.ui.view.custom.tv;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.deeplink.RouteController;
import app.tv.detail.TVSectionFragment;
import timber.log.Timber;

public class TVSectionLinearLayout extends LinearLayout {

    public NavigationListener navigationListener;
    /**
     * The index of the focused child. The setters assign it with no bounds check, and a range
     * check happens only in updateSelectedItemPosition.
     */
    public int selectedItem = 0;
    public int firstItem = 0;
    public int headerItemHeight;
    /**
     * With the default 0 the scroll animation jumps straight to its target.
     */
    public int scrollDuration = 0;

    public TVSectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Re-applies the current selection, for example after children change. It does nothing unless
     * this view or a child has focus. If the index is out of range it only logs.
     */
    public void updateSelectedItemPosition() {
        Timber.d("updateSelectedItemPosition");
        if (!hasFocus()) {
            return;
        }
        if (selectedItem < firstItem || selectedItem >= getChildCount()) {
            Timber.w("wrong selected item: %d first item %d", selectedItem, firstItem);
        } else {
            final View itemView = this.getChildAt(selectedItem);
            // Example: a child at y = 600 with headerItemHeight 120 scrolls to 480. Focus is
            // requested right after the animation starts.
            ObjectAnimator.ofInt(this, "scrollY", new int[]{(int) itemView.getY() - headerItemHeight}).setDuration(scrollDuration).start();
            itemView.requestFocus();
            Timber.d("selectedItem: %d", selectedItem);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int action = event.getAction();
        final int keyCode = event.getKeyCode();
        // Only key-down is handled, so the matching key-up events go to the default dispatch.
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                Timber.d("Key DPAD UP");
                if (selectedItem > firstItem) {
                    final int previousItem = selectedItem;
                    selectedItem--;
                    View itemView = this.getChildAt(selectedItem);
                    // Steps further up past any children that are GONE; with none visible above,
                    // the selection stays and leaving the list goes to the listener as from the
                    // first item.
                    while (itemView.getVisibility() == View.GONE) {
                        // Trace with firstItem 1, selectedItem 3, and children 2 and 1 both GONE.
                        // The loop steps to 2, then to 1. At 1 it restores 3 and calls
                        // onFirstItemUp.
                        if (selectedItem <= firstItem) {
                            selectedItem = previousItem;
                            if (navigationListener != null) {
                                navigationListener.onFirstItemUp();
                            }
                            return true;
                        }
                        selectedItem--;
                        itemView = this.getChildAt(selectedItem);
                    }
                    ObjectAnimator.ofInt(this, "scrollY", new int[]{(int) itemView.getY() - headerItemHeight}).setDuration(scrollDuration).start();
                    itemView.requestFocus();
                } else if (firstItem != firstItem - 1) {
                    // Only a selection exactly at firstItem notifies the listener. A selection
                    // below firstItem consumes the key and does nothing.
                    if (selectedItem == firstItem) {
                        if (navigationListener != null) {
                            navigationListener.onFirstItemUp();
                        }
                    }
                }
                // UP is always consumed here, so the framework's own focus search never runs for
                // it.
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                Timber.d("Key DPAD DOWN");
                if (selectedItem < this.getChildCount() - 1) {
                    /* only process if there are visible children to go to */
                    boolean hasVisibleChildren = false;
                    // This scan first proves that a visible child exists, so the loop below stops
                    // before it runs past the last child.
                    for (int i = selectedItem + 1; i < this.getChildCount(); i++) {
                        View view = this.getChildAt(i);
                        if (view.getVisibility() != View.GONE) {
                            hasVisibleChildren = true;
                            break;
                        }
                    }
                    if (hasVisibleChildren) {
                        selectedItem++;
                        View v = this.getChildAt(selectedItem);
                        // Example: selectedItem 1, child 2 GONE and child 3 visible leads to
                        // selectedItem 3.
                        while (v.getVisibility() == View.GONE) {
                            Timber.d("selected item: " + selectedItem + " count: " + this.getChildCount());
                            selectedItem++;
                            v = getChildAt(selectedItem);
                        }
                        ObjectAnimator.ofInt(this, "scrollY", new int[]{(int) v.getY() - headerItemHeight}).setDuration(scrollDuration).start();
                        v.requestFocus();
                    }
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                // MENU opens "tools" only when the listener is a TVSectionFragment; any other MENU
                // press goes to the default handling.
                if (navigationListener != null && navigationListener instanceof TVSectionFragment) {
                    Timber.d("Key MENU");
                    RouteController.routeNav("tools");
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is cleared on detach, so this view no longer holds a reference to it
        // afterwards.
        navigationListener = null;
    }

    @Override
    public void onViewAdded(View iv) {
        super.onViewAdded(iv);
        // A child that lands at the selected index takes focus. The request is posted so that it
        // runs after the add has finished.
        if (this.indexOfChild(iv) == selectedItem)
            iv.post(iv::requestFocus);
    }

    public void setFirstItem(int first) {
        firstItem = first;
    }

    public void setSelectedItem(int selected) {
        selectedItem = selected;
    }

    public void setHeaderItemHeight(int height) {
        headerItemHeight = height;
    }

    public void setNavigationListener(NavigationListener listener) {
        this.navigationListener = listener;
    }

    public interface NavigationListener {
        void onFirstItemUp();
    }
}
