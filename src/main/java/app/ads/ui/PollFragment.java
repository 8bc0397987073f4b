/*
 * Shows a package poll, lets the viewer pick a choice and then either submits it to the player or
 * asks for an upgrade before routing onward. Choices arrive as ItemEvents over EventBus, which the
 * fragment receives only between onResume and onPause, and the first pick reveals the prompt
 * button. A prompt click checks entitlement and free-trial time, then routeToPoll follows the
 * choice's link or first item, or, with no choice, may play an animated result banner whose end
 * schedules a content refresh; any other outcome ends in runWithSession. ListEvents that change
 * the current poll cue's first item rebind the cue through onCueAvailable.
 */
package app.ads.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.share.UiHelper;
import app.content.model.ContentItem;
import app.cue.model.Cue;
import app.cue.model.CuePackagePoll;
import app.cue.model.CuePackagePollChoice;
import app.config.ThemeConfig;
import app.deeplink.RouteController;
import app.content.model.Video;
import app.content.config.Player;
import ads.poll.PollBundle;
import app.event.ItemEvent;
import app.event.ListEvent;
import app.state.FreeTrialState;
import app.core.ui.player.PlayPauseListener;
import app.core.ui.player.PlayerBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

public class PollFragment extends PromptFragment {

    public static final int DEFAULT_INDEX = 0;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView stateOverlayImage;
    public View completionView;
    public CuePackagePoll poll;
    public boolean gamificationEnabled;
    public CuePackagePollChoice selectedItem = null;
    public app.config.Section2 section;

    @Override
    public void releaseSession() {
        // The cancellation event is tracked after the base class has released the session.
        super.releaseSession();
        ((Analytics) App.instance.appComponent.analytics()).trackEvent(R.string.event_poll_cancelled);
    }

    /**
     * The poll's section has loaded, or failed to.
     */
    public void onLoadFinished() {
        hideProgress();
    }

    @Override
    public void onPromptClick(View view) {
        // Submitting needs a poll and a selected choice, both with a non-empty primary id;
        // otherwise routeToPoll(null) runs, which may show the result banner.
        if (poll != null && selectedItem != null) {
            if (!TextUtils.isEmpty(poll.getPrimaryId()) && !TextUtils.isEmpty(selectedItem.getPrimaryId())) {
                // The current video comes from the session when there is one, and is null
                // otherwise.
                Video item = (Video) getSessionOptional().f(PlayerBase::getContent).j(null);
                PollBundle poll_bundle = new PollBundle(poll, selectedItem, item);
                Long remaining_time = FreeTrialState.getRemainingTime();
                // Submission needs entitlement plus one of: free-to-play disabled, content outside
                // the free trial, no trial time recorded, or time not yet negative. For example an
                // entitled viewer on trial content with -5 remaining and free-to-play allowed gets
                // promptUpgrade instead.
                if (App.instance.appComponent.entitlements().isEntitled(poll) && (poll.isDisableFreeToPlay() ||
                        !FreeTrialState.isFreeTrialContent(item) || remaining_time == null ||
                        remaining_time >= 0L)) {
                    // Without a session manager neither submitPoll nor promptUpgrade is called,
                    // but routing below still happens.
                    Object manager = getSessionOptional().f(PlayerBase::getManager).a;
                    if (manager != null) {
                        ((Player) manager).submitPoll(poll_bundle);
                    }
                } else {
                    Object manager = getSessionOptional().f(PlayerBase::getManager).a;
                    if (manager != null) {
                        ((Player) manager).promptUpgrade(poll_bundle);
                    }
                }
                // Routing follows the chosen item whether it was submitted or sent to the upgrade
                // prompt.
                routeToPoll(selectedItem);
            } else {
                routeToPoll(null);
            }
        } else {
            routeToPoll(null);
        }
    }

    @Override
    public void updateContent() {
        Timber.d("update content");
        h.a.t session = getSessionOptional();
        PollLoadConsumer consumer = new PollLoadConsumer(this);
        Object value = session.a;
        if (value != null) {
            consumer.accept(value);
        }
    }

    @Override
    public void onCueAvailable() {
        h.a.t cue = observeCue();
        ProductBindConsumer consumer = new ProductBindConsumer(this);
        Object value = cue.a;
        if (value != null) {
            consumer.accept(value);
        }
    }

    public final void routeToPoll(CuePackagePollChoice resultItem) {
        // A choice's link wins over its items; a choice with neither skips the banner branch and
        // falls through to runWithSession.
        if (resultItem != null) {
            if (!TextUtils.isEmpty(resultItem.getLink())) {
                ((Analytics) App.instance.appComponent.analytics()).trackEvent(R.string.event_poll_route_link);
                RouteController.routeString(resultItem.getLink());
                return;
            }
            // The first item is routed only when the list is non-empty and that first entry is not
            // null.
            if (!resultItem.getItems().isEmpty() && resultItem.getItems().get(0) != null) {
                ((Analytics) App.instance.appComponent.analytics()).trackEvent(R.string.event_poll_route_object);
                RouteController.routeContentItem((ContentItem) resultItem.getItems().get(0));
                return;
            }
        } else if (gamificationEnabled) {
            CuePackagePoll poll_item = this.poll;
            // The banner shows only for a poll in results mode of type correct_answer whose state
            // is completed or failed.
            if (poll_item != null && poll_item.isPollMode("results") && this.poll.isPollType("correct_answer")
                    && (this.poll.isPollState("completed") || this.poll.isPollState("failed"))) {
                final String poll_state = this.poll.getPollState();
                Drawable state_drawable;
                completionView.setVisibility(View.VISIBLE);

                // The drawable is looked up by a name built from the poll state, e.g.
                // gamification_banner_completed; when none is found the overlay keeps its current
                // image.
                state_drawable = DimensionUtils.getDrawableByName(getContext(), String.format("gamification_banner_%s",
                        poll_state));

                if (state_drawable != null) { // retrieved correct drawable
                    stateOverlayImage.setImageDrawable(state_drawable);
                }
                View result_image = stateOverlayImage;
                BannerAnimationListener gl_listener = new BannerAnimationListener(this);
                // The overlay starts at twice its size and, after a 100ms delay, shrinks to normal
                // over 200ms; BannerAnimationListener then schedules a refresh 1.5 seconds after
                // the animation ends.
                result_image.setScaleX(2.0f);
                result_image.setScaleY(2.0f);
                result_image.setVisibility(View.VISIBLE);
                result_image.animate().
                        scaleX(1.0f).scaleY(1.0f).
                        setStartDelay(100L).
                        setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator()).
                        setDuration(200L).setListener(gl_listener).start();
                // Returning here skips runWithSession, leaving the banner's listener to drive the
                // refresh.
                return;
            }
        }
        runWithSession();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the theme config is absent, gamification stays off.
        gamificationEnabled = (Boolean) themeConfig.f(ThemeConfig::isGamificationEnabled).j(Boolean.FALSE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cue_poll, container, false);
    }

    /**
     * Delivered on the main thread, which the view changes below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelected(ItemEvent event) {
        selectedItem = event.item;

        // reveal the button confirming the item
        if (promptButton.getVisibility() != View.VISIBLE) {
            // The slide-up animation plays only on the first pick while the button is hidden, and
            // only while the fragment still has a view; later picks just update selectedItem.
            if (getView() != null) {
                promptButton.setVisibility(View.VISIBLE);
                promptButton.startAnimation(AnimationUtils.loadAnimation(getView().getContext(), R.anim.slide_up));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so events posted while paused are
        // not received.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no thread mode given, this runs on the thread that posted the event.
     */
    @Subscribe
    public void onPollUpdated(ListEvent event) {
        Cue current = (Cue) getSessionOptional().f(PlayPauseListener::getCurrentCue).j(null);
        // Only a current cue of type poll with at least one item is updated, and the payload must
        // be a non-null ContentItem for the equals call below.
        if (current != null && "poll".equals(current.getCueType()) && !current.getItems().
                isEmpty()) {
            ContentItem input_foo = (ContentItem) event.payload;
            ContentItem item_foo = (ContentItem) current.getItems().get(0);
            // The first item is replaced and the cue rebound only when the payload differs by
            // equals, so posting the same item again does nothing.
            if (!input_foo.equals(item_foo)) {
                current.getItems().set(0, input_foo);
                onCueAvailable();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.view_title);
        subtitleView = (TextView) view.findViewById(R.id.view_subtitle);
        completionView = view.findViewById(R.id.completionView);
        stateOverlayImage = (ImageView) view.findViewById(R.id.stateOverlayImage);
        // The overlay width is 70% of the device screen width, e.g. 1920 pixels gives 1344.
        final float bouncy_width = Resources.getSystem().getDisplayMetrics().widthPixels * 0.7f;
        stateOverlayImage.getLayoutParams().width = (int) bouncy_width;
        FontManager.StyleSpec style = App.instance.appComponent.fontManager().getStyle(FontManager.TextStyle.DEFAULT);
        FontManager.StyleSpec subtitleStyle = App.instance.appComponent.fontManager().getStyle(FontManager.TextStyle.DEFAULT);

        titleView.setTypeface(style.typeface);

        // The title is 1.25 times the default style size, truncated to whole sp: 18 gives 22.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                (int) (style.size * 1.25));
        titleView.setTextColor(textColor);
        // Half a margin on each side, 30dp plus a full margin on top and none at the bottom.
        UiHelper.setMargins(titleView, margin / 2, DimensionUtils.dpToPx(30f) + margin, margin / 2, 0);

        subtitleView.setTypeface(style.typeface);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                subtitleStyle.size);
        // The subtitle uses the text colour at 80% alpha.
        subtitleView.setTextColor(DimensionUtils.withAlpha(textColor, 0.8f));
    }
}
