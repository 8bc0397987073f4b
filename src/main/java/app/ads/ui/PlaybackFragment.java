/*
 * Base fragment that attaches to a playback session while resumed and detaches while paused.
 * onCreate reads the session id from the arguments. For non-showcase sessions it also reads a
 * video, and AudioOnlyCheck decides whether attachment goes through binding the playback service.
 * Either path takes the session from the app-wide session manager, calls onBind and hands it to
 * the subclass through onSessionAttached. playbackActive gates getActiveSession and getPlayer, so
 * callers see nothing after onPause even though the session field keeps its last value.
 */
package app.ads.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.prinorix.app.App;
import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.core.ui.player.AudioOnlyCheck;
import app.core.ui.player.PlayerBase;
import app.playback.PlaybackSession;
import app.playback.PlaybackSessionManager;
import app.tv.detail.BaseFragment;
import app.content.model.Video;

import h.a.t;
import timber.log.Timber;


public abstract class PlaybackFragment<T extends PlayerBase> extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    public T session;
    public String sessionId;
    public boolean playbackActive = false;
    public boolean useService = false;

    /**
     * Used only when useService is true. The binder is cast but not otherwise used, because the
     * session still comes from the manager.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlaybackServiceImpl.PlaybackBinder binder = (PlaybackServiceImpl.PlaybackBinder) service;
            PlaybackSession shSession = findSession();
            if (shSession != null) {
                // An unchecked cast, so the manager's player must be of the subclass's type T.
                session = (T) shSession.getPlaybackManager();
                playbackActive = true;
                session.onBind();
                onSessionAttached(session);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // This only clears the flag and does not call the session's onUnbind.
            playbackActive = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object arguments = t.h(getArguments()).a;
        if (arguments != null) {
            loadArguments((Bundle) arguments);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause. SessionId: %s", getSessionId());
        Timber.d("deactivatePlayback. Session %s %s", getSessionId(), hashCode());
        // onUnbind runs only when a session was actually attached, so a pause without a prior
        // attach is harmless.
        if (playbackActive && session != null) {
            session.onUnbind();
        }
        playbackActive = false;
        if (useService) {
            // This matches the bindPlaying call in onResume, which happens only under the same
            // flag.
            requireActivity().unbindService(serviceConnection);
        }
    }

    public PlaybackSession findSession() {
        // In SINGLE mode every fragment shares one session whatever its id. Otherwise the showcase
        // session is looked up by sessionId, which may be null.
        return App.instance.appComponent.playbackSessionManager()
                .getPlaybackMode() == PlaybackSessionManager.PlaybackMode.SINGLE ? App.instance.appComponent.playbackSessionManager().getSingleSession() : App.instance.appComponent.playbackSessionManager().findShowcaseSession(sessionId);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume. SessionId: %s %s", getSessionId(), hashCode());
        Timber.d("activatePlayback. Session: %s %s", getSessionId(), hashCode());
        if (useService) {
            PlaybackServiceImpl.bindPlaying(getContext(), serviceConnection);
        } else {
            PlaybackSession shSession = findSession();
            if (shSession != null) {
                session = (T) shSession.getPlaybackManager();
                playbackActive = true;
                session.onBind();
                onSessionAttached(session);
            }
        }
    }

    public Video getVideo() {
        return session != null ? session.getContent() : null;
    }

    /**
     * The session's player, under the name the playback overlays use.
     */
    public t<T> getPlayer() {
        return getActiveSession();
    }

    public t<T> getActiveSession() {
        // This returns empty whenever playbackActive is false, even if session is still set.
        return playbackActive ? t.h(session) : (t<T>) t.b;
    }

    public String getSessionId() {
        // The value is cached once found. A null result is looked up again on the next call.
        if (sessionId == null) {
            sessionId = (String) t.h(getParentFragment())
                    .a(OverlayFragmentPredicate.INSTANCE)
                    .f(OverlayFragmentMapper.INSTANCE)
                    .f(PlaybackFragment::getSessionId)
                    .j(null);
        }

        return sessionId;
    }

    public abstract void onSessionAttached(T session);

    /**
     * Called once the user has dismissed the help overlay.
     */
    public void onHelpOverlayDismissed() {
    }

    public void loadArguments(Bundle bundle) {
        readArguments(bundle);
    }

    private void readArguments(Bundle args) {
        // An id in the arguments takes priority over the one derived from the parent fragment.
        sessionId = args.getString("key-session-id");
        // When the arguments carry no id, this check goes through getSessionId and may take the
        // parent's id.
        if (isNotShowcase()) {
            Video video = (Video) args.getSerializable("param_video");
            if (video != null) {
                // useService is fixed here, before onResume reads it, and stays false when no
                // video is given.
                useService = AudioOnlyCheck.isAudioOnly(video);
            }
        }
    }

    public final boolean isNotShowcase() {
        // For example, "showcase:42" gives false, while a null id or "live:42" gives true.
        return getSessionId() == null || !getSessionId().startsWith("showcase:");
    }
}
