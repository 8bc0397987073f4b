/*
 * Builds the parental-controls settings screen shared by its subclasses: it inflates the subclass
 * layout, styles the labels and binds the preschool-lock and radio toggles to stored preferences,
 * whose listeners write every change straight back. The external-link and narration controls are
 * always hidden here, while the volume views are only looked up and left to setupExtraViews. Each
 * resume shows the radio row only when ShortCacheState reports data.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.share.Prefs;
import app.share.UiHelper;
import app.state.ShortCacheState;
import app.ui.rows.ScrollRowFragment;

public abstract class ParentControlsFragmentBase extends ScrollRowFragment {
    public ToggleButton toggleExternalLinks;
    public SeekBar effectVolumeSeekBar;
    public TextView effectsVolumeLabel;
    public TextView musicVolumeLabel;
    public SeekBar musicVolumeSeekBar;
    public TextView parentControlRadioText;
    public ToggleButton parentControlRadioToggle;
    public ToggleButton narrationToggle;
    public ToggleButton parentControlToggle;

    /**
     * Tolerates a null view so a layout missing one of these labels still works; otherwise it adds
     * a text shadow and applies the default style's typeface.
     */
    public void applyTypeface(TextView textView) {
        if (textView != null) {
            UiHelper.addTextShadow(textView);
            textView.setTypeface(App.instance.appComponent.fontProvider().getDefaultStyle().typeface);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        this.title = getString(R.string.parental_controls);
        bindToolBar(rootView);
        applyTypeface((TextView) rootView.findViewById(R.id.text_parent_control));
        applyTypeface((TextView) rootView.findViewById(R.id.disableNarration));
        TextView parentControlRadioText = (TextView) rootView.findViewById(R.id.text_parent_control_radio);
        this.parentControlRadioText = parentControlRadioText;
        applyTypeface(parentControlRadioText);
        this.parentControlToggle = (ToggleButton) rootView.findViewById(R.id.toggleButtonParentControl);
        // Only an exact "YES" turns the lock on; any other stored value, or null, leaves it off.
        this.parentControlToggle.setChecked("YES".equals(Prefs.getString("preschoolLock")));
        // The listener is attached after setChecked, so restoring the saved state does not write
        // the same value back to Prefs.
        this.parentControlToggle.setOnCheckedChangeListener(PreschoolLockListener.instance);
        this.toggleExternalLinks = (ToggleButton) rootView.findViewById(R.id.toggle_disable_external_links);
        TextView textView = (TextView) rootView.findViewById(R.id.txt_disable_external_links);
        this.toggleExternalLinks.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        this.parentControlRadioToggle = (ToggleButton) rootView.findViewById(R.id.toggleButtonParentControlRadio);
        // Unlike the lock, the radio setting defaults to on: a missing "disabled_radio" value
        // reads as "YES". The listener is attached afterwards for the same reason as above.
        this.parentControlRadioToggle.setChecked("YES".equals(Prefs.getStringOr("disabled_radio", "YES")));
        this.parentControlRadioToggle.setOnCheckedChangeListener(DisabledRadioListener.instance);
        this.narrationToggle = (ToggleButton) rootView.findViewById(R.id.toggleNarration);
        View narrationText = rootView.findViewById(R.id.disableNarration);
        narrationText.setVisibility(View.GONE);
        this.narrationToggle.setVisibility(View.GONE);
        // These four fields must be set before setupExtraViews runs below, because subclasses act
        // on them there.
        this.effectVolumeSeekBar = (SeekBar) rootView.findViewById(R.id.effect_volume_seek_bar);
        this.effectsVolumeLabel = (TextView) rootView.findViewById(R.id.tvEffectsVolume);
        this.musicVolumeLabel = (TextView) rootView.findViewById(R.id.tvMusicVolume);
        this.musicVolumeSeekBar = (SeekBar) rootView.findViewById(R.id.music_volume_seek_bar);
        // Called last, once every field is bound, so an override can use any of them.
        setupExtraViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume rather than once at creation, so the radio row follows the
        // current cache state. When hasData is true, both the label and the toggle are shown;
        // otherwise both are hidden.
        if (ShortCacheState.INSTANCE.hasData) {
            this.parentControlRadioText.setVisibility(View.VISIBLE);
            this.parentControlRadioToggle.setVisibility(View.VISIBLE);
            return;
        }
        this.parentControlRadioText.setVisibility(View.GONE);
        this.parentControlRadioToggle.setVisibility(View.GONE);
    }

    /**
     * Supplies the layout inflated in onCreateView; it must contain every id looked up there that
     * is dereferenced without a null check.
     */
    public abstract int getLayoutId();

    /**
     * Hook for subclass-specific changes, called once per view creation with the inflated root
     * after all fields are bound.
     */
    public abstract void setupExtraViews(View rootView);
}
