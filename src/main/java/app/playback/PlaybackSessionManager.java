/*
 * Manages player sessions in one of two modes: a single session for one video, or up to three
 * showcase sessions held in a deque. Showcases are added at either end, and once three exist, the
 * session at the opposite end is stopped and reused for the new index and video. A state of 1
 * marks a session active and 0 marks it inactive. setActiveSession marks the named showcase,
 * clears other active ones, records its id and calls onPlayPause on its player. The destroy
 * methods release players and fall back to NONE only when the matching mode is set.
 */
package app.playback;

import app.content.model.Video;
import app.core.ui.player.PlayerBase;
import app.state.PeriodState;

import h.a.t;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import timber.log.Timber;


public class PlaybackSessionManager {
    /**
     * Holds the id last made active. It is "single_playback_session_id" once a single session is
     * created, and it is not changed by an unknown id passed to setActiveSession.
     */
    private String activeSessionId = null;
    /**
     * Decides which sessions getActiveSession searches; the enqueue methods leave it as is, so
     * startShowcases must run before any showcase can be found active.
     */
    private PlaybackMode playbackMode = PlaybackMode.NONE;
    /**
     * Created on the first startSingleSession call and reused for later videos until
     * destroySingleSession sets it to null.
     */
    private PlaybackSession singleSession;
    /**
     * Holds at most three sessions, because both enqueue methods recycle one once the size reaches
     * three.
     */
    private final Deque<PlaybackSession> showcasesSessionsQueue = new ArrayDeque();

    public enum PlaybackMode {
        NONE,
        SINGLE,
        SHOWCASES
    }

    /**
     * Example: index 2 gives "showcase:2"; lookups match these ids with equals.
     */
    public static String sessionIdForIndex(int index) {
        return "showcase:" + index;
    }

    /**
     * Resets a new or recycled session to state 0, gives it the id for the index, flags the video
     * for the showcase player and loads it, then returns the same session.
     */
    public static PlaybackSession prepareShowcaseSession(PlaybackSession playbackSession, int index, Video video) {
        playbackSession.setState(0);
        playbackSession.setPlaybackSessionId(sessionIdForIndex(index));
        video.setUsingShowcasePlayer(true);
        playbackSession.getPlaybackManager().setCurrentVideo(video);
        return playbackSession;
    }

    /**
     * Stops and destroys every queued player and empties the queue; SINGLE mode and
     * activeSessionId keep their values.
     */
    public void destroyShowcaseSessions() {
        Timber.d("destroyShowcaseSessions");
        for (PlaybackSession playbackSession : this.showcasesSessionsQueue) {
            if (playbackSession != null) {
                playbackSession.getPlaybackManager().stopPlayback();
                playbackSession.getPlaybackManager().destroy();
            }
        }
        this.showcasesSessionsQueue.clear();
        if (this.playbackMode == PlaybackMode.SHOWCASES) {
            this.playbackMode = PlaybackMode.NONE;
        }
    }

    /**
     * Destroys the single player without calling stopPlayback, and the next startSingleSession
     * then creates a fresh session.
     */
    public void destroySingleSession() {
        PlaybackSession playbackSession = this.singleSession;
        if (playbackSession != null) {
            playbackSession.getPlaybackManager().destroy();
        }
        this.singleSession = null;
        if (this.playbackMode == PlaybackMode.SINGLE) {
            this.playbackMode = PlaybackMode.NONE;
        }
    }

    /**
     * In SINGLE mode it returns the single session, even when that is null; in SHOWCASES mode it
     * returns the first session from the front with state 1; in NONE it returns null.
     */
    public PlaybackSession getActiveSession() {
        Timber.d("getActiveSession");
        if (this.playbackMode == PlaybackMode.SINGLE) {
            return this.singleSession;
        }
        if (this.playbackMode != PlaybackMode.SHOWCASES) {
            return null;
        }
        for (PlaybackSession playbackSession : this.showcasesSessionsQueue) {
            if (playbackSession != null && playbackSession.getState() == 1) {
                Timber.d("getActiveSession %s", playbackSession.getPlaybackSessionId());
                return playbackSession;
            }
        }
        return null;
    }

    public String getActiveSessionId() {
        return this.activeSessionId;
    }

    /**
     * Searches only the showcase queue, so the single session's fixed id finds no player here.
     */
    public t<PlayerBase> findSessionPlaybackManager(String str) {
        return t.h(findShowcaseSession(str)).f(PlaybackSession::getPlaybackManager);
    }

    public PlaybackMode getPlaybackMode() {
        return this.playbackMode;
    }

    /**
     * Scans from the front and returns the first session whose id equals str; a null str returns
     * null at once.
     */
    public PlaybackSession findShowcaseSession(String str) {
        Timber.d("getPlaybackSession %s", str);
        if (str == null) {
            return null;
        }
        for (PlaybackSession playbackSession : this.showcasesSessionsQueue) {
            if (playbackSession != null && str.equals(playbackSession.getPlaybackSessionId())) {
                return playbackSession;
            }
        }
        return null;
    }

    /**
     * Uses the same lookup as findSessionPlaybackManager and then also maps the player to its
     * PeriodState.
     */
    public t<PeriodState> findSessionPlayer(String str) {
        return t.h(findShowcaseSession(str)).f(PlaybackSession::getPlaybackManager).f(PlayerBase::getPeriodState);
    }

    public PlaybackSession getSingleSession() {
        return this.singleSession;
    }

    public t<PeriodState> getSingleSessionPlayer() {
        return t.h(this.singleSession).f(PlaybackSession::getPlaybackManager).f(PlayerBase::getPeriodState);
    }

    /**
     * Example: with indexes 1, 2 and 3 queued, adding index 4 stops the index-1 session at the
     * front, renames it "showcase:4" and appends it, giving 2, 3, 4.
     */
    public PlaybackSession enqueueShowcaseLast(int index, Video video) {
        PlaybackSession playbackSession;
        // Once three sessions are queued, the oldest one is recycled instead of creating a new one.
        if (this.showcasesSessionsQueue.size() >= 3) {
            playbackSession = this.showcasesSessionsQueue.pollFirst();
            if (playbackSession != null) {
                playbackSession.getPlaybackManager().stopPlayback();
            }
        } else {
            playbackSession = new PlaybackSession(true);
        }
        // Because preparing resets the state to 0, a recycled session that was active loses that
        // flag, while activeSessionId may still hold its old id.
        this.showcasesSessionsQueue.addLast(prepareShowcaseSession(playbackSession, index, video));
        logSessions();
        return playbackSession;
    }

    /**
     * Works like enqueueShowcaseLast in reverse: it recycles from the back and inserts at the
     * front, so 2, 3, 4 plus index 1 gives 1, 2, 3.
     */
    public PlaybackSession enqueueShowcaseFirst(int index, Video video) {
        PlaybackSession playbackSession;
        // Once three sessions are queued, the last one is recycled instead of creating a new one.
        if (this.showcasesSessionsQueue.size() >= 3) {
            playbackSession = this.showcasesSessionsQueue.pollLast();
            if (playbackSession != null) {
                playbackSession.getPlaybackManager().stopPlayback();
            }
        } else {
            playbackSession = new PlaybackSession(true);
        }
        this.showcasesSessionsQueue.addFirst(prepareShowcaseSession(playbackSession, index, video));
        logSessions();
        return playbackSession;
    }

    /**
     * Only switches the mode; the enqueue methods fill the queue separately.
     */
    public void startShowcases() {
        Timber.d("initShowcaseSessions");
        this.playbackMode = PlaybackMode.SHOWCASES;
    }

    /**
     * Sets SINGLE mode first. The session is built once, with state 1 and a fixed id, and each
     * later call only swaps the current video.
     */
    public void startSingleSession(Video video) {
        this.playbackMode = PlaybackMode.SINGLE;
        if (this.singleSession == null) {
            this.singleSession = new PlaybackSession(false);
            this.singleSession.setState(1);
            this.singleSession.setPlaybackSessionId("single_playback_session_id");
            // Assigned only when the session is created, so later calls keep whatever id
            // setActiveSession last stored.
            this.activeSessionId = "single_playback_session_id";
        }
        this.singleSession.getPlaybackManager().setCurrentVideo(video);
    }

    /**
     * Calls onBind through PlaybackReleaser on the player found for activeSessionId, and skips the
     * call when the reference read is null.
     */
    public void notifyActiveSession() {
        Object playbackManager = findSessionPlaybackManager(this.activeSessionId).a;
        if (playbackManager != null) {
            PlaybackReleaser.INSTANCE.accept(playbackManager);
        }
    }

    /**
     * Example output: "----Sessions count: 2, Session id: showcase:1, showcase:2, ", listed from
     * front to back.
     */
    public final void logSessions() {
        StringBuilder builder = new StringBuilder("----Sessions count: ");
        builder.append(this.showcasesSessionsQueue.size());
        builder.append(", Session id: ");
        Iterator it = this.showcasesSessionsQueue.iterator();
        while (it.hasNext()) {
            builder.append(((PlaybackSession) it.next()).getPlaybackSessionId());
            builder.append(", ");
        }
        Timber.d(builder.toString(), new Object[0]);
    }

    /**
     * Runs setActiveSession again with the stored id, which re-marks that showcase and calls
     * onPlayPause on its player once more.
     */
    public void reactivateSession() {
        setActiveSession(this.activeSessionId);
    }

    /**
     * In a single pass, it sets the matching session to 1 and resets any other active session to
     * 0. An id that matches nothing still clears every active session but keeps activeSessionId. A
     * null id clears activeSessionId and leaves all states as they are.
     */
    public void setActiveSession(String str) {
        Timber.d("setSessionActive %s", str);
        if (str == null) {
            this.activeSessionId = null;
        } else {
            for (PlaybackSession playbackSession : this.showcasesSessionsQueue) {
                if (playbackSession != null && str.equals(playbackSession.getPlaybackSessionId())) {
                    playbackSession.setState(1);
                    this.activeSessionId = str;
                } else if (playbackSession != null && playbackSession.getState() == 1) {
                    playbackSession.setState(0);
                }
            }
        }
        // onPlayPause runs on the matched player through PlaybackPauser, and is skipped when the
        // reference read is null.
        Object playbackManager = findSessionPlaybackManager(str).a;
        if (playbackManager != null) {
            PlaybackPauser.INSTANCE.accept(playbackManager);
        }
    }

    /**
     * Sets the first session with that id to 0 and returns; activeSessionId is kept, so
     * reactivateSession can mark that session active again.
     */
    public void setInactiveSession(String str) {
        Timber.d("setInactiveSession %s", str);
        if (str != null) {
            for (PlaybackSession playbackSession : this.showcasesSessionsQueue) {
                if (playbackSession != null && str.equals(playbackSession.getPlaybackSessionId())) {
                    playbackSession.setState(0);
                    return;
                }
            }
        }
    }
}
