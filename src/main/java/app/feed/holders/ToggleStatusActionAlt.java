/*
 * Callback for a follow-toggle request, with the same handling as ToggleStatusAction. When the
 * response succeeds, it inverts the profile's cached following flag and calls UserState.skipItem
 * on follow or likeItem on unfollow. It then asks the owning holder to redraw its follow state.
 */
package app.feed.holders;

import com.prinorix.network.exception.DataRequestException;

import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.profile.ProfileStats;
import app.content.model.UserProfile;
import app.state.UserState;

public final  class ToggleStatusActionAlt
 implements BaseResponseCallback
{
    @Override
    public final void onResponse(DataResponse response)
    {
        UserViewHolder holder = owner;
        UserProfile item = this.item;

        try {
            response.getOrThrow();
            // Without social stats on the profile, a successful response changes nothing; failures
            // only print their stack trace.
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

    public ToggleStatusActionAlt(UserViewHolder _owner, UserProfile _item) {
    	owner = _owner;
    	item = _item;
    }
    public final UserViewHolder owner;
    public final UserProfile item;
 }
