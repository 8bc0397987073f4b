/*
 * Shows a user profile header with avatar, banner, counters, category chips and either a follow
 * button or edit controls. The user comes from the "key_user" argument or is located in the
 * current section's headers by fetchUser. With only an id and no section, onViewCreated requests a
 * "user" section, and UserSectionLoadCallback stores it. Clicks open follower lists, routes, the
 * profile form or the image cropper. Crop results return in onActivityResult, where
 * pendingImageType chooses between the avatar upload and the banner upload.
 */
package app.social.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.rcs.socialclub.tv.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.analytics.AnalyticsTracker;
import app.config.AppUtils;
import app.config.Request;
import app.config.Section2;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.PersonRef;
import app.content.model.UserProfile;
import app.profile.ProfileStats;
import app.deeplink.RouteController;
import app.media.route.payload.TitleTextPayload;
import app.network2.ApiRequests;
import app.net.request.ApiRequest;
import app.net.request.ListenerCallback;
import app.net.request.ParsingCallback;
import app.net.request.FileUploadRequestBuilder;
import app.network.response.MessagedContent;
import app.state.UserState;
import app.share.DimensionUtils;
import app.share.LinkClickCallback;
import app.share.UiHelper;
import common.outline.Outlines;

import h.a.k0.q2;

import java.io.File;
import java.util.List;
import java.util.Locale;
import timber.log.Timber;

public class UserProfileFragment extends ProfileBaseFragment implements AppBarLayout.OnOffsetChangedListener, LinkClickCallback {
    public static final int DEFAULT_TAB = 0;

    public AppBarLayout appBar;

    public TextView detailsView;
    public TextView followButton;
    public TextView postsCountView;
    public TextView followersCountView;
    public TextView followingCountView;

    public ViewGroup categoriesView;

    public ImageView editProfileButton;
    public ImageView editBannerButton;
    public ImageView editAvatarButton;
    public TextView moreDetailsButton;

    /**
     * Set from the "key_user" argument in onCreate. updateEditControls and the follow click read
     * it without a null check, so it must be set before either runs.
     */
    public UserProfile user;
    /**
     * Taken from user.getId(), or from the "UserId" argument when no user was passed. Follow and
     * unfollow requests send this value. When there is no section, a non-empty value starts the
     * section request in onViewCreated.
     */
    public String userId;

    /**
     * Read from the theme in onCreate and used as the inner border color of the avatar frame in
     * onViewCreated.
     */
    @ColorInt
    public int accentColor;

    //interim holder of flag when cropping
    public String pendingImageType = null;

    @Override
    public void reloadCurrentGroup() {
        // The user found in the section headers is handed to UserInfoConsumer first, and then the
        // base class reloads the group. With no user header, only the group reload runs.
        UserProfile up = fetchUser().a;
        final UserInfoConsumer uiConsumer = new UserInfoConsumer(this);

        if (up != null) {
            uiConsumer.accept(up);
        }

        super.reloadCurrentGroup();
    }

    // first user-typed header of the current section
    public final h.a.t<UserProfile> fetchUser() {

        // When the headers chain gives null, e.p.a.a.i_2.v() is used in its place, so d() always
        // runs on a q2 value.
        Object headers = h.a.t.h(section)
                .f(Section2::getHeaders)
                .f(e.p.a.a.i_2::z0)
                .a;
        h.a.t firstHeader = ((q2) (headers == null ? e.p.a.a.i_2.v() : headers)).d();

        ContentType userType = ContentType.USER;
        // The header is kept only if ContentType.USER matches it, and a match is converted with
        // PostCastFunction.
        return firstHeader
                .a((h.a.j0.n_2<ContentItem>) nestedContent -> userType.matches(nestedContent))
                .f(PostCastFunction.instance);
    }

    public boolean isHeaderCollapsed() {
        // Since bottom equals top plus height, this is true only when the bar's top edge is at 0.
        // For example, height 600 and bottom 600 give true, while height 600 and bottom 450 give
        // false.
        return appBar != null && ((appBar.getHeight() - appBar.getBottom()) == 0);
    }

    public final void updateEditControls() {
        // Edit controls appear only when the shown user has the signed-in user's id and the
        // "profile" display type. Every other case shows the follow button instead.
        if (UserState.isCurrentUserId(user.getPrimaryId())
                && user.matchesDisplayType("profile")) {
            followButton.setVisibility(View.GONE);

            editProfileButton.setVisibility(View.VISIBLE);
            editBannerButton.setVisibility(View.VISIBLE);
            editAvatarButton.setVisibility(View.VISIBLE);

            float dimension = getResources().getDimension(R.dimen.edit_image_size);
            float radius = getResources().getDimension(R.dimen.user_profile_image_size) / 2;
            double angleRadians = Math.toRadians(225);

            float centerX = radius;
            float centerY = radius;
            // The avatar edit button is centred on the circle edge at 225 degrees, which is the
            // upper left in screen coordinates. For example, with a 120 px image and a 32 px
            // button: radius 60, 60 times cos(225°) is -42.43, plus 60 gives 17.57, minus 16 gives
            // 1.57, so the button sits at (1.57, 1.57).
            float outerX = (float) (radius * Math.cos(angleRadians) + centerX) - (dimension / 2);
            float outerY = (float) (radius * Math.sin(angleRadians) + centerY) - (dimension / 2);
            PointF outerPoint = new PointF(outerX, outerY);

            editAvatarButton.setX(outerPoint.x);
            editAvatarButton.setY(outerPoint.y);

        } else {
            editProfileButton.setVisibility(View.GONE);
            editBannerButton.setVisibility(View.GONE);
            editAvatarButton.setVisibility(View.GONE);
            followButton.setVisibility(View.VISIBLE);


            // For another user's profile, the follow button is styled from the user's social
            // state, and only when that state holds a value.
            final FollowButtonConsumer fbConsumer = new FollowButtonConsumer(this);

            h.a.t socialState = user.getSocialObservable();
            if (socialState.a != null) {
                fbConsumer.accept(socialState.a);
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (categoriesView != null) {
            // Categories are fully opaque when isHeaderCollapsed returns true and at half alpha
            // otherwise.
            categoriesView.setAlpha(isHeaderCollapsed() ? 1F : 0.5F);
        }
    }

    public final void bindUser(final UserProfile user) {
        // A null user leaves every view as it was.
        if (user == null) {
            return;
        }

        final h.a.t postObservable = user.getSocialObservable();
        final PostDetailConsumer detailConsumer = new PostDetailConsumer(this, user);
        if (postObservable.a != null) {
            detailConsumer.accept(postObservable.a);
        }

        List<PersonRef> categories = user.getCategories();
        // Chips from an earlier bind are removed before the current categories are appended.
        categoriesView.removeAllViews();
        // getCategories must not return null. An empty list adds no chips and leaves the
        // container's visibility unchanged.
        if (!categories.isEmpty()) {
            categoriesView.setVisibility(View.VISIBLE);

            final int colWidth = getResources().getDisplayMetrics().widthPixels;
            // Each chip gets the width Outlines.spanWidth computes from the margin and the full
            // screen width in pixels, and the fixed user_category_view_height as its height.
            final int adjScreenWidth = Outlines.spanWidth(margin, 4, colWidth, 3);

            final int catHeight = getResources().getDimensionPixelSize(R.dimen.user_category_view_height);
            // A corner radius of half the height gives pill ends. For example, a 40 px chip gets a
            // 20 px radius.
            final float catRadius = 0.5F * catHeight;

            for (PersonRef catText : categories) {

                final TextView textView = new TextView(getContext());
                textView.setText(catText.getLabel());
                GradientDrawable background = new GradientDrawable();
                background.setColor(tintColor);
                background.setCornerRadius(catRadius);
                textView.setBackground(background);

                DimensionUtils.applyTextStyle(textView, linkStyle, valueStyle.font);

                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);

                // Each chip gets its own listener that carries the category it was built from.
                textView.setOnClickListener(new HeaderExpandListener(this, catText));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(adjScreenWidth, catHeight);
                // Margins are set on the left, top and bottom, with none on the right, so adjacent
                // chips are separated by one margin.
                layoutParams.setMargins(margin, margin, 0, margin);
                categoriesView.addView(textView, layoutParams);
            }
        }


        // The gamification value feeds TextConsumer only when it is present.
        final h.a.t textCue = h.a.t.h(user.getGamification().orElse(null));
        final TextConsumer textConsumer = new TextConsumer(this);
        if (textCue.a != null) {
            textConsumer.accept(textCue.a);
        }

        // The avatar and banner images are loaded last, after the text parts are bound.
        loadAvatar(user.getAvatar());
        loadHeaderImage(user.getBackground());
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);

        switch (i) {

            // 203 is the request code that onClick uses when it launches the cropper for either
            // the avatar or the banner.
            case 203:
                final CropImageView.b result = intent != null
                        ? (e.p.a.a.d_2) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
                // Only an accepted crop uploads anything. The path of the cropped image's URI
                // becomes the upload file.
                if (i2 == Activity.RESULT_OK) {
                    String imageUri = result.b.getPath();
                    String type = pendingImageType;
                    Timber.d("ImageUri: %s, type: %s", imageUri, type);

                    ContentItem user = UserState.INSTANCE.getCurrentUser();
                    String userId = null;
                    if(user != null) {
                        userId = user.getPrimaryId();
                    }
                    // Without a signed-in user id, "0" is used. For example, type "avatar", id
                    // "42" and a millisecond time of 123456 give "avatar_42_123456.jpg".
                    if(TextUtils.isEmpty(userId)) {
                        userId = "0";
                    }

                    final String fileName = String.format(Locale.getDefault(), "%1$s_%2$s_%3$d.jpg", type, userId, System.currentTimeMillis());

                    // The type is compared ignoring case. A null or unknown type uploads nothing.
                    if ("avatar".equalsIgnoreCase(type)) {
                        Object api = App.instance.component.api;
                        File file = new File(imageUri);
                        final AvatarUploadCallback callback = new AvatarUploadCallback(UserProfileFragment.this);
                        ApiRequests service = (ApiRequests) api;
                        Request endpoint = service.endpoints.find("upload_profile_avatar");
                        ApiRequest baseRequest = service.requests.create(endpoint);
                        // The upload request copies the credentials, request and URL of the base
                        // request, then adds the file and a "name" parameter equal to the file
                        // name.
                        FileUploadRequestBuilder request = new FileUploadRequestBuilder(baseRequest.credentials, baseRequest.request, baseRequest.url);
                        request.file = file;
                        request.fileName = fileName;
                        request.params.put("name", String.valueOf(fileName));
                        ListenerCallback handler = new ListenerCallback<>(callback);
                        // The request is prepared under the endpoint name it was looked up by,
                        // then enqueued. The reply goes to AvatarUploadCallback.
                        service.prepareRequest("upload_profile_avatar", request);
                        service.requests.enqueue(request, handler);

                    } else if ("background".equalsIgnoreCase(type)) {
                        Object api = App.instance.component.api;
                        File file = new File(imageUri);
                        final BackgroundUploadCallback callback = new BackgroundUploadCallback(UserProfileFragment.this);
                        ApiRequests service = (ApiRequests) api;
                        Request endpoint = service.endpoints.find("upload_profile_background");
                        ApiRequest baseRequest = service.requests.create(endpoint);
                        FileUploadRequestBuilder request = new FileUploadRequestBuilder(baseRequest.credentials, baseRequest.request, baseRequest.url);
                        request.file = file;
                        request.fileName = fileName;
                        request.params.put("name", String.valueOf(fileName));
                        ListenerCallback handler = new ListenerCallback<>(callback);
                        // This mirrors the avatar upload but uses the background endpoint, with
                        // BackgroundUploadCallback taking the reply.
                        service.prepareRequest("upload_profile_background", request);
                        service.requests.enqueue(request, handler);
                    }

                } else if (i2 == 204) {
                    Exception error = result.c;
                    Timber.e(error);
                }
                // Cleared after every result for this request code, including a cancelled crop, so
                // a later crop result never reuses an old type.
                pendingImageType = null;
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Both crop paths use the same rescale mode.
        CropImageView.j_2 alwaysRescaleMode = CropImageView.j_2.RESIZE_INSIDE;
        Context context = getContext();

        switch (v.getId()) {
            case R.id.followingLabelView:
            case R.id.followingValueView:
                // Follow lists open only when the host is CODESMainActivity. Under any other
                // context, the click does nothing.
                if (context instanceof CODESMainActivity) {
                    CODESMainActivity activity = (CODESMainActivity) context;
                    Fragment fragment = new FollowListFragment();
                    Bundle args = new Bundle();
                    // The list fragment reads its mode and the profile from these serialized
                    // arguments.
                    args.putSerializable("key_display_type", FollowListFragment.FollowType.FOLLOWING);
                    args.putSerializable("key_user_info", user);
                    fragment.setArguments(args);
                    activity.openChildFragment(fragment, null);
                }
                break;
            case R.id.followersLabelView:
            case R.id.followersValueView:
                if (context instanceof CODESMainActivity) {
                    CODESMainActivity activity = (CODESMainActivity) context;
                    Fragment fragment = new FollowListFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("key_display_type", FollowListFragment.FollowType.FOLLOWERS);
                    args.putSerializable("key_user_info", user);
                    fragment.setArguments(args);
                    activity.openChildFragment(fragment, null);
                }
                break;
            case R.id.pointsLabelView:
            case R.id.pointsValueView:
                // Points open the "leaderboard" route.
                RouteController.routeNav("leaderboard");
                break;
            case R.id.moreDetailsView:
                // More details shows the biography of the profile being shown.
                UserProfile ui = user;
                if (ui != null) {
                    Object ps = ui.getSocialObservable().a;
                    if (ps != null) {
                        ProfileStats stats = (ProfileStats) ps;
                        RouteController.routeTarget(new TitleTextPayload(ui.getScreenName(), AppUtils.buildTitledText(ui.getScreenName(), stats.getBiography())));
                    }
                }
                break;
            case R.id.postsLabelView:
            case R.id.postsValueView:
                // Tapping the post counter collapses the app bar.
                if (appBar != null)
                    appBar.setExpanded(false);
                break;
            case R.id.avatarView:
                // Only the signed-in user's own profile with the "profile" display type can change
                // its avatar. Clicks on any other profile are ignored.
                if (user != null && user.matchesDisplayType("profile") && UserState.isSameUser(user) && getContext() != null) {
                    // This must be set before the activity starts, because onActivityResult reads
                    // it to pick the upload.
                    pendingImageType = "avatar";

                    e.p.a.a.f_2 options = new e.p.a.a.f_2();
                    options.a = CropImageView.c_2.OVAL;

                    options.p = 1;
                    options.q = 1;
                    options.o = true;
                    options.L = 1280;
                    options.M = 1280;
                    options.N = alwaysRescaleMode;
                    options.J = Bitmap.CompressFormat.JPEG;
                    options.a();

                    // No source URI is given, so the cropper starts without a preselected image.
                    Uri src = null;
                    Intent intent = new Intent();
                    intent.setClass(context, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", src);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                    // Request code 203 routes the result back to the case 203 branch in
                    // onActivityResult.
                    startActivityForResult(intent, 203);
                }
                break;
            case R.id.headerBackgroundView:
                if (user != null && user.matchesDisplayType("profile") && UserState.isSameUser(user) && getContext() != null) {
                    // Same gate as the avatar path. This type sends the result to the background
                    // upload.
                    pendingImageType = "background";
                    //this is based on a 16:9 aspect ratio for the user cover space

                    e.p.a.a.f_2 options = new e.p.a.a.f_2();
                    options.a = CropImageView.c_2.RECTANGLE;

                    options.p = 16;
                    options.q = 9;
                    options.o = true;
                    options.L = 1920;
                    options.M = 1080;
                    options.N = alwaysRescaleMode;
                    options.J = Bitmap.CompressFormat.JPEG;
                    options.a();

                    Intent intent = new Intent();
                    intent.setClass(context, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                    startActivityForResult(intent, 203);
                }
                break;
            case R.id.edit_profile_button:
                Uri editUri = new Uri.Builder().scheme("form")
                        .authority("profile_edit")
                        .build();
                RouteController.routeUri(editUri);
                break;
            case R.id.followView:
                // Signed-out users only see a toast. Signed-in users can toggle the follow state
                // only when the social state holds a value.
                if (UserState.isLoggedIn()) {
                    Object oFollowStatus = user.getSocialObservable().a;

                    if (oFollowStatus != null) {
                        // The current state decides the direction: following leads to unfollow,
                        // otherwise follow. Both directions use FollowStatusCallback, which
                        // refreshes the button after the reply.
                        boolean isFollowing = ((ProfileStats) oFollowStatus).isFollowing();

                        if (isFollowing) {
                            final FollowStatusCallback callback = new FollowStatusCallback(UserProfileFragment.this);
                            ((ApiRequests) App.instance.component.api)
                                    .unfollowUser(userId, callback);
                        } else {
                            final FollowStatusCallback callback = new FollowStatusCallback(UserProfileFragment.this);
                            ((ApiRequests) App.instance.component.api)
                                    .followUser(userId, callback);
                        }
                    }

                } else {
                    AppUtils.showShortToast(getContext(), R.string.follow_login);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accentColor = themeConfig.f(ThemeConfig::getDividerHeight)
                .j(0);

        // With no arguments, both user and userId stay null, so onViewCreated starts no request
        // unless a section is already set.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            user = (UserProfile) bundle.getSerializable("key_user");
            if (user != null) {
                userId = user.getId();
            } else {
                userId = bundle.getString("UserId");
            }
        }

        // Sets "profile" as the display type of the user found in the section headers. That is the
        // value matchesDisplayType("profile") tests for.
        UserProfile currentUser = fetchUser().a;
        if (currentUser != null) {
            currentUser.setDisplayType("profile");
        }

        ((AnalyticsTracker) App.instance.component.getAnalytics()).trackEvent(R.string.event_user_profile_viewed);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_info, container, false);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onViewCreated, so the app bar stops calling back into a
        // fragment whose views are gone.
        if (appBar != null)
            appBar.removeOnOffsetChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs with the title known so far. It is updated again once a user is found in the
        // section.
        updateTitle();

        appBar = view.findViewById(R.id.main_appbar);

        final View headerContainer = view.findViewById(R.id.headerContainerView);

        detailsView = view.findViewById(R.id.detailsView);
        categoriesView = view.findViewById(R.id.categoriesView);
        followButton = view.findViewById(R.id.followView);

        editProfileButton = view.findViewById(R.id.edit_profile_button);
        editBannerButton = view.findViewById(R.id.editBannerView);
        editAvatarButton = view.findViewById(R.id.editAvatarView);
        moreDetailsButton = view.findViewById(R.id.moreDetailsView);

        // The shared user name view is hidden on this screen.
        View tv = userNameView;
        if (tv != null)
            tv.setVisibility(View.GONE);

        styleTextView(view, R.id.postsLabelView);
        styleTextView(view, R.id.followersLabelView);
        styleTextView(view, R.id.followingLabelView);

        postsCountView = findTextView(view, R.id.postsValueView);
        followersCountView = findTextView(view, R.id.followersValueView);
        followingCountView = findTextView(view, R.id.followingValueView);

        // style / padding
        DimensionUtils.applyStyle(detailsView, labelStyle);

        DimensionUtils.applyTextStyle(followButton, linkStyle, labelStyle.font);
        DimensionUtils.applyTextStyle(moreDetailsButton, linkStyle, valueStyle.font);

        UiHelper.setMargins2(detailsView, margin, margin, margin,0);
        UiHelper.setAllMargins(editBannerButton, margin);
        UiHelper.setAllMargins(editProfileButton, margin);
        UiHelper.setAllMargins(followButton, margin);
        UiHelper.setMargins2(moreDetailsButton, margin, margin, margin, 0);

        followButton.setOnClickListener(this);

        //get a corner radius
        RoundRectLayout rrl = view.findViewById(R.id.imageLayout);
        // A corner radius of half the side makes the avatar frame a circle. For example, a 96 px
        // side gives a 48 px radius.
        float avaSideSize = getResources().getDimension(R.dimen.user_profile_image_size);
        float radius = avaSideSize * .5F;
        rrl.setCornerRadius(radius);

        rrl.setInnerBorder(Color.WHITE, accentColor);

        followButton.setTextColor(tintColor);
        moreDetailsButton.setTextColor(tintColor);

        // The header is white behind a light header color and black otherwise.
        @ColorInt int headerBackground = DimensionUtils.isLightColor(headerColor) ? Color.WHITE : Color.BLACK;
        headerContainer.setBackgroundColor(headerBackground);

        // The "more details" button fades from half alpha to full alpha of that header color.
        moreDetailsButton.setBackground(AppUtils.createGradientDrawable(new int[]{
                DimensionUtils.withAlpha(headerBackground, 0.5F),
                DimensionUtils.withAlpha(headerBackground, 1F)
        }, false));

        // This registers for offset changes, which drive the category alpha in onOffsetChanged().
        appBar.addOnOffsetChangedListener(this);

        // These clicks reach onClick. The follow button was registered above, and category chips
        // have their own listeners.
        editProfileButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        moreDetailsButton.setOnClickListener(this);

        // With a section already present, the user is read from its headers, and their username
        // becomes the title before the group reloads.
        if (section != null) {
            UserProfile it = fetchUser().a;

            if (it != null) {
                title = it.getUsername();
                updateTitle();
            }

            reloadCurrentGroup();

            it = fetchUser().a;
            // Only on the signed-in user's own profile does bindUser run again each time the user
            // state emits, and only for as long as this view exists.
            if (it != null && UserState.isCurrentUserId(it.getUid())) {
                UserState.INSTANCE.observeUser(getViewLifecycleOwner(), this::bindUser);
            }

        } else if (!TextUtils.isEmpty(userId)) {
            // The loader shown here is hidden in the finally block of UserSectionLoadCallback,
            // whether the request succeeds or fails.
            showLoading();

            Object api = App.instance.component.api;
            final UserSectionLoadCallback callback = new UserSectionLoadCallback(this);
            ApiRequests service = (ApiRequests) api;
            Request endpoint = service.endpoints.find("get_section");
            ApiRequest request = service.requests.create(endpoint);
            request.params.put("id", String.valueOf(userId));
            // Requests the "user" section, whose headers hold the profile that fetchUser looks
            // for.
            request.params.put("section_id", "user");
            ParsingCallback handler = new ParsingCallback<>(MessagedContent.class, callback);
            service.prepareRequest("get_section", request);
            service.requests.enqueue(request, handler);
        }

        final View bgContainer = view.findViewById(R.id.backgroundContainer);
        if(bgContainer != null) {
            // The banner is sized from the full display width at 16:9. For example, 1080 px wide
            // gives 1080 / 1.777… = 607.5, stored as 607 px high.
            float imageWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            float imageHeight = imageWidth / (16/9f);// ~56.25%

            bgContainer.getLayoutParams().width = (int) imageWidth;
            bgContainer.getLayoutParams().height = (int) imageHeight;
        }
    }

    @Override
    public void onLinkClicked(String href) {
    }
}
