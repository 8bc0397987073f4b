/*
 * Shows a snapping column of showcase videos and keeps at most three inline
 * VideoPlaybackFragments: the centred item and its neighbours. playbackQueue tracks those
 * fragments alongside the showcase sessions enqueued in PlaybackSessionManager, and each fragment
 * sits in a FrameLayout in its item's cell whose id is containerIdBase plus the adapter position.
 * First data loads and posted tasks call initVideoFragments to rebuild the window around one
 * position, while idle scroll stops in SHOWCASES mode slide it by one through updateVideoFragment.
 * updatePlaybackPosition then resumes the centre session when visible and pauses its neighbours,
 * and back stack changes pause or resume the current session.
 */
package app.feed.showcase;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;

import app.event.EmptyEvent;
import app.event.SilentEvent;
import app.config.Section;
import app.playback.PlaybackSession;
import app.playback.PlaybackSessionManager;
import app.content.model.Content;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Video;
import app.network2.DataResponse2;
import app.playback.ui.VideoPlaybackFragment;
import app.core.ui.player.PlayerBase;
import app.share.UiHelper;
import app.main.handlers.AssetViewModel;
import app.feed.holders.ShowcaseVideoCell;
import app.ui.decoration.EdgeOffsetDecoration;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;


import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

public class ShowcaseVideoFragment extends ColumnFragment implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {

    /**
     * Fallback start index passed to the start-position lookup in onDataLoaded.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Generated once per instance; containerIdBase + position is both the view id of a cell's
     * playback FrameLayout and the key for finding its child fragment, e.g. base 1000 and position
     * 4 give 1004.
     */
    public final int containerIdBase = View.generateViewId();

    public AssetViewModel viewModel;

    /**
     * Created in onCreate and attached in setupRecycler; getCurrentPosition asks it for the
     * snapped view.
     */
    public androidx.recyclerview.widget.PagerSnapHelper snapHelper;

    /**
     * Live playback window, at most three entries each tied to an adapter position; emptied
     * together with the manager's showcase sessions by destroyShowcaseFragments.
     */
    public final Deque<PlaybackEntry> playbackQueue = new ArrayDeque<>();

    /**
     * Adapter position last treated as centred; -2 matches no real adapter position, so the first
     * idle scroll always counts as a change.
     */
    public int currentPosition = -2;

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Passes true in the vertical layout and false in the horizontal one.
        return new EdgeOffsetDecoration(!App.instance.appComponent.getScreenConfig().isHorizontal());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Horizontal screens get a horizontal LinearLayoutManager that honours the column's
        // reverse setting; vertical ones keep the parent's manager.
        if (App.instance.appComponent.getScreenConfig().isHorizontal()) {
            boolean reverseLayout = column.isReverseLayout();
            return new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, reverseLayout);
        } else {
            return super.createLayoutManager();
        }
    }

    @Override
    public void handleItemClick(View itemView, Content item) {
        androidx.fragment.app.FragmentManager manager = requireActivity().getSupportFragmentManager();

        // In SINGLE mode, when the activity's fragment manager holds a SimplePlaybackFragment, the
        // click removes it and rebuilds the showcase window around currentPosition instead of
        // running the default click handling; createShowcaseFragment uses the same tag, but in the
        // child manager.
        if (App.instance.appComponent.getPlaybackSessionManager().getPlaybackMode() == PlaybackSessionManager.PlaybackMode.SINGLE
                && manager.findFragmentByTag("SimplePlaybackFragment") != null && requireActivity() instanceof CODESMainActivity) {

            ((CODESMainActivity) requireActivity()).removeFragmentByTag("SimplePlaybackFragment");
            initVideoFragments(currentPosition);
        } else {
            super.handleItemClick(itemView, item);
        }
    }

    @Override
    public void setupRecycler(@NonNull RecyclerView recyclerView) {
        super.setupRecycler(recyclerView);
        Timber.d("setupRecyclerView");


        // PagerSnapHelper makes flings settle on one item, which getCurrentPosition reads after
        // the scroll stops.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only settled scrolls count, so the window shifts at most once per stop rather
                // than during dragging or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = getCurrentPosition();
                    if (currentPosition != position) {
                        if (App.instance.appComponent.getPlaybackSessionManager().getPlaybackMode() == PlaybackSessionManager.PlaybackMode.SHOWCASES) {
                            updateVideoFragment(position);
                        } else {
                            // Outside SHOWCASES mode the position is just recorded; no fragments
                            // are created or removed.
                            currentPosition = position;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setupRefresh() {
        //swipe-to-refresh is disabled for showcases
        swipeRefresh = (SwipeRefreshLayout) requireView().findViewById(R.id.swipeToRefreshLayout);

        // The refresh layout may be absent from the inflated view; when present it is turned off.
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(false);
        }
    }


    @Override
    public void onDataLoaded(DataResponse2<Content> response) {
        // Read before super.onDataLoaded, so zero means the adapter was empty before this
        // response.
        int previousCount = adapter.getDataCount();
        super.onDataLoaded(response);

        // Only the first load on a resumed fragment positions the list and starts playback; later
        // loads leave both alone.
        if (isResumed() && previousCount == 0) {
            // The start index comes from the column's section info, filtered through
            // ItemCountPredicate, with DEFAULT_POSITION passed as the fallback.
            int startIndexPosition =
                    (Integer) column.getSectionInfo()
                    .f(Section.SectionInfo::getStartIndexPosition)
                            .a(new ItemCountPredicate(this))
                            .j(DEFAULT_POSITION);
            // Posted so scrolling and video setup run on a later main-thread turn, after this
            // callback has returned.
            requireView().post(new ShowcaseScrollRunnable(this, startIndexPosition));
        }
    }

    @Override
    public void onBackStackChanged() {
        // Session ids are derived from adapter positions, so currentPosition identifies the
        // current session.
        String playbackId = PlaybackSessionManager.sessionIdForIndex(currentPosition);

        // Visible means resumed with an empty activity back stack; anything pushed on top pauses
        // the current session.
        if (isPlaybackVisible()) {
            // Resume only while showcases own playback, this session is the active one and
            // isParentHidden reports false.
            if (App.instance.appComponent.getPlaybackSessionManager().getPlaybackMode() == PlaybackSessionManager.PlaybackMode.SHOWCASES &&
                    playbackId.equals(App.instance.appComponent.getPlaybackSessionManager().getActiveSessionId()) && !isParentHidden()) {
                resumeShowcasePlayback(currentPosition);
            }
        } else {
            pauseShowcasePlayback(playbackId);
        }
    }

    public final void destroyShowcaseFragments() {
        Timber.d("destroyShowcasesVideoFragments");
        // Each fragment is removed with an immediate commit before the queue and the manager's
        // showcase sessions are cleared, so both end empty together.
        for (PlaybackEntry playbackEntry : playbackQueue) {
            removeFragment(playbackEntry.fragment);
        }
        playbackQueue.clear();
        App.instance.appComponent.getPlaybackSessionManager().destroyShowcaseSessions();
    }


    /* adapter position of the view the snap helper currently snaps to */
    public final int getCurrentPosition() {
        // Returns 0 when there is no layout manager or no snapped view, for example before the
        // first layout.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View snapView = snapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                return layoutManager.getPosition(snapView);
            }
        }
        return 0;
    }

    public final VideoPlaybackFragment createShowcaseFragment(int position, Video item) {
        Timber.d("initShowcaseFragment %s", position);
        // Arguments are set before any transaction, and the fragment is returned even when it
        // could not be attached, so the queue still holds it.
        String sessionId = PlaybackSessionManager.sessionIdForIndex(position);
        VideoPlaybackFragment fragment = new VideoPlaybackFragment();
        fragment.setArguments(VideoPlaybackFragment.buildArguments(item, 0, sessionId));

        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
        // Attaching needs the cell for this position to be laid out as a ShowcaseVideoCell and its
        // container id to be free of child fragments; otherwise the fragment stays unattached.
        if (viewHolder instanceof ShowcaseVideoCell) {
            if (getChildFragmentManager().findFragmentById(containerIdBase + position) == null) {

                ViewGroup container = (ViewGroup) ((ShowcaseVideoCell) viewHolder).itemPlaybackContainer;

                FrameLayout frameLayout;
                // A FrameLayout already in the cell is reused and given this position's id,
                // because the cell may have been bound at another position before.
                if (container.getChildCount() > 0) {
                    frameLayout = (FrameLayout) container.getChildAt(0);
                    frameLayout.setId(containerIdBase + position);
                } else {
                    frameLayout = new FrameLayout(getContext());
                    frameLayout.setId(containerIdBase + position);
                    container.addView(frameLayout);
                }

                Timber.d("ChildCount %s", container.getChildCount());

                androidx.fragment.app.FragmentManager supportFragmentManager = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                // commitNowAllowingStateLoss applies the replace immediately, even after state is
                // saved, so the fragment is in place when this method returns.
                fragmentTransaction.replace(frameLayout.getId(), fragment, "SimplePlaybackFragment");
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        }
        return fragment;
    }

    public final void maybeStartShowcase() {
        // Starts only when there are items, no playback window exists and showcases own playback;
        // ColumnRefreshTask is posted to run later on the main thread.
        if (adapter != null && adapter.getItemCount() > 0 && playbackQueue.isEmpty() && App.instance.appComponent.getPlaybackSessionManager().getPlaybackMode() == PlaybackSessionManager.PlaybackMode.SHOWCASES) {
            requireView().post(new ColumnRefreshTask(this));
        }
    }


    private void updateVideoFragment(int position) {
        Timber.d("updated VideoFragment %s ", position);
        // Moving to a higher position preloads position + 1 at the tail, e.g. from 4 to 5 with [3,
        // 4, 5]: 6 is wanted, 3 is evicted from the head and the queue becomes [4, 5, 6].
        if (currentPosition < position) {
            //scroll down
            int scrollPosition = position + 1;
            if (isVideoAvailable(scrollPosition)) {
                PlaybackEntry peekEntry = playbackQueue.peekLast();
                // Skips the add when the tail already holds that position, so repeated events do
                // not duplicate entries.
                if (peekEntry == null || peekEntry.position != scrollPosition) {
                    // Holds the window at three by evicting the far end and removing its fragment
                    // from the child manager.
                    if (playbackQueue.size() >= 3) {
                        PlaybackEntry entry = playbackQueue.pollFirst();
                        if (entry != null) {
                            removeFragment(entry.fragment);
                        }
                    }
                    Video item = (Video) adapter.getItem(scrollPosition);

                    App.instance.appComponent.getPlaybackSessionManager().enqueueShowcaseLast(scrollPosition, item);
                    playbackQueue.addLast(new PlaybackEntry(scrollPosition, createShowcaseFragment(scrollPosition, item)));
                }
            }
        } else {
            //scroll up
            int scrollPosition = position - 1;
            if (isVideoAvailable(scrollPosition)) {
                PlaybackEntry peekEntry = playbackQueue.peekFirst();
                if (peekEntry == null || peekEntry.position != scrollPosition) {
                    if (playbackQueue.size() >= 3) {
                        PlaybackEntry entry = playbackQueue.pollLast();
                        if (entry != null) {
                            removeFragment(entry.fragment);
                        }
                    }
                    Video item = (Video) adapter.getItem(scrollPosition);
                    App.instance.appComponent.getPlaybackSessionManager().enqueueShowcaseFirst(scrollPosition, item);
                    playbackQueue.addFirst(new PlaybackEntry(scrollPosition, createShowcaseFragment(scrollPosition, item)));
                }
            }
        }

        logPlaybackQueue();
        // Runs after the queue change so the newly added neighbour is paused too, then the new
        // centre is recorded.
        updatePlaybackPosition(position);
        currentPosition = position;
    }

    public final void initVideoFragments(int position) {
        Timber.d("init VideoFragment %s ", position);

        // Tears down any existing window and calls startShowcases before enqueuing, so queue and
        // manager are rebuilt from empty.
        destroyShowcaseFragments();
        App.instance.appComponent.getPlaybackSessionManager().startShowcases();

        // Tries position - 1 to position + 1; positions failing isVideoAvailable are skipped, so
        // the queue may hold fewer than three entries.
        for (int i = position - 1; i <= position + 1; i++) {
            if (isVideoAvailable(i)) {
                Video item = (Video) adapter.getItem(i);

                App.instance.appComponent.getPlaybackSessionManager().enqueueShowcaseLast(i, item);
                playbackQueue.addLast(new PlaybackEntry(i, createShowcaseFragment(i, item)));
            }
        }

        updatePlaybackPosition(position);
        currentPosition = position;

        logPlaybackQueue();
    }

    public boolean isParentHidden() {
        // Checks the grandparent fragment, filtered by FragmentPagerFilter, with
        // Fragment.isHidden, and Boolean.FALSE passed as the fallback.
        return (Boolean) h.a.t.h(getParentFragment())
                .f(Fragment::getParentFragment)
                .a(FragmentPagerFilter.INSTANCE)
                .f((h.a.j0.g_2<Fragment, Boolean>) Fragment::isHidden)
                .j(Boolean.FALSE);
    }

    public final boolean isVideoAvailable(int position) {
        // Checks the adapter against this position through ItemCountGreaterPredicate, maps to the
        // item and tests it with ContentType.VIDEO.matches; every cast to Video in this class
        // follows this check.
        return (Boolean) h.a.t.h(adapter)
                .a(new ItemCountGreaterPredicate(position))
                .f(new ItemIndexMapper(position))
                .f((h.a.j0.g_2<ContentItem, Boolean>) ContentType.VIDEO::matches)
                .j(Boolean.FALSE);
    }

    public final boolean isPlaybackVisible() {
        // Both resume paths, onBackStackChanged and updatePlaybackPosition, test this first.
        return isResumed() && requireActivity().getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    public final void pauseShowcasePlayback(String sessionId) {
        Timber.d("pauseShowcasePlayback %s", sessionId);
        // ShowcaseCloseConsumer runs only when the looked-up value is non-null, while the session
        // is marked inactive in every case.
        h.a.t player = App.instance.appComponent.getPlaybackSessionManager().findSessionPlaybackManager(sessionId);
        ShowcaseCloseConsumer closeConsumer = ShowcaseCloseConsumer.INSTANCE;
        Object value = player.a;
        if (value != null) {
            closeConsumer.accept(value);
        }

        App.instance.appComponent.getPlaybackSessionManager().setInactiveSession(sessionId);
    }

    public final void resumeShowcasePlayback(int position) {
        Timber.d("resumeShowcasePlayback %s", position);
        String session = PlaybackSessionManager.sessionIdForIndex(position);
        // The session becomes active before the info check, so it stays active even when no
        // observer runs.
        App.instance.appComponent.getPlaybackSessionManager().setActiveSession(session);

        // The session's playback manager, its content and LinearStyleMapper are chained; only a
        // true result passes the player to ItemInfoObserver.
        boolean hasInfo = (Boolean) h.a.t.h(App.instance.appComponent.getPlaybackSessionManager().findShowcaseSession(session))
                .f(PlaybackSession::getPlaybackManager)
                .f(PlayerBase::getContent)
                .f(LinearStyleMapper.INSTANCE)
                .j(Boolean.FALSE);

        if (hasInfo) {
            h.a.t player = App.instance.appComponent.getPlaybackSessionManager().findSessionPlayer(session);
            ItemInfoObserver observer = new ItemInfoObserver(this, position);
            Object value = player.a;
            if (value != null) {
                observer.accept(value);
            }
        }
    }

    public final void removeFragment(Fragment fragment) {
        // Null fragments are ignored; the immediate commit frees the container id for a new
        // fragment straight away.
        if (fragment != null) {
            Timber.d("Remove %s", fragment.hashCode());
            androidx.fragment.app.FragmentManager supportFragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    public final void logPlaybackQueue() {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds one debug line with the queue size, the active session id and each entry's
        // position and fragment hash.
        stringBuilder.append("----PlaybackQueue count: ")
                .append(playbackQueue.size())
                .append(", active: ")
                .append(" ")
                .append(App.instance.appComponent.getPlaybackSessionManager().getActiveSessionId())
                .append(", PlaybackQueue item: ");
        for (PlaybackEntry playbackEntry : playbackQueue) {
            stringBuilder.append(playbackEntry.position).append(", ").append(playbackEntry.fragment.hashCode()).append("; ");
        }

        Timber.d(stringBuilder.toString());
    }

    public final void updatePlaybackPosition(int position) {
        Timber.d("Update Active Playback Position %s", position);
        // Only the centre and its direct neighbours are touched: with [3, 4, 5] and position 4,
        // session 4 resumes if visible while 3 and 5 pause.
        for (PlaybackEntry playbackEntry : playbackQueue) {
            if (playbackEntry.position == position) {
                if (isPlaybackVisible()) {
                    resumeShowcasePlayback(playbackEntry.position);
                }
            } else if (playbackEntry.position == position - 1 || playbackEntry.position == position + 1) {
                pauseShowcasePlayback(PlaybackSessionManager.sessionIdForIndex(playbackEntry.position));
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onInitShowcaseEvents(SilentEvent event) {
        Timber.d("onInitShowcaseEvent");

        View view = getView();
        if (view != null) {
            view.post(new DeferredRefresh(this));
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestroyShowcases(EmptyEvent event) {
        Timber.d("onDestroy Showcases");

        destroyShowcaseFragments();
    }

    //for resuming and pausing
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Timber.d("onAttach");

        // registers this fragment in the activity's back stack listener list
        requireActivity().getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onDetach() {
        Timber.d("onDetach");

        // Unregisters before super.onDetach, while requireActivity still returns the host.
        requireActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);

        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");

        // Created here so setupRecycler, which runs later once the view exists, can attach it.
        snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        // Scoped to the activity, so this model is shared with the activity's other fragments.
        viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(AssetViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");

        // Rebuilds playback when the fragment becomes visible again with an empty window.
        maybeStartShowcase();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroyView");
        // The window's fragments sit in the destroyed view's cells, so they and their sessions are
        // released with it.
        destroyShowcaseFragments();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");

        View shadowStartView = requireView().findViewById(R.id.view_shadow_start);
        View shadowEndView = requireView().findViewById(R.id.view_shadow_end);
        // Clickable shadows take touches themselves, so touches on them do not reach the views
        // beneath.
        shadowStartView.setClickable(true);
        shadowEndView.setClickable(true);

        int screenSize = UiHelper.getMinScreenSize();
        if (App.instance.appComponent.getScreenConfig().isHorizontal()) {
            // Each shadow takes a third of the leftover space, e.g. (1920 - 1080) / 3 = 280 px.
            int offset = (Resources.getSystem().getDisplayMetrics().widthPixels - screenSize) / 3;

            shadowStartView.getLayoutParams().width = offset;
            shadowEndView.getLayoutParams().width = offset;
        } else {
            int offset = (Resources.getSystem().getDisplayMetrics().heightPixels - screenSize) / 3;
            shadowStartView.getLayoutParams().height = offset;
            shadowEndView.getLayoutParams().height = offset;
        }

        // Bound to the view lifecycle owner, so the observer stops when the view is destroyed.
        viewModel.selectedSection.observe(getViewLifecycleOwner(), new ActiveSectionObserver(this));
    }

    //region PlaybackEntry
    public static class PlaybackEntry {
        /**
         * Adapter position whose session and cell this entry's fragment belongs to.
         */
        public final int position;

        public final VideoPlaybackFragment fragment;

        public PlaybackEntry(int position, VideoPlaybackFragment fragment) {
            this.position = position;
            this.fragment = fragment;
        }
    }
    //endregion

}
