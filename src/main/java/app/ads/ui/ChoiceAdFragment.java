/*
 * Inflates the choice layout and gives both choice views focus padding and a click handler. When a
 * session is attached, it fills each view with a teaser image and title, but only if the cue's
 * first package is an OpVideoCue. A click releases the session's current playback, narrows the cue
 * to the chosen child video and asks the session to sync its phase, so playback moves on to that
 * video.
 */
package app.ads.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import ads.cue.OpVideoCue;
import ads.cue.VideoAd;
import app.core.ui.player.PlaybackControls;
import app.cue.model.Cue;

/**
 * An opt-in video ad: the two videos on offer, each shown by its teaser. Choosing one plays it;
 * when the session's countdown ends without a choice, the first one plays.
 */
public class ChoiceAdFragment extends BaseAdFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Indexes 0 and 1 are the choice numbers passed to choose and applyChildVideoCue. Both ids
     * must exist in the layout, because the loop below sets listeners on each view.
     */
    public final View[] choiceViews = new View[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad_choice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view.findViewById(R.id.rlTitle);
        choiceViews[0] = view.findViewById(R.id.adChoice1);
        choiceViews[1] = view.findViewById(R.id.adChoice2);
        for (int index = 0; index < choiceViews.length; index++) {
            // Copied into a final local so each click listener captures its own index.
            final int choice = index;
            choiceViews[index].setOnFocusChangeListener(new FocusPaddingListener(this));
            choiceViews[index].setOnClickListener(v -> choose(choice));
        }
    }

    @Override
    public void showAdContent() {
        PlaybackControls controls = getControls().a;
        // With no session or no view there is nothing to bind. The base class's onSessionAttached
        // calls this again when a session arrives.
        if (controls == null || getView() == null) {
            return;
        }
        ResumeProgressConsumer.INSTANCE.accept(controls);
        Cue cue = controls.getCue();
        // Only an OpVideoCue first package offers two videos. Any other cue leaves the choice
        // views unbound, but the controls are still shown.
        if (cue != null && !cue.getPackages().isEmpty() && cue.getPackages().get(0) instanceof OpVideoCue) {
            OpVideoCue opVideoCue = (OpVideoCue) cue.getPackages().get(0);
            bindChoice(choiceViews[0], opVideoCue.getItem());
            bindChoice(choiceViews[1], opVideoCue.getSecondPackage());
            // Focus starts on the first choice, so remote navigation begins there.
            choiceViews[0].requestFocus();
        }
        controls.show();
    }

    public final void bindChoice(View choiceView, VideoAd video) {
        ImageView image = choiceView.findViewById(R.id.adChoiceImage);
        TextView title = choiceView.findViewById(R.id.adChoiceTitle);
        App.instance.appComponent.getImageLoader().loadPlaceholder(video.getTeaser().getImageUrl(), image, R.drawable.empty);
        title.setText(video.getTeaser().getTitle());
    }

    /**
     * Keeps the chosen video of the cue and plays it as a video ad.
     */
    public final void choose(int choice) {
        PlaybackControls controls = getControls().a;
        if (controls == null) {
            return;
        }
        Cue cue = controls.getCue();
        if (cue != null) {
            // The current playback is released before the cue changes. syncPhase then lets the
            // session pick up the cue's new video.
            controls.release();
            cue.applyChildVideoCue(choice);
            controls.syncPhase();
        }
    }
}
