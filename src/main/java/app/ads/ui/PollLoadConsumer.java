/*
 * Runs when the poll's player listener is ready: logs the poll-loaded event, lets the fragment
 * react to the available cue, and, if nothing is selected yet, requests the poll section from the
 * API. The response is parsed as MessagedContent and handed to PollSectionCallback, which holds
 * the fragment.
 */
package app.ads.ui;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.core.ui.player.PlayPauseListener;
import app.core.ui.player.PlayerBase;
import app.analytics.Analytics;
import app.content.model.ContentItem;
import app.cue.model.CuePackagePoll;
import app.config.Request;
import app.network2.ApiRequests;
import app.net.request.ApiRequest;
import app.net.request.ParsingCallback;
import app.network.response.MessagedContent;

import h.a.j0.Consumer;

import java.util.Objects;

public final class PollLoadConsumer implements Consumer {
    public final PollFragment fragment;

    @Override
    public final void accept(Object obj) {
        PollFragment pollFragment = this.fragment;
        PlayPauseListener listener = (PlayPauseListener) obj;
        Objects.requireNonNull(pollFragment);
        ((Analytics) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_poll_loaded);
        pollFragment.onCueAvailable();
        // The network request runs only while selectedItem is null; with a selection, only the
        // event and onCueAvailable happen.
        if (pollFragment.selectedItem == null) {
            CuePackagePoll headerCue = pollFragment.poll;
            pollFragment.showProgress();
            // Parent id and type come from the session's content; with no session or no content
            // both stay null and are left out of the request.
            ContentItem contentItem = pollFragment.getSessionOptional().map(PlayerBase::getContent).orElse(null);
            String str = null;
            String str2 = contentItem != null ? contentItem.getPrimaryId() : null;
            if (contentItem != null) {
                str = contentItem.getTypeLabel();
            }
            ApiRequests apiRequests = (ApiRequests) App.instance.appComponent.requests;
            // The fragment's poll must be set before this runs, or reading its id throws
            // NullPointerException.
            String primaryId = headerCue.getPrimaryId();
            String pollMode = headerCue.getPollMode();
            PollSectionCallback callback = new PollSectionCallback(pollFragment);
            Request request = apiRequests.requestFactory.create("get_section");
            ApiRequest apiRequest = apiRequests.requestSender.newRequest(request);
            apiRequest.params.put("id", String.valueOf(primaryId));
            // id, section_id and poll_mode are always sent; the parent parameters below are
            // optional.
            apiRequest.params.put("section_id", "poll");
            apiRequest.params.put("poll_mode", String.valueOf(pollMode));
            if (str2 != null) {
                apiRequest.putParam("parent_id", str2);
            }
            if (str != null) {
                apiRequest.putParam("parent_type", str);
            }
            ParsingCallback<MessagedContent> apiCallback = new ParsingCallback<>(MessagedContent.class, callback);
            // The request is tracked under the same get_section name before it is sent.
            apiRequests.trackEvent("get_section", apiRequest);
            apiRequests.requestSender.send(apiRequest, apiCallback);
        }
    }

    public PollLoadConsumer(PollFragment pollFragment) {
        this.fragment = pollFragment;
    }
}
