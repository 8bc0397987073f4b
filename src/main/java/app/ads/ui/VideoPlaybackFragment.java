/*
 * Hosts the video player view inside a playback fragment. It wires the attached player to the
 * title and player views and routes remote-control key events. While resumed inside a full-screen
 * playback activity, it registers itself as that activity's key handler and clears that
 * registration on pause. Key handling runs in stages: the loop-help overlay, 360 rotation, an
 * options dialog on the down key, cue interactions on left and right, and finally the controller's
 * own key handling. The help overlay appears only when the product-count check on the player's
 * manager is true and the stored viewed count is below the configured show count.
 */
package app.ads.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prinorix.app.App;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.InteractionLayout;
import com.prinorix.playback.LoopHelpOverlay;
import com.prinorix.video.PlayerRatingView;
import com.prinorix.video.PlayerView;
import com.rcs.socialclub.tv.R;

import app.share.StringPair;
import app.share.Prefs;
import app.content.model.ContentType;
import app.content.model.Video;
import app.config.AppUtils;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.state.FreeTrialState;
import app.playback.PlaybackSessionManager;
import app.playback2.LinearVideoViewModel;
import app.core.ui.player.PlayerBase;
import app.core.ui.player.TextControls;
import app.cue.model.CuePackageInteraction;
import app.playback.ads.InteractionCallback;
import app.playback.ads.VideoHelper;
import app.player.controls2.OptionsActionHandler;
import app.player.controls.PlayerFrame;
import app.player.controls.PlaybackControlView;
import app.player.controls.PlaybackControlView2;
import app.feed.showcase.ShowcaseVideoFragment;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import timber.log.Timber;


public class VideoPlaybackFragment extends PlaybackFragment<PlayerBase> implements View.OnClickListener, FullScreenPlaybackActivity.KeyEventHandler {

    /**
     * Hidden when the view is created. Clicking it copies the video's playback URL. It is handed
     * to the player as the title view on attach and again on pause.
     */
    public TextView debugTextView;
    public PlayerView playerView;
    public LoopHelpOverlay loopHelpOverlay;

    public static final int INITIAL_STATE = 0;

    /**
     * The attached player must be TextControls, or the cast fails. It is bound to this fragment's
     * title and player views, and then the fragment ancestry decides title visibility and
     * linear-video tracking.
     */
    @Override
    public void onSessionAttached(PlayerBase player) {
        TextControls controller = (TextControls) player;
        controller.setTitleView(debugTextView);
        controller.setPlayerView(playerView);
        // In showcase mode, the title stays only if the chain that starts from the grandparent
        // fragment and ends with isParentHidden yields true. In every other mode the title is
        // always hidden.
        if (App.instance.appComponent.getSessionManager().getPlaybackMode() == PlaybackSessionManager.PlaybackMode.SHOWCASES) {
            boolean hasParent = h.a.t.h(getParentFragment())
                    .f(Fragment::getParentFragment)
                    .a(CueFragmentPredicate.INSTANCE)
                    .f(CueFragmentMapper.INSTANCE)
                    .f(ShowcaseVideoFragment::isParentHidden)
                    .j(false);

            if (!hasParent) {
                controller.hideTitle();
            }
        } else {
            controller.hideTitle();
        }

        // When the grandparent passes the subscription fragment test, the current video is set on
        // the activity-scoped view model, where any fragment of the same activity that asks for
        // LinearVideoViewModel can read it.
        boolean showBanner = h.a.t.h(getParentFragment())
                .f(Fragment::getParentFragment)
                .f(SubscriptionFragmentPredicate.INSTANCE)
                .j(false);
        if (showBanner) {
            LinearVideoViewModel linearViewModel = new ViewModelProvider(requireActivity()).get(LinearVideoViewModel.class);
            linearViewModel.setCurrentLinearVideo(getVideo());
        }
    }


    /**
     * Acts only when getPlayer().e() passes. It toggles play/pause through the controller and
     * deactivates the rating view when one exists.
     */
    public void pausePlayback() {
        Timber.d("onPausePressed");

        if (getPlayer().e()) {
            Timber.d("pause");
            playerView.controller.togglePlayPause();
            PlayerRatingView ratingView = playerView.ratingView;
            if (ratingView != null) {
                ratingView.setActive(Boolean.FALSE);
            }
        }
    }


    /**
     * Calls the controller's onAttach, under the same e() guard that pausePlayback uses.
     */
    public void playPlayback() {
        Timber.d("onPlayPressed");

        if (getPlayer().e()) {
            Timber.d("play");
            playerView.controller.onAttach();
        }
    }

    /**
     * Returns true when the event is consumed. While getPlayer().d() is true, every key is handed
     * back unhandled.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        boolean consumed = false;
        Timber.d("onHandleKeys %s", event.toString());
        if (getPlayer().d()) {
            return false;
        } else {
            // A value of 0 means View.VISIBLE for the visibility and ACTION_DOWN for the action.
            // Any arrow, center or enter press while the overlay shows clicks it, which runs its
            // dismiss listener. The event is not consumed here and goes on to the later stages.
            if (loopHelpOverlay.getVisibility() == 0 && event.getAction() == 0) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        if (loopHelpOverlay.getVisibility() == View.VISIBLE) {
                            loopHelpOverlay.performClick();
                        }
                }
            }

            Video video = getVideo();
            boolean is360 = video != null && video.isMonoscopic360();
            Timber.d("dispatchMediaKeyEvent: 360: %1$s", is360);
            // Arrow keys rotate a 360 video while the controls are not showing
            if (is360 && !playerView.controller.isControlsVisible()) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == 0) {
                            playerView.rotateBy(0.0F, 0.0F, 10.0F);
                        }
                        consumed = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == 0) {
                            playerView.rotateBy(0.0F, 0.0F, -10.0F);
                        }
                        consumed = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == 0) {
                            playerView.rotateBy(-10.0F, 0.0F, 0.0F);
                        }
                        consumed = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == 0) {
                            playerView.rotateBy(10.0F, 0.0F, 0.0F);
                        }
                        consumed = true;
                        break;
                    default:
                        consumed = false;
                }
            }
            if (consumed) {
                return true;
            }

            Timber.d("showController");
            // Reached by every key not consumed by the rotation stage, so any such press brings up
            // the controls.
            playerView.showControllerWhenVisible();

            Context context;
            Video episode;
            List<app.share.LabeledItem<String>> pairs;
            // Keycode 20 is KEYCODE_DPAD_DOWN. With an allowed video size format, a down press
            // toggles play/pause and opens the options dialog. The event is not marked consumed
            // here, so it still flows on to the cue and controller stages.
            if (AppUtils.isAllowedCode(playerView.videoSizeFormat) && event.getAction() == 0 && event.getKeyCode() == 20) {
                playerView.controller.togglePlayPause();
                context = playerView.getContext();
                episode = playerView.episode;
                pairs = new LinkedList<>();
                String arg = playerView.getContext().getString(playerView.isLinearPlayback() ? R.string.channel : R.string.video);
                // showActions is true only for linear playback with a free-trial offer; in that
                // case the next/previous and favorites options are left out.
                boolean showActions = playerView.isLinearPlayback() && FreeTrialState.hasOffer();
                // Example: non-linear playback with showSubtitles false adds "next" and
                // "previous", each labeled with the video string. Linear playback with an offer
                // adds neither.
                if (!showActions && (!playerView.showSubtitles || (episode != null && episode.isVideoType("episode")))) {
                    pairs.add(new StringPair(playerView.getContext().getString(R.string.option_next, arg), "next"));
                    pairs.add(new StringPair(playerView.getContext().getString(R.string.option_previous, arg), "previous"));
                }

                if (playerView.isLinearPlayback()) {
                    pairs.add(new StringPair(playerView.getContext().getString(R.string.option_catch_up), "catch_up"));
                } else {
                    // The restart label names audio for audio content and video otherwise. Linear
                    // playback offers catch-up instead of restart.
                    int resId = ContentType.AUDIO.matches(episode) ? R.string.audio : R.string.video;
                    pairs.add(new StringPair(String.format("Restart %s", playerView.getContext().getString(resId)), "restart_video"));
                }

                // The favorites option needs the muted flag, a non-null episode and a network
                // playback URL. Its label and action follow the episode's current favorite state.
                if (!showActions && playerView.muted && episode != null && URLUtil.isNetworkUrl(episode.getPlaybackUrl())) {
                    if (episode.isFavorite()) {
                        pairs.add(new StringPair(playerView.getContext().getString(R.string.option_remove_from_favorites), "remove_from_favorites"));
                    } else {
                        pairs.add(new StringPair(playerView.getContext().getString(R.string.option_add_to_favorites), "add_to_favorites"));
                    }
                }

                PlayerFrame controller = playerView.controller;
                if (controller != null) {
                    boolean hasFrame;
                    // Captions/audio is offered when the classic control view is actively playing.
                    // It is also offered when the newer view's listener, cast to VideoHelper,
                    // reports multiple audio tracks or English captions. No listener means no
                    // option.
                    if (controller instanceof PlaybackControlView && ((PlaybackControlView) controller).isPlaybackActive()) {
                        hasFrame = true;
                    } else if (playerView.controller instanceof PlaybackControlView2) {
                        PlaybackControlView2 controlView = (PlaybackControlView2) playerView.controller;
                        PlayerFrame.ControlsListener listener = controlView.controlsListener;
                        if (listener != null && ((VideoHelper) listener).hasMultipleAudioTracks()) {
                            hasFrame = true;
                        } else {
                            PlayerFrame.ControlsListener listener1 = controlView.controlsListener;
                            hasFrame = listener1 != null && ((VideoHelper) listener1).hasEnglishCaptions();
                        }
                    } else {
                        hasFrame = false;
                    }

                    if (hasFrame) {
                        pairs.add(new StringPair(playerView.getContext().getString(R.string.option_captions_audio), "captions_and_audio"));
                    }
                }

                // Cancel is always the last entry. Each entry's second string is the action key
                // passed to the OptionsActionHandler bound to this player view.
                pairs.add(new StringPair(playerView.getContext().getString(R.string.cancel), "cancel"));
                AppUtils.showOptionsDialog(context, pairs, new OptionsActionHandler(playerView));
            }

            InteractionLayout layout = playerView.interactionLayout;
            // When cue interactions exist, left and right fire the first backward or forward
            // interaction, in list order, through the layout listener's a field when that field is
            // non-null. Both down and up actions are consumed.
            if (layout.items.size() > 0) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == 0) {
                            Iterator<CuePackageInteraction> interactions = layout.items.iterator();

                            while (interactions.hasNext()) {
                                CuePackageInteraction interaction = interactions.next();
                                if (interaction.isBackward()) {
                                    Object callback = layout.listener.a;
                                    if (callback != null) {
                                        ((InteractionCallback) callback).onInteraction(interaction);
                                    }
                                    // The break stops at the first match, so at most one
                                    // interaction fires per press, even if the callback is null.
                                    break;
                                }
                            }
                        }

                        consumed = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == 0) {
                            Iterator<CuePackageInteraction> interactions = layout.items.iterator();

                            while (interactions.hasNext()) {
                                CuePackageInteraction interaction = interactions.next();
                                if (interaction.isForward()) {
                                    Object callback = layout.listener.a;
                                    if (callback != null) {
                                        ((InteractionCallback) callback).onInteraction(interaction);
                                    }
                                    break;
                                }
                            }
                        }

                        consumed = true;
                        break;
                    default:
                        consumed = false;
                }
            }

            // The controller's onKey is the last stage, reached only when no earlier stage
            // consumed the key; its result decides the return value.
            if (!consumed) {
                if (playerView.controller.onKey(event)) {
                    consumed = true;
                }
            }

            return consumed;
        }
    }

    /**
     * Copies the playback URL only for the debug view, and only when the video has a non-empty URL
     * and the fragment still has a context. All other views are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.debug_text_view) {
            Video video = getVideo();
            if (video != null && !TextUtils.isEmpty(video.getPlaybackUrl()) && getContext() != null) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("Video Path", video.getPlaybackUrl());
                    clipboard.setPrimaryClip(clip);
                    AppUtils.showLongToastText(getContext(), "Video path copied to clipboard");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");

        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    /**
     * Clears the activity's key handler before super.onPause, so keys stop reaching this fragment
     * once it is paused. The player held in getPlayer().a gets the debug view back as its title
     * view.
     */
    @Override
    public void onPause() {
        Timber.d("onPause");
        Object player = getPlayer().a;
        if (player != null) {
            ((TextControls) player).setTitleView(debugTextView);
        }
        if (getActivity() instanceof FullScreenPlaybackActivity) {
            ((FullScreenPlaybackActivity) getActivity()).keyHandler = null;
        }
        super.onPause();
    }

    /**
     * Registers as the key handler only after super.onResume, pairing with onPause so keys route
     * here only while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        if (getActivity() instanceof FullScreenPlaybackActivity) {
            ((FullScreenPlaybackActivity) getActivity()).keyHandler = this;
        }
    }

    /**
     * These lookups run before onResume registers the key handler, so handleKeyEvent can rely on
     * playerView and loopHelpOverlay being set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        debugTextView = view.findViewById(R.id.debug_text_view);
        debugTextView.setVisibility(View.GONE);
        debugTextView.setOnClickListener(this);
        playerView = view.findViewById(R.id.player_view);
        // Showcase mode is the inverse of isNotShowcase().
        playerView.setShowCaseMode(!isNotShowcase());
        loopHelpOverlay = view.findViewById(R.id.loopHelpOverlay);

        boolean hasMultipleCues = getPlayer().f(PlayerBase::getManager)
                .f(ProductCountMapper.INSTANCE)
                .j(false);

        // Example: a stored count of 1 and a configured show count of 3 shows the overlay, if the
        // product-count check is also true. A missing setting gives 0, so the overlay is never
        // shown. The dismiss listener receives the count as it was read here.
        long viewOverlayCount = Prefs.getLong2("cuesHelpOverlayCountViewed", 0L);
        int showOverlayCount = ConfigurationManager.getPlayerSettings()
                .f(ThemeConfig::getCuesHelpOverlayShowCount)
                .j(0);
        if (hasMultipleCues && viewOverlayCount < showOverlayCount) {
            loopHelpOverlay.setVisibility(View.VISIBLE);
            loopHelpOverlay.setOnClickListener(new HelpOverlayDismissListener(this, viewOverlayCount));
        } else {
            loopHelpOverlay.setVisibility(View.GONE);
        }
    }
}
