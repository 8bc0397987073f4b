/*
 * Click handler for one numbered choice in the ads fragment.
 */
package video.listeners;

import android.view.View;

import ads.cue.OpVideoCue;

import com.rcs.socialclub.tv.R;

public final class ChoiceClickListener implements View.OnClickListener {
    public final AdsFragment fragment;
    public final int choice;

    public ChoiceClickListener(AdsFragment fragment, int choice) {
        this.fragment = fragment;
        this.choice = choice;
    }

    @Override
    public final void onClick(View view) {
        // Clears the choices and hides the choice layout when the fragment still has a view. It
        // then keeps the chosen package in the first content package, which must be an OpVideoCue,
        // plays that cue and advances.
        this.fragment.resetChoices();
        if (this.fragment.getView() != null) {
            this.fragment.getView().findViewById(R.id.ui_choice_layout).setVisibility(View.GONE);
        }
        OpVideoCue opVideoCue = (OpVideoCue) this.fragment.content.getPackages().get(0);
        opVideoCue.keepPackage(this.choice);
        this.fragment.playCue(opVideoCue);
        this.fragment.showNext();
    }
}
