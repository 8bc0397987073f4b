/*
 * Moves focus through a fixed, ordered list of views by index, and up and down keys cycle through
 * it. The constructor makes each view unfocusable and sends its key events to a shared
 * KeyDispatcher, whose FocusKeyHandler calls back into focusNext or setFocusIndex. setFocusIndex
 * records currentIndex, makes the chosen view focusable and requests focus on it. Focus gained
 * some other way is synced back through onFocusChanged.
 */
package app.cast.keys;

import android.view.View;
import android.widget.TextView;

import com.prinorix.ui.view.custom.CodesFieldLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;
import timber.log.Timber;

public class FocusManager {
    public final KeyDispatcher keyDispatcher = new KeyDispatcher(new FocusKeyHandler(this));
    public final List<View> views = new ArrayList();
    public int currentIndex = 0;

    public static class FocusKeyHandler extends NoOpKeyHandler {
        public final FocusManager focusManager;

        public FocusKeyHandler(FocusManager focusManager) {
            this.focusManager = focusManager;
        }

        @Override
        public boolean onDown(View view) {
            this.focusManager.focusNext();
            return true;
        }

        @Override
        public boolean onUp(View view) {
            FocusManager focusManager = this.focusManager;
            // With 4 views, index 2 goes to 1, and index 0 goes to 4 - 1 = 3.
            int i = focusManager.currentIndex;
            // Wraps around to the last view
            focusManager.setFocusIndex((i <= 0 ? focusManager.views.size() : i) - 1);
            return true;
        }
    }

    public FocusManager(Collection<? extends View> collection) {
        this.views.addAll(collection);
        for (View view : this.views) {
            // Views start unfocusable, so only the ones picked through setFocusIndex can take
            // focus.
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setOnFocusChangeListener(this::onFocusChanged);
            view.setOnKeyListener(this.keyDispatcher);
        }
    }

    /**
     * Builds a label for logging: the text of a TextView, the edit text's hint for a
     * CodesFieldLayout, and otherwise the class's simple name.
     */
    public static String describeView(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof CodesFieldLayout) {
            return ((CodesFieldLayout) view).getEditText().getHint().toString();
        }
        return view.getClass().getSimpleName();
    }

    public void onFocusChanged(View view, boolean z) {
        // Events for the view already at currentIndex are ignored, so focus requested by
        // setFocusIndex does not re-enter it.
        if (view == this.views.get(this.currentIndex)) {
            return;
        }
        Timber.d("onFocusChanged: %s", describeView(view));
        if (z) {
            int indexOf = this.views.indexOf(view);
            // A view that is not in the list gives -1 and is ignored.
            if (indexOf >= 0) {
                Timber.d("updated real focus to %1$d", Integer.valueOf(indexOf));
                setFocusIndex(indexOf);
            }
        }
    }

    public void setFocusIndex(int i) {
        // Out-of-range requests are logged and leave currentIndex unchanged.
        if (i < 0 || i >= this.views.size()) {
            Timber.w("requested focus to invalid view newIndex %s", Integer.valueOf(i));
            return;
        }
        this.currentIndex = i;
        View view = this.views.get(i);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        Timber.i("setting focus to '%1$s'[%2$d]", describeView(view), Integer.valueOf(i));
        // A CodesFieldLayout hands focus to its inner edit text.
        if (view instanceof CodesFieldLayout) {
            ((CodesFieldLayout) view).editText.requestFocus();
        } else {
            view.requestFocus();
        }
    }

    public void focusView(View view) {
        int indexOf = this.views.indexOf(view);
        if (indexOf >= 0) {
            setFocusIndex(indexOf);
            return;
        }
        throw new NoSuchElementException("view " + view + " was not found in focusable views list");
    }

    public void focusNext() {
        int i = this.currentIndex + 1;
        // With 3 views, index 2 wraps to 0.
        if (i >= this.views.size()) {
            i = 0;
        }
        setFocusIndex(i);
    }
}
