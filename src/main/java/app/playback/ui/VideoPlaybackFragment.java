/*
 * Hosts a video player and swaps ad, poll, product offering, suggestion and video child fragments
 * through one container as the playback phase changes. The bundle from buildArguments carries the
 * video, any DRM fields and a size mode, and building it may also report a video start to the
 * server and analytics. onAttach picks the player size, onCreate may start a playback session and
 * service or jump to a full-screen activity, and onViewCreated applies the size and touch routing.
 * Sessions call back into setPhase, setCurrent and handleAd. playbackMode then decides whether
 * closing finishes the activity, returns result 100 or removes the hosting fragment.
 */
package app.playback.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.prinorix.app.App;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.ui.CODESMainActivity;
import com.kochava.base.Tracker;
import com.rcs.socialclub.tv.R;

import app.ads.ui.BaseAdFragment;
import app.ads.ui.ChoiceAdFragment;
import app.ads.ui.PlaybackFragment;
import app.ads.ui.PollFragment;
import app.ads.ui.ProductOfferingFragment;
import app.ads.ui.PromptFragment;
import app.ads.ui.StaticAdFragment;
import app.ads.ui.AdsVideoFragment;
import app.ads.ui.VideoSuggestionFragment;
import app.ads.ui.VideoSuggestionFragment2;
import app.analytics.Analytics;
import app.analytics2.KochavaAnalytics;
import app.config.AppUtils;
import app.config.Request;
import app.config.VideoSettings;
import app.content.config.Player;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.deeplink.CheckVideoSearchSource;
import app.deeplink.IsUriPredicate;
import app.deeplink.RouteController;
import app.deeplink.UriIdentityFunction;
import app.di.AppComponents;
import app.downloads.gesture.GestureRouter;
import app.event.TokenEvent;
import app.event.SilentEvent;
import app.main.handlers.AssetViewModel;
import app.net.request.ApiRequest;
import app.net.request.ResponseCloseCallback;
import app.network.NetworkUtils;
import app.network2.ApiClient;
import app.network2.ApiRequests;
import app.playback.ads.ControllerActions;
import app.playback.ads.PlaybackPhase;
import app.playback.pager.SubscriptionFragment;
import app.playback.pager.VideoHeaderFragment;
import app.core.ui.player.PlaybackControls;
import app.core.ui.player.PlayerBase;
import app.playback2.LinearVideoViewModel;
import app.playback.PlaybackSessionManager;
import app.share.Dimensions;
import app.share.OrientationManager;
import app.share.Prefs;
import app.state.FreeTrialState;
import app.state.TokenState;
import app.state.ViewModeMapper;
import app.tracking2.MessageManager;
import com.google.android.exoplayer2.C;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

public class VideoPlaybackFragment extends PlaybackFragment<PlayerBase> implements ControllerActions, OrientationManager.OrientationListener, GestureRouter.GestureCallback
{
	/**
	 * Both sizes are read once, when the class loads, so later rotations do not change them.
	 */
	public static final int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static final int SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;


	/**
	 * Taken from "param_video_size", defaulting to 4. Mode 0 sizes the container inline and opens
	 * full screen on the primary action, 1 cancels on back, 2 skips the service and returns result
	 * 100, and 3 or 4 close the fragment and finish the activity.
	 */
	public int playbackMode;
	/**
	 * Either the child restored under tag "VideoFragment" or a new one; it is re-added in phase
	 * ordinal 6 and paused when the phone rings.
	 */
	public app.ads.ui.VideoPlaybackFragment videoFragment;

	/**
	 * Starts at 0 by 0 and is replaced in onAttach, before onViewCreated reads its height.
	 */
	public Dimensions playerSize = new Dimensions(0, 0);

	public View playerContainerView;

	/**
	 * Holds the last phase given to setPhase; onSessionAttached compares it with the session's
	 * media type to decide whether to resync.
	 */
	public PlaybackPhase playbackState = PlaybackPhase.ADS_LOADING;
	/**
	 * Created in onCreate and installed as the touch listener in onViewCreated; its eventHolder
	 * points at this fragment only between onResume and onPause.
	 */
	public GestureRouter gestureListener;

	public LinearVideoViewModel playerViewModel;
	public AssetViewModel playbackViewModel;

	// MARK: Factory

	public static Fragment newInstance(Video video, int sharedSize) {
		// No session id is passed, so "key-session-id" is stored as null.
		final Fragment fragment = new VideoPlaybackFragment();
		fragment.setArguments(buildArguments(video, sharedSize, null));
		return fragment;
	}

	/**
	 * Every call also tracks the playing-video event and, when the network, auth client and video
	 * are all present, enqueues a "video_start" request, so it must be called once per real
	 * playback start.
	 */
	public static Bundle buildArguments(Video video, int sharedSize, String sessionId)
	{
		final Bundle extras = new Bundle();

		// DRM fields are set only when the video has both a license URL and an MPD URL; with
		// either missing, no DRM keys are written at all.
		final UUID drmUuid = video != null && video.getLicenseUrl() != null
				&& video.getMpdURL() != null
				? C.WIDEVINE_UUID : null;

		final String licenseUrl = drmUuid != null ? video.getLicenseUrl() : null;

		extras.putSerializable("param_video", video);

		if(drmUuid != null) 
		{
			extras.putSerializable("drm_scheme_uuid", drmUuid);
			extras.putString("drm_license_url", licenseUrl);
			extras.putStringArray("drm_key_request_properties", null);
		}

		extras.putString("key-session-id", sessionId);
		extras.putInt("param_video_size", sharedSize);

		((Analytics) App.instance.appComponent.getLocalProvider()).trackEvent(R.string.event_playing_video);

		if(NetworkUtils.isNetworkAvailable())
		{
			final AppComponents components = App.instance.appComponent;
			final ApiRequests apiClient = components.authClient;
			if(apiClient != null && video != null)
			{
				final ApiRequests requests = (ApiRequests) apiClient;
				final KochavaAnalytics config = components.getMediaLoader();

				// Linear videos are reported to Kochava only when no purchase is required; every
				// other video type only needs tracking enabled and not opted out.
				if(config.enabled && !config.isOptedOut()
						&& (!video.isVideoType("linear") || !FreeTrialState.INSTANCE.isPurchaseRequired()))
				{
					final List<String> events = config.events;
					// The first video start is reported only once per install
					if(events != null && events.contains("first_video_start")
							&& TextUtils.isEmpty(Prefs.getPreferences().getString("first_video_start", null)))
					{
						final Tracker.Event event = new Tracker.Event("FirstVideoStart");
						event.addCustom(config.buildCustomData(video));
						Tracker.sendEvent(event);
						final String videoJson = new com.google.gson.Gson().toJson(video);
						// Storing the video JSON makes the preference non-empty, so the
						// TextUtils.isEmpty check fails on every later call and the event is not
						// sent again.
						Prefs.getPreferences().edit().putString("first_video_start", videoJson).apply();
					}
				}

				final Request request = requests.endpoints.getRequest("video_start");
				final ApiRequest apiRequest = requests.requestQueue.create(request);
				final String parentId = video.getParentId();
				// String.valueOf turns a null parent id into the text "null" rather than omitting
				// the key; id and category below behave the same way, while parent_type is simply
				// left out when null.
				apiRequest.params.put("parent_id", String.valueOf(parentId));
				final String parentType = video.getParentType();
				if(parentType != null)
				{
					apiRequest.params.put("parent_type", parentType);
				}
				final String id = video.getId();
				apiRequest.params.put("id", String.valueOf(id));
				apiRequest.params.put("parent_meta", "search");
				final String category = video.getCategory();
				apiRequest.params.put("category", String.valueOf(category));
				final ResponseCloseCallback callback = new ResponseCloseCallback();
				// Endpoint-specific preparation runs before enqueueing, so the request is complete
				// by the time the queue takes it.
				requests.prepareRequest("video_start", apiRequest);
				requests.requestQueue.enqueue(apiRequest, callback);
			}
		}

		return extras;
	}

	/**
	 * Determines whether a {@link Video} is of type 'linear'
	 * and the purchase flow is required.
	 *
	 * @param video The video to check.
	 * @return {@code true} if the video type is 'linear'
	 *          and the purchase flow is required.
	 */
	public static boolean isLinearVideo(Video video)
	{
		return video != null && video.isVideoType("linear")
			  && FreeTrialState.INSTANCE.isPurchaseRequired();
	}

	/**
	 * Null or already-added fragments are ignored. commitNow adds the fragment synchronously into
	 * playbackContainer. An IllegalStateException, such as a commit after state was saved, is only
	 * printed, which leaves the fragment unadded.
	 */
	public static void addFragment(FragmentManager fm, Fragment fragment, boolean addToBackStack, String tag)
	{
		if(fragment != null && !fragment.isAdded())
		{
			final FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.playbackContainer, fragment, tag);
			if(addToBackStack)
			{
				ft.addToBackStack(null);
			}
			try
			{
				ft.commitNow();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * An existing fragment with the tag takes precedence and the passed one is discarded, so
	 * content may be null only when the tag is already present.
	 */
	public static void addFragmentIfAbsent(FragmentManager fm, final String tag, Fragment content)
	{
		final Fragment cue1 = fm.findFragmentByTag(tag);
		if(cue1 != null) {
			content = cue1;
		}
		if(!content.isAdded()) {
			addFragment(fm, content, false, tag);
		}
	}

	// MARK: Fragment

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		Timber.d("onAttach %s", hashCode());

		// Only under a VideoHeaderFragment is the size taken from the main activity's layout; if
		// any predicate or mapper in the chain fails, the result is null and the fallback below
		// applies.
		Dimensions newSize = getParentFragment() instanceof VideoHeaderFragment
				? (Dimensions) h.a.t.h(getActivity())
				.a(MainActivityPredicate.INSTANCE)
				.f(MainActivityMapper.INSTANCE)
				.f(ActivityToSizeMapper.INSTANCE)
				.a(PositiveCountPredicate.INSTANCE)
				.j(null)
				: null;

		if(newSize != null) {
			playerSize = newSize;
		}
		else
		{
			// The fallback uses the full screen width, or half of it on tablets, at a 16:9 ratio.
			// For example, a width of 1080 gives a height of 607.5, truncated to 607; a 2560
			// tablet gives 1280 by 720.
			int MAX_WIDTH = SCREEN_WIDTH;
			if(App.instance.appComponent.getDeviceInfo().isTablet())
			{
				MAX_WIDTH = SCREEN_WIDTH / 2;
			}


			final int width = MAX_WIDTH;
			final int height = (int) (width * 0.5625f);
			playerSize = new Dimensions(width, height);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Timber.d("onCreate %s", hashCode());

		// Both view models are scoped to the activity, so other fragments of the same activity
		// share these instances.
		playerViewModel = new ViewModelProvider(requireActivity()).get(LinearVideoViewModel.class);
		playbackViewModel = new ViewModelProvider(requireActivity()).get(AssetViewModel.class);

		gestureListener = new GestureRouter(getActivity());

		Video video = null;

		final Bundle arguments = getArguments();
		if(arguments != null) {
			video = (Video) arguments.getSerializable("param_video");
			playbackMode = arguments.getInt("param_video_size", 4);
			// Reusing the child restored under the tag prevents a second video fragment from being
			// created after recreation.
			final Fragment videoFragment = getChildFragmentManager().findFragmentByTag("VideoFragment");
			if(videoFragment instanceof app.ads.ui.VideoPlaybackFragment) {
				this.videoFragment = (app.ads.ui.VideoPlaybackFragment) videoFragment;
			}
			else
			{
				this.videoFragment = new app.ads.ui.VideoPlaybackFragment();
			}
		}

		// videoFragment stays null only when there are no arguments, and playback then ends at
		// once.
		if(videoFragment == null)
		{
			Timber.e("Can't Open Video Fragment");
			finishPlayback();
		}

		if(video != null)
		{
			if(isNotShowcase()) {
				App.instance.appComponent.playbackSessionManager().startSingleSession(video);
			}
			// This start condition must match the stop condition in onDestroy, or the service
			// keeps running or is stopped without being started.
			if(playbackMode != 2 && useService)
			{
				PlaybackServiceImpl.startPlaying(requireContext(), video, arguments);
			}
		}

		final boolean isGuide = video != null && video.getModifierMap() != null
			  && !video.getModifierMap().isEmpty() && video.getModifierMap()
			  .containsKey("video_size_format");

		// The video's own size format is applied to TokenState only long enough for getSettings
		// below to see it, then cleared, so it does not leak into later videos.
		if(isGuide) {
			final String videoSizeFormat = (String) video.getModifierMap().get("video_size_format");
			TokenState.INSTANCE.applyText(videoSizeFormat);
		}

		// The settings' size format is mapped to a view mode code and checked with
		// AppUtils.isAllowedCode; any null along the chain yields false.
		final boolean forceFullScreenVideo2 = (Boolean) h.a.t.h((VideoSettings) TokenState.INSTANCE.getSettings())
			  .f(VideoSettings::getVideoSizeFormat)
			  .f(new ViewModeMapper(TokenState.INSTANCE))
			  .f(code -> AppUtils.isAllowedCode((Integer) code))
			  .j(false);

		// Reset the state just in case
		TokenState.INSTANCE.applyText(null);


		// Outside the full-screen player itself (mode 2), any of the three groups forces full
		// screen: a tablet's non-linear video, the size format, or a playable non-showcase video.
		final boolean forceFullScreenVideo = playbackMode != 2 //
			  && (App.instance.appComponent.getDeviceInfo()
			  .isTablet() && isNotShowcase()
			  && video != null && !isLinearVideo(video) || forceFullScreenVideo2
			  || Player.canPlay(video) && !video.isUsingShowcasePlayer());

		// This can open the full-screen activity during onCreate, before this fragment has a view.
		if(forceFullScreenVideo) {
			openFullScreenPlayback();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Timber.d("onCreateView %s", hashCode());
		return inflater.inflate(R.layout.fragment_simple_playback, container, false);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		Timber.d("onViewCreated %s", hashCode());
		playerContainerView = view.findViewById(R.id.playbackContainer);
		// Only mode 0 forces the container height, using the size chosen in onAttach.
		if(playbackMode == 0)
		{
			playerContainerView.getLayoutParams().height = playerSize.height;
		}
		// Touches go to the parent fragment's view when it matches, else to this view
		final View touchTarget = (View) h.a.t.h(getParentFragment())
			  .a(PlayerFragmentPredicate.INSTANCE)
			  .f(fragment -> ((Fragment) fragment).getView())

			  .j(view);
		touchTarget.setOnTouchListener(gestureListener);
	}

	@Override
	public void onSessionAttached(PlayerBase session)
	{
		// The session reports phase changes back through this fragment, and syncPhase runs only
		// when this fragment's recorded phase differs from the session's media type.
		session.setPlaybackListener(this);
		session.setPlaybackMode(playbackMode);
		if(playbackState != session.getMediaType())
		{
			session.syncPhase();
		}
		final TextView debugView = requireView().findViewById(R.id.debugTextView);
		final ContentItem item = getVideo();
		if(debugView != null && item != null)
		{
			debugView.setText(item.getDebugInfo());
		}
	}


	/**
	 * Removal commits immediately and tolerates saved state, so a following add in setPhase never
	 * finds the old child still present under the same tag.
	 */
	public final void removeFragmentByTag(String tag) {
		final Fragment cue = getChildFragmentManager().findFragmentByTag(tag);
		if (cue != null) {
			final FragmentManager fm = getChildFragmentManager();
			final FragmentTransaction ft = fm.beginTransaction();
			ft.remove(cue);
			ft.commitNowAllowingStateLoss();
		}
	}

	/**
	 * All ad kinds share the tag "AdsBaseFragment", so at most one ad child exists at a time.
	 */
	public final void startAds(Fragment fragment)
	{
		Timber.d("startAds");
		addFragmentIfAbsent(getChildFragmentManager(), "AdsBaseFragment", fragment);
	}

	/**
	 * Result 100 in mode 2 is the code onActivityResult checks for request 554, so the inline
	 * fragment that opened full screen also finishes. Modes 0 and 1 do nothing here.
	 */
	public void finishPlayback()
	{
		Timber.d("finish ");
		final Activity activity = getActivity();

		if(activity == null)
			return;

		switch (playbackMode)
		{
			case 2:
				activity.setResult(100, null);
				activity.finish();
				break;
			case 3:
			case 4:
				closeFragment();
				activity.finish();
				break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Timber.d("onResume %s", hashCode());
		// Registration here must stay paired with the unregister call in onPause, or the event bus
		// is registered twice or left pointing at a paused fragment.
		EventBus.getDefault().register(this);

		// Cancel playback when a video or a matching video link is on top of the navigation stack
		boolean isPlayerOpen = false;
		if(NetworkUtils.isNetworkAvailable() && !RouteController.isStackEmpty())
		{
			final Object current = RouteController.getStack().peek();
			// Playback is cancelled when the top of the navigation stack is a Video, or a URI
			// whose scheme CheckVideoSearchSource accepts.
			isPlayerOpen = (Boolean) h.a.t.h(current)
				  .a(IsUriPredicate.instance)
				  .f(UriIdentityFunction.instance)
				  .f(uri -> ((Uri) uri).getScheme())
				  .f(CheckVideoSearchSource.INSTANCE)
				  .j(false) //
				  || current instanceof Video;
		}

		if(isPlayerOpen) {
			cancelPlayback();
		}

		// Orientation tracking runs on phones only, matching the tablet check in onPause.
		if(!App.instance.appComponent.getDeviceInfo().isTablet())
		{
			OrientationManager.resume(this);
		}

		if(getParentFragment() instanceof SubscriptionFragment)
		{
			((SubscriptionFragment) getParentFragment()).setTabActive(true);
		}

		gestureListener.eventHolder = h.a.t.h(this);
	}

	@Override
	public void onPause()
	{
		Timber.d("onPause %s", hashCode());
		//Removes the touch listener for the pause state.
		gestureListener.eventHolder = h.a.t.h(null);
		EventBus.getDefault().unregister(this);

		if(!App.instance.appComponent.getDeviceInfo().isTablet())
		{
			OrientationManager.pause(this);
		}

		// When the parent does not report a header through this chain, the session listener is
		// detached so the session stops calling back into a paused fragment.
		final boolean headerPresent = (Boolean) h.a.t.h(getParentFragment())
			  .a(ItemFragmentPredicate.INSTANCE)
			  .f(ItemFragmentMapper.INSTANCE)
			  .f(CurrentItemMapper.INSTANCE)
			  .f(ValueNotEqualMapper.INSTANCE)
			  .j(false);

		if(!headerPresent) {
			final PlayerBase session = getActiveSession().a;
			if(session != null) {
				session.setPlaybackListener(null);
			}
		}

		super.onPause();
	}

	@org.greenrobot.eventbus.Subscribe
	public void onPhoneStateChanged(TokenEvent event)
	{
		// The video is paused only when the phone is ringing and a session exists and is playing;
		// with no active session the check yields false.
		if(event.token.equals(TelephonyManager.EXTRA_STATE_RINGING)
			  && (Boolean) getActiveSession().f(PlayerBase::isPlaying).j(false))
		{
			videoFragment.pausePlayback();
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		Timber.d("onDestroyView");
	}

	@Override
	public void onDestroy()
	{
		Timber.d("onDestroy %s", hashCode());
		// The service is stopped under the same mode condition used to start it in onCreate.
		if(playbackMode != 2) {
			if(useService)
			{
				PlaybackServiceImpl.stopPlaying(getContext());
			}
			MessageManager.getInstance().scheduleCheck();
		}
		super.onDestroy();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		Timber.d("onDetach %s", hashCode());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Timber.d("onActivityResult ");
		// Request 554 comes from openFullScreenPlayback. Closing the full-screen player through
		// finishPlayback returns 100 and ends this playback too, while a plain finish through back
		// or rotation sets no result, so playback here continues.
		if(requestCode == 554 && 100 == resultCode) {
			finishPlayback();
		}
	}

	public final void closeFragment()
	{
		Timber.d("closeFragment ");
		final PlayerBase session = getActiveSession().a;
		if(session != null)
		{
			// The session is cleared first, even when the fragment is no longer added and the
			// removal below is skipped.
			session.clear();
		}

		if(this.isAdded())
		{
				final Fragment parentFragment = getParentFragmentManager().findFragmentByTag("SimplePlaybackFragment");
				// The hosting "SimplePlaybackFragment" is removed unless the parent is a
				// SubscriptionFragment. The commit is asynchronous and tolerates saved state.
				if(parentFragment != null && !(getParentFragment() instanceof SubscriptionFragment))
				{
					final FragmentManager fm = getParentFragmentManager();
					final FragmentTransaction ft = fm.beginTransaction();
					ft.remove(parentFragment);
					ft.commitAllowingStateLoss();
					if(getActivity() instanceof CODESMainActivity)
					{
						// Only in the main activity is the single session destroyed and a
						// SilentEvent posted.
						App.instance.appComponent.getPluginRegistry().destroySingleSession();
						EventBus.getDefault().post(new SilentEvent());
					}

				}
		}
	}

	/**
	 * Opens the full screen player; its result is handled in {@link #onActivityResult}.
	 */
	public void openFullScreenPlayback()
	{

		if(getParentFragment() instanceof VideoHeaderFragment)
		{
			VideoHeaderFragment parentFragment = (VideoHeaderFragment) getParentFragment();
			// The expand controls of a header parent are hidden only when both views exist.
			if(parentFragment.expandLabel != null && parentFragment.expandImage != null)
			{
				parentFragment.expandImage.setVisibility(View.GONE);
				parentFragment.expandLabel.setVisibility(View.GONE);
			}
		}
		final Intent intent = new Intent(getContext(), FullScreenPlaybackActivity.class);
		// Request code 554 is the value onActivityResult matches.
		startActivityForResult(intent, 554);
	}

	@Override
	public void onGestureTouch() {
		Timber.d("Gesture Touch");
	}

	public void refreshChildFragments()
	{
		// getChildFragmentManager throws when the fragment is not attached, so refreshing stops
		// here.
		if(!isAdded()) {
			return;
		}

		for (final Fragment next : getChildFragmentManager().getFragments())
		{
			if(next instanceof BaseAdFragment)
			{
				((BaseAdFragment) next).updateAdViews();
			}
			else if(next instanceof VideoSuggestionFragment)
			{
				((VideoSuggestionFragment) next).updateControlVisibility();
			}
		}
	}

	@Override
	public void setPhase(PlaybackPhase phase)
	{
		// All five tagged children are removed first, so each phase shows only its own child; this
		// mapping uses ordinals and therefore depends on the declaration order of PlaybackPhase.
		playbackState = phase;
		Timber.d("onUpdatedCurrentItem: %s", phase.name());

		removeFragmentByTag("PollFragment");
		removeFragmentByTag("ProductOfferingFragment");
		removeFragmentByTag("AdsBaseFragment");
		removeFragmentByTag("VideoSuggestionFragment");
		removeFragmentByTag("VideoFragment");

		switch (phase.ordinal())
		{
			case 2:
			case 4:
				startAds(new AdsVideoFragment());
				break;
			case 3:
				startAds(new StaticAdFragment());
				break;
			case 5:
				startAds(new ChoiceAdFragment());
				break;
			case 6:
				// The same videoFragment instance is re-added, which is possible because its
				// removal above was committed synchronously.
				Timber.d("startVideo");
				if(!videoFragment.isAdded())
				{
					addFragment(getChildFragmentManager(), videoFragment, false, "VideoFragment");
				}
				break;
			case 7:
				final Fragment suggestions = new VideoSuggestionFragment2();
				addFragmentIfAbsent(getChildFragmentManager(), "VideoSuggestionFragment", suggestions);
				break;
			case 8:
				final PollFragment cue = new PollFragment();
				Timber.d("startCue");
				addFragmentIfAbsent(getChildFragmentManager(), "PollFragment", cue);
				break;
			case 9:
				final ProductOfferingFragment cue2 = new ProductOfferingFragment();
				Timber.d("startCue");
				addFragmentIfAbsent(getChildFragmentManager(), "ProductOfferingFragment", cue2);
				break;
			// Ordinals 0, 1 and any above 9 leave the container with none of the tagged children.
			default:
				break;
		}
	}

	@Override
	public void setCurrent(Video video)
	{
		Timber.d("onVideoUpdated %s", video);
		// A new current video only refreshes the existing ad and suggestion children; no child is
		// added or removed.
		refreshChildFragments();
	}

	public void onBackPressed()
	{
		switch (playbackMode)
		{
			case 1:
				cancelPlayback();
				break;
			case 2:
				// In mode 2 the activity finishes only when isPlayerReady is false. Other modes
				// ignore back here.
				if(!isPlayerReady(false) && getActivity() != null) {
					getActivity().finish();
				}
				break;
		}
	}

	public void onPrimaryActionClicked()
	{
		switch (playbackMode)
		{
			case 0:
				openFullScreenPlayback();
				break;
			case 2:
				isPlayerReady(true);
				break;
		}
	}

	public boolean isPlayerReady(boolean sendCallback)
	{
		// The session's media type, mapped through VideoTypeMapper, gates the check, and false
		// results when no session exists.
		boolean isPlayerReady = (Boolean) getActiveSession().f(PlayerBase::getMediaType)
			  .f(VideoTypeMapper.INSTANCE)
			  .j(false);
		if(isPlayerReady)
		{
			// When the gate passes, the result is the controller's answer to sendCallback; a
			// missing player view or controller gives false.
			final boolean isMainControllerPlaying = h.a.t.h(videoFragment.playerView)
				  .f(view -> view.controller)
				  .f(controller -> controller.sendCallback(sendCallback))
				  .j(false);

			isPlayerReady = isMainControllerPlaying;
		}
		return isPlayerReady;
	}

	public void cancelPlayback()
	{
		Timber.d("cancel %s", hashCode());
		Timber.d("cancelPlayback ");
		// The child currently in the container decides the cleanup: an ad sends "impression" and
		// hides, a video pauses, and a prompt releases its session. finishPlayback then runs in
		// every case.
		final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.playbackContainer);
		if (fragment instanceof BaseAdFragment) {
			final Object session = ((BaseAdFragment) fragment).getActiveSession().a;
			if (session != null) {
				final PlaybackControls presenter = (PlaybackControls) session;
				presenter.sendEvent("impression");

				presenter.hide();
			}
		} else if (fragment instanceof app.ads.ui.VideoPlaybackFragment) {
			((app.ads.ui.VideoPlaybackFragment) fragment).pausePlayback();
		} else if (fragment instanceof PromptFragment) {
			((PromptFragment) fragment).releaseSession();
		}
		finishPlayback();
	}

	@Override
	public void handleAd(ContentItem item)
	{
		// The item is pushed onto the route stack before playback finishes.
		RouteController.pushContentItem(item);

		finishPlayback();
	}

	@Override
	public void setAutoPlay(boolean isAutoPlay)
	{
		Timber.d("onUpdateVideoState %s", isAutoPlay);
	}

	@Override
	public void onOrientationChanged(int mode)
	{
		final UpdateType updateType = UpdateType.VIDEO_SIZE_FORMAT_UPDATE;
		// Rotation acts only in single-session mode. Full-screen playback turned to portrait
		// closes, while the main activity turned to landscape opens full screen, but only once
		// this view has been laid out with a height above 0. Both paths record
		// VIDEO_SIZE_FORMAT_UPDATE.
		if(App.instance.appComponent.getPluginRegistry().getPlaybackMode() == PlaybackSessionManager.PlaybackMode.SINGLE)
		{
			if(getActivity() instanceof FullScreenPlaybackActivity && OrientationManager.isPortrait()) {
				getActivity().finish();
				FreeTrialState.INSTANCE.updateType = updateType;
			}
			else if (getActivity() instanceof CODESMainActivity && !OrientationManager.isPortrait() && getView()
				  != null && getView().getHeight() > 0)
			{
				openFullScreenPlayback();
				FreeTrialState.INSTANCE.updateType = updateType;
			}
		}
	}

	@Override
	public void onCloseRequested()
	{
		finishPlayback();
	}

}
