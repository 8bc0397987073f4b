/*
 * Adapts the shared parental-controls screen for key-driven navigation: it hides the volume
 * controls, colors the two remaining toggles with the theme color while focused, and groups them
 * in a FocusManager whose left and right keys flip the focused toggle. The theme color is read in
 * onCreate, so it exists before onCreateView hands this fragment to ToggleTextColorConsumer. The
 * focus group built in onCreateView is reset to its first toggle on every resume.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.rcs.socialclub.tv.R;

import app.cast.keys.FocusManager;
import app.config.ThemeConfig;

import e.p.a.a.i_2;

import h.a.k0.e2;
import h.a.k0.q2;

import java.util.Arrays;
import java.util.List;

public class ParentControlsFragment extends ParentControlsFragmentBase {
    public FocusManager toggleGroup;
    public int textColor;

    @Override
    public void setupExtraViews(View rootView) {
        // The base class looks these four views up just before calling this hook, so they are
        // already bound here; HideViewConsumer is passed in to set the seek bars and their labels
        // GONE.
        q2 extraViews = i_2.j0(new View[]{this.effectVolumeSeekBar, this.effectsVolumeLabel, this.musicVolumeSeekBar, this.musicVolumeLabel});
        ((e2.e_2) extraViews).a(HideViewConsumer.instance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when no theme color is available, and a color int of 0 is fully
        // transparent, so focused toggle text would then be invisible.
        this.textColor = ((Integer) this.trackStream.f(ThemeConfig::getAppColor).j(Integer.valueOf(0))).intValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: index 0 is the preschool-lock toggle, which onResume gives focus through
        // setFocusIndex(0).
        List toggles = Arrays.asList(new ToggleButton[]{this.parentControlToggle, this.parentControlRadioToggle});
        q2 toggleStream = i_2.z0(toggles);
        ((e2.e_2) toggleStream).a(new ToggleTextColorConsumer(this));
        this.toggleGroup = new FocusManager(toggles);
        this.toggleGroup.keyDispatcher.handler = new ToggleClickHandler(this.toggleGroup);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.toggleGroup.setFocusIndex(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tv_parent_controls;
    }

    public class ToggleClickHandler extends FocusManager.FocusKeyHandler {
        public ToggleClickHandler(FocusManager fm) {
            super(fm);
        }

        /**
         * Both horizontal keys flip the focused toggle instead of moving focus, so either
         * direction changes the setting, and its checked-change listener writes it to Prefs.
         */
        @Override
        public boolean onLeft(View view) {
            ((ToggleButton) view).toggle();
            return true;
        }

        @Override
        public boolean onRight(View view) {
            ((ToggleButton) view).toggle();
            return true;
        }
    }
}
