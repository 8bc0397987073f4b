/*
 * Shows the signed-in user's stats as a GroupFragment built from the fragment_stats layout.
 * onCreate logs an analytics event. onViewCreated sets the title and the themed background. It
 * then either reloads the group from a section it already has or, without one, requests the
 * "user_stats" section for the current user and leaves the reply to ProfileLoadCallback.
 */
package app.social.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.analytics.AnalyticsTracker;
import app.config.Request;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.content.model.UserProfile;
import app.network2.ApiRequests;
import app.net.request.ApiRequest;
import app.net.request.ParsingCallback;
import app.network.response.MessagedContent;
import app.state.UserState;
import app.share.DimensionUtils;
import app.feed.showcase.GroupFragment;

public class StatsFragment extends GroupFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int menuColor = themeConfig.f(ThemeConfig::getMenuBackgroundColor)
                .j(0);

        ((AnalyticsTracker) App.instance.component.getAnalytics()).trackEvent(R.string.event_user_stats_loaded);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats, container, false);
    }

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A section passed in sets the title before updateTitle runs. Without a section the title
        // stays as it was.
        if(section != null) {
            title = section.getTitle();
        }

        updateTitle();

        // The theme background is applied only when the theme config holds a value, the fragment
        // has a context and a background resolves. Otherwise no background is set here.
        Object config = themeConfig.a;
        if (config != null) {
            ThemeConfig theme = (ThemeConfig) config;
            if (getContext() != null) {
                String background = theme.resolveAppBackground(getContext());
                if (background != null) {
                    DimensionUtils.applyBackground(getContext(), view, background);
                }
            }
        }

        if (section == null) {
            // The loading state is shown before the current user is checked. With no signed-in
            // user, no request is sent, and nothing in this method hides the loader.
            showLoading();

            Object userProfile = UserState.INSTANCE.getCurrentUserOptional().a;
            if (userProfile != null) {
                ContentItem user = (UserProfile) userProfile;
                Object api = App.instance.component.api;
                String userId = user.getPrimaryId();
                final ProfileLoadCallback callback = new ProfileLoadCallback(this);
                ApiRequests service = (ApiRequests) api;
                // The endpoint is looked up by name, and the request is prepared under that same
                // name before it is enqueued. "id" carries the user's primary id and "section_id"
                // selects the stats section.
                Request endpoint = service.endpoints.find("get_section");
                ApiRequest request = service.requests.create(endpoint);
                request.params.put("id", String.valueOf(userId));
                request.params.put("section_id", "user_stats");
                ParsingCallback handler = new ParsingCallback<>(MessagedContent.class, callback);
                service.prepareRequest("get_section", request);
                service.requests.enqueue(request, handler);
            }

        } else {
            // A section that is already set needs no request here, so the group is reloaded
            // straight away.
            reloadCurrentGroup();
        }
    }

}
