/*
 * Handles a tap on one reaction button of a post cell. It updates the post's reaction list in
 * place, syncs every button's checked state from that list and redraws the counts. It then
 * enqueues a react_post request whose callback receives the net change in the user's reactions.
 */
package app.feed.holders;

import android.view.View;
import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import java.util.List;

import app.config.AppUtils;
import app.config.Request;
import app.feed.PostItem;
import app.feed.Reaction;
import app.net.request.ApiRequest;
import app.net.request.ListenerCallback;
import app.network2.ApiRequests;
import app.state.UserState;

/**
 * Toggles one reaction of a post: selecting it drops any other selected reaction of the post,
 * selecting it again removes it. The counts and buttons update at once and the choice is sent to
 * the server; ReactionCallback tracks the outcome.
 */
public final class ReactionClickListener implements View.OnClickListener {
    public final PostCell holder;
    public final PostItem post;
    public final int index;

    public ReactionClickListener(PostCell holder, PostItem post, int index) {
        this.holder = holder;
        this.post = post;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        List<Reaction> reactions = post.getStats().getReactions();
        // A logged-out user, or an index past the list, leaves the data alone. The tapped toggle
        // is reset to the stored state, since a CompoundButton flips itself before its click
        // listener runs.
        if (!UserState.isLoggedIn() || index >= reactions.size()) {
            if (view instanceof CompoundButton) {
                ((CompoundButton) view).setChecked(index < reactions.size() && reactions.get(index).isSelected());
            }
            if (!UserState.isLoggedIn()) {
                AppUtils.showShortToast(view.getContext(), R.string.reaction_login);
            }
            return;
        }

        Reaction reaction = reactions.get(index);
        // Net change in the user's reactions on the post: -1 when removing, +1 when adding the
        // first, 0 when switching. For example, moving from reaction 0 to reaction 2 takes one off
        // 0's count and adds one to 2's.
        int change;
        if (reaction.isSelected()) {
            // removed
            reaction.setReactionEnabled(false);
            reaction.setReactionsCount(reaction.getReactionsCount() - 1);
            change = -1;
        } else {
            // added, or changed from another reaction
            change = 1;
            // Clears any other selected reaction. The tapped one is unselected on this path, so
            // the loop never counts it against itself.
            for (Reaction other : reactions) {
                if (other.isSelected()) {
                    other.setReactionEnabled(false);
                    other.setReactionsCount(other.getReactionsCount() - 1);
                    change = 0;
                }
            }
            reaction.setReactionEnabled(true);
            reaction.setReactionsCount(reaction.getReactionsCount() + 1);
        }

        for (int i = 0; i < holder.reactionButtonsContainer.getChildCount(); i++) {
            View button = holder.reactionButtonsContainer.getChildAt(i);
            if (button instanceof CompoundButton && i < reactions.size()) {
                ((CompoundButton) button).setChecked(reactions.get(i).isSelected());
            }
        }
        holder.updateReactions(post, true);

        ApiRequests requests = App.instance.appComponent.apiRequests;
        Request endpoint = requests.endpoints.find("react_post");
        ApiRequest request = requests.client.newRequest(endpoint);
        request.params.put("id", String.valueOf(post.getId()));
        request.params.put("reaction_id", String.valueOf(reaction.getId()));
        // Read after the local toggle, so it reflects the new state: "1" when the tap added the
        // reaction, "0" when it removed it.
        request.params.put("enabled", reaction.isSelected() ? "1" : "0");
        ListenerCallback callback = new ListenerCallback<>(new ReactionCallback(holder, index, change));
        requests.prepare("react_post", request);
        requests.client.enqueue(request, callback);
    }
}
