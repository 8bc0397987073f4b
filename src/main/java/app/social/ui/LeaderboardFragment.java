/*
 * Leaderboard screen built on the profile base fragment. It logs a screen-loaded analytics event
 * on creation, applies the theme background and the profile image shape, and for a signed-in user
 * shows a header with the user's name over a gradient, registering a ProfileObserver on UserState
 * for the view's lifetime. For a signed-out user the header is removed from the layout. The
 * leaderboard section is reloaded if already set, or fetched with a get_section request whose
 * parsed reply goes to ProfileCallback. Tapping the header background routes to the signed-in
 * user's page.
 */
package app.social.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.config.AppUtils;
import app.config.Request;
import app.config.Section2;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.content.model.UserProfile;
import app.deeplink.RouteController;
import app.net.request.ApiRequest;
import app.net.request.ParsingCallback;
import app.network.response.MessagedContent;
import app.network2.ApiRequests;
import app.network2.EventCallbacks;
import app.share.DimensionUtils;
import app.share.UiHelper;
import app.state.UserState;

public class LeaderboardFragment extends ProfileBaseFragment
{
    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // Only the header background responds; any other view sent here is ignored, as is a click
        // after the fragment has lost its context.
        if (id != R.id.headerBackgroundView) return;
        if (getContext() == null) return;
        ContentItem user = (UserProfile)UserState
                .INSTANCE
                .getUser();
        // A signed-out user gives an empty id, which is still passed to the router.
        String userId = (user != null ? user.getPrimaryId() : "");
        RouteController.routeSchemeAuthority("user", userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((Analytics)App
                .instance
                .appComponent
                .getAnalytics())
                .logEvent(R.string.event_leader_board_screen_loaded);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater
                .inflate(R.layout.fragment_leaderboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Section2 section = this.section;
        if (section != null)
        {
            // The title is set before clearToolBar so that call runs with the section title
            // already in place; without a section the title is left unchanged.
            title = section.getTitle();
        }
        clearToolBar();
        Object theme = themeStream.a;
        if (theme != null)
        {
            ThemeConfig themeConfig = (ThemeConfig)theme;
            if (getContext() != null)
            {
                String themeUrl = themeConfig.resolveAppBackground(getContext());
                if (themeUrl != null)
                {
                    DimensionUtils
                            .applyBackground(getContext(), view, themeUrl);
                }
            }
            // The image layout is shaped inside the theme check, so without a theme the avatar
            // keeps its layout defaults.
            RoundRectLayout roundRectLayout = (RoundRectLayout)view.findViewById(R.id.imageLayout);
            // A corner radius of half the image size turns a square layout of that size into a
            // circle.
            roundRectLayout.setCornerRadius(getResources()
                                                    .getDimension(R.dimen.user_profile_image_size) * (0.5F));
            roundRectLayout.setInnerBorder(-1, themeConfig.getDividerHeight());
        }
        View mainAppbar = view.findViewById(R.id.main_appbar);
        if (UserState.isLoggedIn())
        {
            // GONE below makes the header take no space when hidden.
            mainAppbar.setVisibility(View.VISIBLE);
            int userProfileSmallImageSize = (int)getResources().getDimension(R.dimen.user_profile_small_image_size);
            // Example: a strip height of 10 px and a name-plus-avatar height of 60 px cap the
            // header image at 10 * 3 + 60 = 90 px.
            int userNameHeight = DimensionUtils.measureWidth(linkStyle.size) + userProfileSmallImageSize;
            int headerHeight = stripHeight * 3 + userNameHeight;
            headerBackgroundView.setMaxHeight(headerHeight);
            DimensionUtils.applyTextStyle(userNameView, linkStyle);
            UiHelper.setMargins2(userNameView, 0, stripHeight / 2, 0, 0);
            userNameView.setTextColor(-1);
            View bgGradient = view.findViewById(R.id.profileBackgroundGradient);
            // Layouts without the gradient view are skipped rather than failing on a null view.
            if (bgGradient != null)
            {
                bgGradient.setBackground(AppUtils
                        .createGradientDrawable(new int[]{
                                                        0,
                                                        0,
                                                        0,
                                                        0,
                                                        0,
                                                        285212672,
                                                        -2013265920,
                                                        -16777216
                                                },
                                                false));
            }
            // Registered with getViewLifecycleOwner, so each newly created view registers its own
            // ProfileObserver.
            UserState.INSTANCE
                    .observe(getViewLifecycleOwner(),
                             new ProfileObserver(this));
        }
        else
        {
            mainAppbar.setVisibility(View.GONE);
        }
        if (this.section == null)
        {
            showProgress();
            // The request is built by hand: fetch the get_section definition, create a client
            // request from it, set section_id to leaderboard, let prepareRequest finish it under
            // that name, then execute it.
            EventCallbacks eventCallbacks = App.instance.appComponent.eventCallbacks;
            ProfileCallback profileCallback = new ProfileCallback(this);
            ApiRequests apiRequests = (ApiRequests)eventCallbacks;
            Request request = apiRequests.requestRegistry.getRequest("get_section");
            ApiRequest apiRequest = apiRequests.client.createRequest(request);
            apiRequest.params.put("section_id", "leaderboard");
            // The parsing callback turns the reply into MessagedContent before ProfileCallback
            // receives it.
            ParsingCallback parsingCallback = new ParsingCallback<>(MessagedContent.class, profileCallback);
            apiRequests.prepareRequest("get_section", apiRequest);
            apiRequests.client.execute(apiRequest, parsingCallback);
        }
        else
        {
            reloadCurrentGroup();
        }
    }
}
