/*
 * Drives remote-key navigation over the form's focusableViews, using focusIndex to mark the
 * current field. Down, up and the IME next action wrap that index and pass it to moveFocus.
 * moveFocus turns off focusability on the old view, makes the new view focusable, requests focus
 * on it and hides the soft keyboard for fields that cannot be edited. Focus changes that moveFocus
 * did not make are caught by onChildFocusChanged and folded back into focusIndex. onStart chooses
 * the first field from the form data.
 */
package app.form;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.prinorix.ui.view.custom.CodesFieldLayout;

import app.ui.widgets.FocusableFieldLayout;
import app.share.DimensionUtils;

import h.a.k0.e2;
import h.a.t;



import app.cast.keys.KeyDispatcher;
import app.cast.keys.NoOpKeyHandler;
import timber.log.Timber;

public class FormFragment extends AbstractFormFragment {


    public class FormKeyHandler extends NoOpKeyHandler {
        @Override
        public boolean onDown(View view) {
            moveFocusNext();
            return true;
        }

        @Override
        public boolean onUp(View view) {
            // Wraps backwards: with 4 views and focusIndex 0 (or -1), newIndex becomes 3.
            int newIndex = focusIndex > 0 ? focusIndex -1 : focusableViews.size() -1;
            Timber.d("updated focusIndex to %1$d", newIndex);
            moveFocusTo(FormFragment.this, newIndex);
            return true;
        }

        @Override
        public boolean onSelect(View view) {
            // get the focused view by focusIndex, show the keyboard if it's an editable field layout.
            View focusedView = focusIndex >= 0 ? focusableViews.get(focusIndex) : null;

            // FocusableFieldPredicate passes only editable CodesFieldLayouts, which is what
            // FocusApplyFunction's cast depends on.
            return (Boolean) t.h(focusedView)
                .a(FocusableFieldPredicate.INSTANCE)
                .f(new FocusApplyFunction(this))
                .j(Boolean.FALSE);
        }

        FormFragment getFragment() {
            return FormFragment.this;
        }
    }


    /**
     * Attached to the root view in onViewCreated; its FormKeyHandler is an inner instance tied to
     * this fragment.
     */
    public final KeyDispatcher keyListener = new KeyDispatcher(new FormKeyHandler());

    @Override
    public CodesFieldLayout createFieldLayout() {
        FocusableFieldLayout fieldLayout = new FocusableFieldLayout(getActivity());
        fieldLayout.setFocusParameters(DimensionUtils.parseColor("#fff"));
        return fieldLayout;
    }


    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returning true marks the editor action as consumed. Previous only hides the keyboard
        // rather than moving back; any other action returns false and is left to default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_PREVIOUS:
                DimensionUtils.hideKeyboard(textView);
                return true;
            case EditorInfo.IME_ACTION_NEXT:
                moveFocusNext();
                return true;
            default:
                return false;
        }
    }


    @Override
    public void applyViewStyle(View view) {
        // Views start out not focusable, so moveFocus is what grants focusability to the current
        // one; their focus events go to onChildFocusChanged.
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onChildFocusChanged(FormFragment.this, v, hasFocus);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // startAuthenticated takes priority over start, and each is used only when it is a valid
        // index into fieldLayouts. If indexOf returns -1, moveFocus takes its invalid-index
        // branch.
        if (fieldLayouts != null) {
            CodesFieldLayout newFocus = null;
            // determine the index for focus
            if (formData.getStartAuthenticated() != null && fieldLayouts.size() > formData.getStartAuthenticated()) {
                newFocus = fieldLayouts.get(formData.getStartAuthenticated());
            }
            else if (formData.getStart() != null && fieldLayouts.size() > formData.getStart()) {
                newFocus = fieldLayouts.get(formData.getStart());
            }

            if (newFocus != null) {
                int newIndex = focusableViews.indexOf(newFocus);
                moveFocus(newIndex);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Timber.d("added %1$d focusable views", focusableViews.size());
        view.setOnKeyListener(keyListener);
        ((e2.e_2) e.p.a.a.i_2.z0(focusableViews)).a(new KeyListenerConsumer(this));
    }

    public final void moveFocusNext() {
        // Wraps forward: with 3 views and focusIndex 2, newIndex becomes 0.
        int newIndex = focusIndex + 1 < focusableViews.size() ? focusIndex + 1 : 0;
        Timber.d("updated focusIndex to %1$d", newIndex);
        moveFocus(newIndex);
    }

    /**
     * focusIndex must be a valid index when this runs, because both blocks read
     * focusableViews.get(focusIndex) before it changes. If newIndex equals focusIndex, the view
     * keeps its focusability.
     */
    private void moveFocus(final int newIndex) {
        if (newIndex != focusIndex) {
            View oldView = focusableViews.get(focusIndex);
            oldView.setFocusable(false);
        }

        if (newIndex >= 0 && newIndex < focusableViews.size()) {
            // Captured before focusIndex changes, so the else branch can tell whether the field
            // being left was a CodesFieldLayout.
            View oldView = focusableViews.get(focusIndex);
            focusIndex = newIndex;
            View view = focusableViews.get(focusIndex);

            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            Timber.d("setting focus to '%1$s'[%2$d]", getViewLabel(view), newIndex);
            if (view instanceof CodesFieldLayout) {
                CodesFieldLayout layout = (CodesFieldLayout) view;
                // Focus goes to the inner edit text rather than to the layout itself.
                layout.editText.requestFocus();

                // A read-only field gets focus but no keyboard; any open soft input is closed.
                if (!layout.editable) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            else {
                // hide keyboard in case it was previously shown
                if (oldView instanceof CodesFieldLayout)
                    imm.hideSoftInputFromWindow(oldView.getWindowToken(), 0);

                // request focus anyway
                view.requestFocus();
            }
        }
        else {
            Timber.w("requested focus to invalid view newIndex %s", newIndex);
        }
    }


    /**
     * Static route into the private moveFocus, used by FormKeyHandler.onUp.
     */
    public static void moveFocusTo(FormFragment fragment, int index) {
        fragment.moveFocus(index);
    }

    public static void onChildFocusChanged(FormFragment form, View view, boolean hasFocus) {
        // moveFocus updates focusIndex before it requests focus, so the event for the view it just
        // focused is skipped here and not handled twice.
        if (view != form.focusableViews.get(form.focusIndex)) {
            // TODO just for diagnostics
            Timber.d("onFocusChanged: %s", form.getViewLabel(view));

            // update our focusIndex if we get a focus change event not set by us
            if (hasFocus) {
                // Views outside focusableViews give -1 and are ignored.
                int existing = form.focusableViews.indexOf(view);

                if (existing >= 0) {
                    Timber.d("updated real focus to %1$d", existing);
                    form.moveFocus(existing);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.rcs.socialclub.tv.R.layout.fragment_form_tv;
    }


}
