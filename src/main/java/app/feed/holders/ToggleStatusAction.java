/*
 * Callback for a follow-toggle request. When the response succeeds, it flips the profile's cached
 * following flag. It then calls UserState.skipItem if the profile is now followed or likeItem if
 * it is not, and refreshes the holder's follow display.
 */
package app.feed.holders;

import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.profile.ProfileStats;
import app.content.model.UserProfile;
import app.state.UserState;

import com.prinorix.network.exception.DataRequestException;

public final  class ToggleStatusAction
 implements BaseResponseCallback
{
    @Override
    public final void onResponse(DataResponse response)
    {
        UserViewHolder holder = execute;
        UserProfile item = this.item;

        try {
            response.getOrThrow();
            // With no social stats on the profile, a successful response changes nothing; a failed
            // one only prints its stack trace.
            ProfileStats social = (ProfileStats) item.getSocialObservable().a;
            if (social != null) {
                boolean newStatus = !social.isFollowing();
                social.setFollowing(newStatus);
                if (newStatus) {
                    UserState.skipItem();
                } else {
                    UserState.likeItem();
                }
                holder.loadFollowState(item);
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }

    public ToggleStatusAction(UserViewHolder _this, UserProfile _item) {
    	execute = _this;
    	item = _item;
    }
    public final UserViewHolder execute;
    public final UserProfile item;
 }
