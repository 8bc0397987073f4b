/*
 * Shows one ad from a cue inside a fragment and reports its end to a host found at attach time.
 * The view setup calls refresh, which picks the cue's first package and either offers an opt-in
 * choice or plays the ad. A static ad starts a background Worker that ticks the shared counter
 * once a second, pausing while the fragment is paused. Any of the worker reaching zero, finishAd,
 * openLink or dismissAds clears progressStarted, so the worker's own end dispatch does not also
 * fire. dismissAds, also run when the view is destroyed, stops the worker and playback without
 * telling the host.
 */
package video.listeners;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.view.adsvideo.AdsVideoView;
import com.rcs.socialclub.tv.R;

import ads.cue.OpVideoCue;
import ads.cue.PingbackItem;
import ads.cue.StaticAd;
import ads.cue.VideoAd;
import app.content.model.ContentItem;
import app.cue.model.Cue;
import app.share.DimensionUtils;

import h.a.t;

/**
 * Shows one ad before a book, a game or a message: a static image for its duration, or a video
 * ad; an opt-in video ad first lets the user choose between its two videos. The seconds left count
 * down in a corner, and the host hears when the ad ends, is closed, or is clicked through.
 */
public class AdsFragment extends Fragment {

    /**
     * What the host of the ads hears. The hosts name the calls differently; each name hands on to
     * the other, so a host overrides the ones it uses.
     */
    public interface AdsListener {
        /** The ad was clicked through to its link. */
        default void onAdClick(String clickUrl) {
            // Each default forwards to its pair, so a host implementing either name gets the call;
            // a host implementing neither gets a no-op.
            onLinkOpened(clickUrl);
        }

        default void onLinkOpened(String link) {
        }

        /** The ad ended: it played through, or could not play. */
        default void onAdsFinished() {
            // Finished and closed both end in onDismissRequested unless the host overrides a step
            // along the way.
            showNextMessageOrDismiss();
        }

        default void showNextMessageOrDismiss() {
            onDismissRequested();
        }

        /** The user closed the ad. */
        default void onAdsClosed() {
            onDismissRequested();
        }

        default void onDismissRequested() {
        }

        /**
         * stop and clear lead into the finished and closed chains.
         */
        default void stop() {
            onAdsFinished();
        }

        default void clear() {
            onAdsClosed();
        }
    }

    /**
     * Counts the ad's seconds down once a second on its own thread, showing each on the main
     * thread, and tells the host when none is left.
     */
    public static final class Worker implements Runnable {
        public final AdsFragment fragment;

        public Worker(AdsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            AdsFragment fragment = this.fragment;
            // Set here on the worker thread, so progressStarted is still false until the thread
            // has run.
            fragment.progressStarted = true;
            fragment.handler.post(new CounterTextUpdater(this));
            // The loop ends when the counter reaches zero or when the main thread clears
            // progressStarted through finishAd or dismissAds.
            while (fragment.progressStarted && fragment.counter > 0) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    // An interrupt ends the count without reporting the end to the host.
                    return;
                }
                // While paused the second passes without counting, so the ad's time resumes where
                // it stopped.
                if (fragment.paused) {
                    continue;
                }
                // Clamped so a fractional duration ends at zero: 2.5 ticks to 1.5, 0.5 and then 0,
                // three seconds in all.
                fragment.counter = Math.max(0, fragment.counter - 1);
                fragment.handler.post(new CounterTextUpdater(this));
            }
            // Checked again so the end is reported only when the count ran out, not after another
            // path already cleared the flag.
            if (fragment.progressStarted) {
                fragment.progressStarted = false;
                fragment.handler.post(new ResultDispatcher(this));
            }
        }
    }

    public Cue content;
    public ContentItem parentItem;
    public boolean fromGame;
    public String adId;
    public boolean embedded;
    public float aspectRatio;
    public int adIndex;
    public int adCount;

    public t<AdsListener> listener = (t<AdsListener>) t.b;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView counterView;
    public TextView indexView;
    public double counter;
    public boolean needsRefresh;
    public boolean paused;
    public View loadingView;
    public View choiceLayout;
    public ImageView imageView;
    public AdsVideoView controls;
    public boolean progressStarted;
    public Runnable progressTask = new Worker(this);
    public String clickUrl;

    /**
     * The values travel in the arguments bundle; onCreate reads them back under the same keys.
     */
    public static AdsFragment newInstance(ContentItem content, boolean fromGame, Cue cue, String id, boolean embedded,
                                          float aspectRatio, int index, int count) {
        Bundle args = new Bundle();
        args.putSerializable("param_content", content);
        args.putBoolean("param_from_game", fromGame);
        args.putSerializable("param_cue", cue);
        args.putString("param_id", id);
        args.putBoolean("param_embedded", embedded);
        args.putFloat("param_aspect_ratio", aspectRatio);
        args.putInt("param_index", index);
        args.putInt("param_count", count);
        AdsFragment fragment = new AdsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // A parent fragment that listens wins over the activity.
        if (parent instanceof AdsListener) {
            listener = t.h((AdsListener) parent);
        } else if (context instanceof AdsListener) {
            listener = t.h((AdsListener) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            parentItem = (ContentItem) args.getSerializable("param_content");
            fromGame = args.getBoolean("param_from_game");
            content = (Cue) args.getSerializable("param_cue");
            adId = args.getString("param_id");
            embedded = args.getBoolean("param_embedded");
            aspectRatio = args.getFloat("param_aspect_ratio");
            adIndex = args.getInt("param_index");
            adCount = args.getInt("param_count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controls = view.findViewById(R.id.ui_ad_video);
        imageView = view.findViewById(R.id.ui_ad_image);
        loadingView = view.findViewById(R.id.ui_ad_loading);
        choiceLayout = view.findViewById(R.id.ui_choice_layout);
        counterView = view.findViewById(R.id.ui_ad_counter);
        indexView = view.findViewById(R.id.ui_ad_index);
        // The position shows only for a run of several ads, e.g. index 1 of count 2 as "1 / 2".
        if (adCount > 1) {
            indexView.setText(adIndex + " / " + adCount);
        }
        // An embedded ad (inside a message) is closed by its host, not by its own button.
        view.findViewById(R.id.ui_ad_close).setVisibility(embedded ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.ui_ad_close).setOnClickListener(new ReloadClickListener(this));
        view.findViewById(R.id.ui_ad_retry).setOnClickListener(new ErrorRetryClickListener(this));
        imageView.setOnClickListener(v -> openLink());
        controls.setOnPreparedListener(new VideoPreparedListener(this));
        controls.setOnErrorListener(new VideoErrorListener(this));
        controls.setOnCompletionListener(mediaPlayer -> finishAd());
        controls.setOnTouchListener(new TouchToggleListener(this));
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (controls != null && controls.isVideoPlaying()) {
            controls.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (needsRefresh && getView() != null) {
            // Posted to the view's queue rather than run within onResume.
            getView().post(new DeferredRefreshRunnable(this));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tearing the view down stops the count and the video; the host is not told.
        dismissAds();
    }

    /**
     * Shows the ad from the start: the choice first for an opt-in video ad.
     */
    public void refresh() {
        // No cue or an empty package list ends the ad at once, so the host still moves on.
        if (content == null || content.getPackages().isEmpty()) {
            finishAd();
            return;
        }
        ContentItem ad = content.getPackages().get(0);
        // The choice is offered only when the two packages are different objects; otherwise the
        // opt-in cue plays like any other cue.
        if (ad instanceof OpVideoCue && ((OpVideoCue) ad).getItem() != ((OpVideoCue) ad).getSecondPackage()) {
            showChoices((OpVideoCue) ad);
        } else if (ad instanceof ads.cue.Cue) {
            playCue((ads.cue.Cue) ad);
        } else {
            finishAd();
        }
    }

    public final void showChoices(OpVideoCue cue) {
        choiceLayout.setVisibility(View.VISIBLE);
        Button first = choiceLayout.findViewById(R.id.ui_choice_1);
        Button second = choiceLayout.findViewById(R.id.ui_choice_2);
        first.setText(cue.getItem().getTeaser().getTitle());
        second.setText(cue.getSecondPackage().getTeaser().getTitle());
        // The position given to each listener tells which package was picked: 0 for the first, 1
        // for the second.
        first.setOnClickListener(new ChoiceClickListener(this, 0));
        second.setOnClickListener(new ChoiceClickListener(this, 1));
        // Focus goes to the first choice so it can be picked without touching the screen.
        first.requestFocus();
    }

    public final void resetChoices() {
        if (choiceLayout != null) {
            ((Button) choiceLayout.findViewById(R.id.ui_choice_1)).setOnClickListener(null);
            ((Button) choiceLayout.findViewById(R.id.ui_choice_2)).setOnClickListener(null);
        }
    }

    /**
     * Plays the ad: an image stays up for the ad's duration, a video plays to its end.
     */
    public final void playCue(ads.cue.Cue cue) {
        PingbackItem item = cue.getItem();
        // The cue's duration, with 0 as fallback, is in turn passed as the fallback for the ad's
        // own duration; e.g. a cue of "10" and an ad with no duration that parses leaves 10
        // seconds.
        counter = DimensionUtils.parseFloat(cue.getDuration(), 0);
        if (item instanceof StaticAd) {
            StaticAd staticAd = (StaticAd) item;
            counter = DimensionUtils.parseFloat(staticAd.getDuration(), (float) counter);
            // The ad's own click URL wins; the cue's is used when the ad has none.
            clickUrl = !TextUtils.isEmpty(staticAd.getClickUrl()) ? staticAd.getClickUrl() : cue.getClickUrl();
            imageView.setVisibility(View.VISIBLE);
            App.instance.appComponent.getImageLoader().loadPlain(staticAd.getUrl(), imageView);
            // Only the static ad starts the count here.
            startProgress();
        } else if (item instanceof VideoAd) {
            VideoAd videoAd = (VideoAd) item;
            counter = DimensionUtils.parseFloat(videoAd.getDuration(), (float) counter);
            clickUrl = !TextUtils.isEmpty(videoAd.getClickUrl()) ? videoAd.getClickUrl() : cue.getClickUrl();
            String url = !TextUtils.isEmpty(videoAd.getUrl()) ? videoAd.getUrl() : cue.getUrl();
            // With no address on the ad or the cue the video cannot play, so the ad ends.
            if (TextUtils.isEmpty(url)) {
                finishAd();
                return;
            }
            loadingView.setVisibility(View.VISIBLE);
            controls.setVisibility(View.VISIBLE);
            controls.setVideoURI(Uri.parse(url));
            controls.startVideo();
        } else {
            finishAd();
        }
    }

    /**
     * The chosen video plays in place of the choice.
     */
    public final void showNext() {
        choiceLayout.setVisibility(View.GONE);
    }

    public final void startProgress() {
        // Prevents a second counting thread while one is marked as running.
        if (!progressStarted) {
            new Thread(progressTask).start();
        }
    }

    public final void openLink() {
        if (!TextUtils.isEmpty(clickUrl)) {
            // Kept before dismissAds so the host still gets the address after the ad is stopped.
            String url = clickUrl;
            dismissAds();
            Object host = listener.a;
            if (host != null) {
                ((AdsListener) host).onAdClick(url);
            }
        }
    }

    public final void finishAd() {
        // Cleared before dispatching so a running worker leaves its loop without reporting the end
        // a second time.
        progressStarted = false;
        // Runs the result on the calling thread, unlike the worker's end, which is posted to the
        // main thread.
        new ResultDispatcher((Worker) progressTask).run();
    }

    public void release() {
        dismissAds();
    }

    /**
     * Stops the ad without telling the host.
     */
    public void dismissAds() {
        progressStarted = false;
        if (controls != null) {
            controls.stopPlayback();
        }
    }
}
