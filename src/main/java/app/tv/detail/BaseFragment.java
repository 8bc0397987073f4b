/*
 * Base fragment with shared helpers for a progress bar, keyboard hiding and the two settings
 * streams. onViewCreated looks up the progress bar by id and tints it, and showProgress and
 * hideProgress then toggle its visibility. dismissAndPostEvent pops the parent back stack when a
 * manager is available, and always posts a CredentialsStub on the default EventBus.
 */
package app.tv.detail;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.credentials.CredentialsStub;

import com.rcs.socialclub.tv.R;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment {
    public ProgressBar progressBar;
    public h.a.t<ThemeConfig> trackStream = ConfigurationManager.getPlayerSettings();
    public h.a.t<RemoteConfig> itemStream = ConfigurationManager.getSettingsObservable();

    public h.a.t<androidx.fragment.app.FragmentManager> getFragmentManagerStream() {
        // getParentFragmentManager throws when the fragment is not attached, so the static h.a.t.b
        // is returned instead in that case.
        return isAdded() ? h.a.t.g(getParentFragmentManager()) : (h.a.t<androidx.fragment.app.FragmentManager>) h.a.t.b;
    }

    public void hideKeyboard() {
        View currentFocus;
        InputMethodManager inputMethodManager;
        // Each lookup may come back null: no activity, no focused view, or no input service. Any
        // null ends the method without hiding anything.
        if (getActivity() != null && (currentFocus = getActivity().getCurrentFocus()) != null && (inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method")) != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void hideProgress() {
        View view = this.progressBar;
        if (view != null) {
            // A layout without the progress view makes both show and hide no-ops.
            view.setVisibility(View.GONE);
        }
    }

    public void dismissAndPostEvent() {
        h.a.t<androidx.fragment.app.FragmentManager> managerStream = getFragmentManagerStream();
        FragmentPopper popper = FragmentPopper.INSTANCE;
        Object manager = managerStream.a;
        // The back stack is popped only when a manager was obtained, but the event is posted
        // either way.
        if (manager != null) {
            popper.accept(manager);
        }
        EventBus.getDefault().post(new CredentialsStub());
    }

    public void showProgress() {
        View view = this.progressBar;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
        View view2 = this.progressBar;
        // LightingColorFilter multiplies by black and then adds white, so the spinner draws fully
        // white whatever its original color.
        if (view2 != null) {
            ((ProgressBar) view2).getIndeterminateDrawable().setColorFilter(new LightingColorFilter(Color.BLACK, Color.WHITE));
        }
    }
}
