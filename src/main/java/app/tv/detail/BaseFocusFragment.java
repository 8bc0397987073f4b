/*
 * Key and focus handling for a fragment whose adapter keeps one selected position. Left and right
 * keys move that selection by one row through SelectPreviousMapper and NextItemMapper. The select
 * key resolves the selected ContentItem and passes it to ContentSelectConsumer. onCreate builds
 * the smooth scroller, and it must run before updateSelection or DeferredRequestFocus touches that
 * scroller. onViewCreated makes the root view focusable and routes its key events through
 * keyListener to the on* methods here.
 */
package app.tv.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.prinorix.app.App;

import app.cast.keys.KeyDispatcher;
import app.cast.keys.KeyHandler;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.tv.banner.SlideSmoothScroller;
import app.ui.browse.BaseItemsFragment;
import app.content.rows.SingleSelectAdapter;
import timber.log.Timber;

/**
 * Fragment that adds Item selection to RecyclerView
 */

public abstract class BaseFocusFragment extends BaseItemsFragment implements KeyHandler {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in onCreate from the theme's isBannerEnabled value, the same flag TVSectionFragment
     * stores in showBanner.
     */
    public boolean playbackEnabled;
    /**
     * Created in onCreate as a SlideSmoothScroller; updateSelection sets its target position and
     * DeferredRequestFocus starts it on the layout manager.
     */
    public androidx.recyclerview.widget.LinearSmoothScroller presenter;
    /**
     * Bound to this fragment as its KeyHandler and installed in onViewCreated as the root view's
     * key listener.
     */
    public final KeyDispatcher keyListener = new KeyDispatcher(this);

    @Override
    public boolean onSelect(final View view) {
        // The adapter is run through LinearItemFilter, ToFocusMapper, getSelectedItem and
        // NotAvailableFilter; ContentSelectConsumer receives the item only when field a of the
        // result is non-null.
        h.a.t selected = h.a.t.h(adapter)
                .a((h.a.j0.n_2<app.content.rows.ItemListAdapter>) LinearItemFilter.INSTANCE)
                .f(ToFocusMapper.INSTANCE)
                .f(SingleSelectAdapter::getSelectedItem)
                .a(new NotAvailableFilter(this));
        ContentSelectConsumer consumer = new ContentSelectConsumer(this);
        Object item = selected.a;
        if (item != null) {
            consumer.accept((ContentItem) item);
        }
        // Returns true even when no item was passed on.
        return true;
    }

    @Override
    public boolean onLongSelect(final View view) {
        // Returns false here, as up, down, back and the media and menu keys below also do, while
        // select, left and right return true.
        return false;
    }

    @Override
    public boolean onLeft(final View view) {
        // SelectPreviousMapper returns true only after it has moved the selection back one row,
        // and ReadyStatePredicate accepts only true. A present result refreshes the selection;
        // otherwise LoadTask runs, for example when the selection is already at position 0.
        h.a.t moved = currentItemOptional()
                .f(SelectPreviousMapper.INSTANCE)
                .a(ReadyStatePredicate.INSTANCE);
        SelectionRefreshConsumer refreshConsumer = new SelectionRefreshConsumer(this);
        LoadTask loadTask = new LoadTask(this);
        Object value = moved.a;
        if (value != null) {
            refreshConsumer.accept((Boolean) value);
        } else {
            loadTask.run();
        }
        return true;
    }

    @Override
    public boolean onUp(final View view) {
        return false;
    }

    @Override
    public boolean onRight(final View view) {
        // NextItemMapper returns true only after it has advanced the selection. A present result
        // goes to ReloadConsumer, and nothing else runs otherwise, so at the last row the key is
        // consumed with no effect.
        h.a.t moved = currentItemOptional()
                .f(NextItemMapper.INSTANCE)
                .a(TruthyPredicate.INSTANCE);
        ReloadConsumer reloadConsumer = new ReloadConsumer(this);
        Object value = moved.a;
        if (value != null) {
            reloadConsumer.accept((Boolean) value);
        }
        return true;
    }

    @Override
    public boolean onDown(final View view) {
        return false;
    }

    @Override
    public boolean onBack(final View view) {
        return false;
    }

    @Override
    public boolean onPlayPause(final View view) {
        return false;
    }

    @Override
    public boolean onMenu(final View view) {
        return false;
    }

    @Override
    public boolean onAudioTrack(final View view) {
        return false;
    }

    @Override
    public boolean onCaptions(final View view) {
        return false;
    }

    /**
     * FragmentSelectionMapper ignores its argument and casts this fragment's adapter, so the
     * adapter must be a SingleSelectAdapter or this throws ClassCastException.
     */
    public final h.a.t<SingleSelectAdapter> currentItemOptional() {
        return h.a.t.h(adapter)
                .f(new FragmentSelectionMapper(this));
    }

    public void onFocusChanged(boolean hasFocus) {
        Timber.d("onFocusChanged: " + hasFocus + " " + this);
        SelectedViewUpdater updater = new SelectedViewUpdater(this, hasFocus);
        // SelectedViewUpdater gets hasFocus and the selectable adapter, and is skipped when field
        // a is null.
        SingleSelectAdapter selectable = currentItemOptional().a;
        if (selectable != null) {
            updater.accept(selectable);
        }
    }

    public abstract void setupRows();

    public final void updateSelection() {
        // The scroller is retargeted only when a selected position is present; the post and
        // setupRows still run in either case.
        Object position = currentItemOptional().f(SingleSelectAdapter::getSelectedPosition).a;
        if (position != null) {
            presenter.setTargetPosition((Integer) position);
        }
        // Posting defers startSmoothScroll to a later turn of the main thread's queue, after the
        // target has been set above.
        recyclerView.post(new DeferredRequestFocus(this));
        setupRows();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playbackEnabled = themeConfig.f(ThemeConfig::isBannerEnabled).j(false);
        // Needs to run before updateSelection or DeferredRequestFocus, which both dereference
        // presenter.
        presenter = new SlideSmoothScroller(getContext());
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setFocusable(true);
        view.setOnKeyListener(keyListener);
        view.setOnFocusChangeListener(new FocusChangeListener(this));
        // Passing getViewLifecycleOwner instead of the fragment ties the ItemReplacer subscription
        // to the view's lifecycle.
        App.instance.managers.nowPlaying().currentItemData().observe(getViewLifecycleOwner(), new ItemReplacer(this));
    }
}
