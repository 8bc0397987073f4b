/*
 * Consumer that takes the loaded content item as the fragment's poll and fills the title, subtitle
 * and prompt text from it.
 */
package app.ads.ui;

import android.view.View;
import app.content.model.ContentItem;
import app.cue.model.CuePackagePoll;

import h.a.j0.Consumer;

import java.util.Objects;

public final class ProductBindConsumer implements Consumer {
    public final PollFragment fragment;

    @Override //h.a.j0.Consumer
    public final void accept(Object obj) {
        PollFragment pollFragment = this.fragment;
        ContentItem contentItem = (ContentItem) obj;
        Objects.requireNonNull(pollFragment);
        // The item must be a CuePackagePoll, or this cast throws ClassCastException.
        pollFragment.poll = (CuePackagePoll) contentItem;
        pollFragment.titleView.setText(pollFragment.poll.getName());
        pollFragment.subtitleView.setText(pollFragment.poll.getDescription());
        pollFragment.promptButton.setText(pollFragment.poll.getPrompt());
        // Only results mode changes visibility; other modes leave the prompt button as it was.
        if ("results".equals(pollFragment.poll.getPollMode())) {
            pollFragment.promptButton.setVisibility(View.VISIBLE);
        }
    }

    public ProductBindConsumer(PollFragment pollFragment) {
        this.fragment = pollFragment;
    }
}
