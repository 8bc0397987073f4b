/*
 * Handles the server reply to a reaction change on a post cell and records analytics only when the
 * request succeeded. The sign of reaction picks the event: positive tracks an added reaction,
 * negative a removed one, and zero a changed one. The cell's context feeds the add and remove
 * trackers, and index is sent as an event parameter.
 */
package app.feed.holders;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;

public final  class ReactionCallback
 implements ResponseCallback
{
    @Override
    public final void onResponse(DataResponse2 response)
    {
        PostCell holder = this.holder;
        int index = this.index;
        int reaction = this.reaction;

        ConfigurationManager.ReactionType type = ConfigurationManager.ReactionType.REACTION;
        try {
            // A failed response throws DataRequestException here, so every tracking call is
            // skipped and only the stack trace is printed.
            response.getOrThrow();
            int event;
            if (reaction > 0) {
                event = R.string.event_reaction_selected;
                App.instance.appComponent.getTracker().trackReactionAdded(holder.itemView.getContext(), type);
            } else if (reaction < 0){
                event = R.string.event_reaction_de_selected;
                App.instance.appComponent.getTracker().trackReactionRemoved(holder.itemView.getContext(), type);
            }else {
            	event = R.string.event_reaction_changed;
            }
            App.instance.appComponent.getTracker().trackEventWithParam(event, "index", String.valueOf(index));
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }

    public ReactionCallback(PostCell _holder, int _index, int _reaction) {
    	holder = _holder;
    	index = _index;
    	reaction = _reaction;
    }
    public final PostCell holder;
    public final int index;
    public final int reaction;
 }
