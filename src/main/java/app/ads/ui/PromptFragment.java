/*
 * Base for prompt overlays shown over playback, with subclasses supplying the click, cue and
 * content handlers. onCreate reads theme colours, the primary font size and an optional cue from
 * the arguments, and onViewCreated styles the prompt and close buttons. With an argument cue,
 * onResume calls onCueAvailable at once. Without one it binds to the playback service and, once
 * connected, takes the manager's active session and calls updateContent. onPause undoes whichever
 * path onResume took.
 */
package app.ads.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.rcs.socialclub.tv.R;

import app.core.ui.player.PlayPauseListener;
import app.config.ThemeConfig;
import app.playback.PlaybackSession;
import app.feed.showcase.GroupFragment;
import app.content.model.ContentItem;
import app.cue.model.Cue;
import app.share.DimensionUtils;
import app.share.UiHelper;
import app.share.FontManager;
import e.p.a.a.i_2;

import h.a.t;

public abstract class PromptFragment extends GroupFragment {

    /**
     * Within this class it is set only by playbackConnection, so it stays null when an argument
     * cue skipped binding.
     */
    public PlayPauseListener session;
    /**
     * When this is non-null, onResume skips service binding altogether.
     */
    public Cue cue = null;
    public TextView promptButton;
    public ImageView closeButton;
    public FontManager fontManager;
    public int buttonTextSize;
    public int buttonBackgroundColor;
    public int textColor;
    public int margin;
    public int skipButtonColor;

    public final ServiceConnection playbackConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            PlaybackServiceImpl.PlaybackBinder service = (PlaybackServiceImpl.PlaybackBinder) binder;
            // The active session is taken regardless of any session id.
            PlaybackSession shSession = App.instance.appComponent.playbackSessionManager().getActiveSession();

            // With no active session, session stays null and updateContent is never called.
            if (shSession != null) {
                session = (PlayPauseListener) shSession.getPlaybackManager();
                session.onBind();
                // Both branches call updateContent, so the playing state does not change what
                // happens here.
                if (session.isPlaying()) {
                    updateContent();
                } else {
                    updateContent();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing this lets onPause take the unbind-by-connection path.
            session = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean forceRounded = themeConfig.f(ThemeConfig::isVideoSmallBackButtonEnabled).j(false);
        Bundle arguments = getArguments();
        fontManager = App.instance.appComponent.getFontManager();
        buttonTextSize = fontManager.getPrimaryStyle().size;
        // Theme values missing fall back to 0, except the text colour, which falls back to white.
        buttonBackgroundColor = themeConfig.f(ThemeConfig::getAppColor).j(0);
        textColor = themeConfig.f(ThemeConfig::getTextColorValue).j(android.graphics.Color.WHITE);
        margin = themeConfig.f(ThemeConfig::getAppMargin).j(0);
        skipButtonColor = themeConfig.f(ThemeConfig::getAppSecondaryColor).j(0);

        if (arguments != null) {
            cue = (Cue) arguments.getSerializable("in_app_cue");
        }
    }

    public t<PlayPauseListener> getSessionOptional() {
        return t.h(session);
    }

    public t<ContentItem> observeCue() {
        // Falls back to the cue passed in the arguments when the session has none
        t<Cue> currentCue = getSessionOptional().f(PlayPauseListener::getCurrentCue);
        return (currentCue.e() ? currentCue : t.h(cue))
                .f(Cue::getItems)
                .f(i_2::z0)
                .j(i_2.v())
                .d();
    }

    public abstract void onPromptClick(View v);
    public abstract void onCueAvailable();
    public abstract void updateContent();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        promptButton = view.findViewById(R.id.promptButton);
        closeButton = view.findViewById(R.id.close_button);
        // The close button is drawn at half opacity.
        closeButton.setAlpha(0.5f);

        Object promptText = themeConfig.f(new PromptTextFunction(this)).a;
        // Extra view styling applies only when the theme yields prompt text.
        if (promptText != null) {
            DimensionUtils.styleView(view.getContext(), view, (String) promptText);
        }

        DimensionUtils.styleText(promptButton, theme.f(ThemeConfig::getButtonStyle).j(null), buttonTextSize);
        promptButton.setBackgroundColor(buttonBackgroundColor);
        UiHelper.setHorizontalMargins(promptButton, buttonMargin);
        // Clicks go to the subclass through onPromptClick.
        promptButton.setOnClickListener(this::onPromptClick);
        closeButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        Object staticCue = t.h(cue).a;
        // An argument cue is used directly, and no service connection is made in that case.
        if (staticCue != null) {
            onCueAvailable();
        } else {
            PlaybackServiceImpl.bindPlaying(getActivity(), playbackConnection);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Object activeSession = getSessionOptional().a;
        // An attached session is passed to ServiceUnbindConsumer.
        if (activeSession != null) {
            new ServiceUnbindConsumer(this).accept(activeSession);
        } else if (cue == null) {
            getActivity().unbindService(playbackConnection);
        }
    }

    public void runWithSession() {
        Object activeSession = getSessionOptional().a;
        // An attached session goes to ActionRunnerConsumer. Otherwise ResumeRunnable runs with
        // this fragment.
        if (activeSession != null) {
            ActionRunnerConsumer.INSTANCE.accept(activeSession);
        } else {
            new ResumeRunnable(this).run();
        }
    }

    /**
     * Inside the main activity back navigation closes the prompt; elsewhere the prompt removes
     * itself.
     */
    public void navigateBack() {
        if (getActivity() instanceof com.prinorix.ui.CODESMainActivity) {
            getActivity().onBackPressed();
        } else {
            dismissPrompt();
        }
    }

    public final void dismissPrompt() {
        // The isAdded check keeps a detached prompt from being removed twice.
        if (isAdded()) {
            // Allowing state loss lets dismissal work after state is saved. The removal may then
            // be missing after the activity is restored.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * The prompt was closed without a choice.
     */
    public void onOfferingCancelled() {
    }

    public void releaseSession() {
        Object activeSession = getSessionOptional().a;
        // This does nothing when no session is attached.
        if (activeSession != null) {
            PlaybackReleaseAction.INSTANCE.accept(activeSession);
        }
    }

}
