/*
 * Video suggestion screen built on VideoDetailFragment that adapts its buttons to the mode of the
 * hosting playback fragment. After the view is created, it finds the small countdown view and
 * shows or hides two control groups according to that mode. Four image buttons are wired to this
 * fragment as their click listener. Countdown text goes to both the regular and the small time
 * views, and a small rewind click toggles the active session's controls after the base handling.
 */
package app.ads.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.playback.ui.VideoPlaybackFragment;
import app.core.ui.player.VisibilityControls;
import app.share.DimensionUtils;
import app.share.UiHelper;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

public class VideoSuggestionFragment extends VideoDetailFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_suggestion, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The base setup runs first, and smallTimeView must be found before any countdown text
        // arrives, or setTimeText hits a null view.
        super.onViewCreated(view, savedInstanceState);
        // Both countdown views are written by setTimeText below.
        smallTimeView = view.findViewById(R.id.view_small_time);
        // Visibility is applied here from the mode at creation time and changes later only if
        // updateControlVisibility is called again.
        updateControlVisibility();
    }

    // Playback mode of the hosting playback fragment, 2 when hosted elsewhere.
    public final int getContainerIndex() {
        // getParentFragment is null when there is no parent, so instanceof fails and the fallback
        // mode 2 is returned.
        if (getParentFragment() instanceof VideoPlaybackFragment) {
            return ((VideoPlaybackFragment) getParentFragment()).playbackMode;
        } else {
            return 2;
        }
    }


    public void updateControlVisibility() {
        // Mode 0 shows only the primary controls, 1 hides both groups, and 2 to 4 show both; any
        // other value leaves visibility unchanged.
        switch (getContainerIndex()) {
            case 0: {
                setPrimaryControlsVisible(true);
                setSecondaryControlsVisible(false);
                break;
            }

            case 1: {
                setPrimaryControlsVisible(false);
                setSecondaryControlsVisible(false);
                break;
            }

            case 2:
            case 3:
            case 4:
                setPrimaryControlsVisible(true);
                setSecondaryControlsVisible(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void setupSubviews(final View controls) {
        // All four buttons share this fragment as click listener, so onClick tells them apart by
        // view id.
        setupButton(controls, R.id.view_continue_watching, R.drawable.button_play);
        setupButton(controls, R.id.view_small_rewind, R.drawable.rewind_button);
        setupButton(controls, R.id.view_rewind, R.drawable.rewind_button);
        setupButton(controls, R.id.btnHome, R.drawable.exit_button_left);
    }

    public final void setupButton(final View controls, final int resId, final int res) {
        // findViewById returns null when the id is not under the given view, and setImageResource
        // would then throw NullPointerException.
        final ImageView imageView = controls.findViewById(resId);
        imageView.setImageResource(res);
        imageView.setOnClickListener(this);
    }

    @Override
    public void configureImageContainer(final RoundRectLayout layout) {
        super.configureImageContainer(layout);
        // On compact displays in mode 0, the image container height becomes 170 dp converted to
        // pixels; otherwise the base size stays.
        if (App.instance.appComponent.getDisplaySettings().isCompact() && getContainerIndex() == 0) {
            layout.getLayoutParams().height = DimensionUtils.dpToPx(170f);
        }
    }

    @Override
    public void setTimeText(int seconds) {
        // Both time views show the same whole-second value; for example, 5 is displayed as "5".
        timeView.setText(String.valueOf(seconds));
        smallTimeView.setText(String.valueOf(seconds));

    }

    @Override
    public void onClick(View v) {
        // Base click handling runs for every button before the small rewind check.
        super.onClick(v);
        if (v.getId() == R.id.view_small_rewind) {
            h.a.t session = getActiveSession();
            ControllerHideConsumer consumer = ControllerHideConsumer.INSTANCE;
            Object controls = session.a;
            // The toggle is skipped when the session holds no controls.
            if (controls != null) {
                consumer.accept(controls);
            }
        }
    }

    /**
     * Small countdown text view, assigned in onViewCreated and null before it.
     */
    public TextView smallTimeView;

    /**
     * The primary controls: continue watching, rewind and home.
     */
    public final void setPrimaryControlsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so hidden controls take no layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        UiHelper.setChildVisibility(getView(), R.id.view_continue_watching, visibility);
        UiHelper.setChildVisibility(getView(), R.id.view_rewind, visibility);
        UiHelper.setChildVisibility(getView(), R.id.btnHome, visibility);
    }

    /**
     * The secondary controls: the small rewind button and the small countdown.
     */
    public final void setSecondaryControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        UiHelper.setChildVisibility(getView(), R.id.view_small_rewind, visibility);
        UiHelper.setChildVisibility(getView(), R.id.view_small_time, visibility);
    }

}
