/*
 * Fetches the VAST document for each VAST ad in a set of pre-, mid- and post-roll cues. Each
 * document is parsed into a VAST entity and attached to its cue, and each ad is reported as filled
 * or not. load flattens the rolls, then walks each cue's ads one request at a time through
 * loadNext, with each response starting the next request. Reports and the completion count are
 * posted to the main-thread handler, so pending changes only on that thread. done runs there once
 * every cue chain and load's own post have finished.
 */
package app.content.config;

import android.os.Handler;
import android.os.Looper;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import ads.cue.VastAd;
import ads.cue.VastCue;
import app.content.model.ContentItem;
import app.cue.model.Cue;
import app.network.response.AdRollResponse;
import app.network2.ApiRequests;
import app.network2.EventCallbacks;
import timber.log.Timber;

/**
 * Loads the VAST documents of the cues' VAST ads, gives each cue the ads they describe and
 * reports for each ad whether its document filled it; then runs the given task on the main
 * thread.
 */
public final class VastLoader {
    public final ContentItem content;
    public final Runnable done;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The number of finishOne calls still awaited: one per cue plus one that load posts itself.
     */
    public int pending;

    public VastLoader(ContentItem content, Runnable done) {
        this.content = content;
        this.done = done;
    }

    public void load(AdRollResponse.AdRolls rolls) {
        List<Cue> cues = new ArrayList<>();
        List<String> positions = new ArrayList<>();
        if (rolls != null) {
            // The cues and positions lists are filled in step, so cues.get(i) always belongs to
            // the roll named by positions.get(i).
            for (String position : new String[] {"pre_roll", "mid_roll", "post_roll"}) {
                List<Cue> roll = "pre_roll".equals(position) ? rolls.getPreRolls()
                        : "mid_roll".equals(position) ? rolls.getMidRolls() : rolls.getPostRolls();
                for (Cue cue : roll) {
                    cues.add(cue);
                    positions.add(position);
                }
            }
        }
        // Two pre-rolls and one mid-roll give pending 4. The extra count is for the post at the
        // end of load, so done still runs, on the main thread, when there are no cues at all.
        pending = cues.size() + 1;
        for (int i = 0; i < cues.size(); i++) {
            load(cues.get(i), positions.get(i));
        }
        // This post is queued after every cue chain has started, and finishOne runs only on the
        // main thread, so done cannot run before it is handled.
        handler.post(this::finishOne);
    }

    /** Loads the documents of the cue's VAST ads in turn; a cue without any keeps an empty list. */
    private void load(Cue cue, String position) {
        List<VAST> vasts = new ArrayList<>();
        // The list is set on the cue before any request goes out, and entities are appended as
        // documents arrive, in the order of the cue's ads.
        cue.setVastAds(vasts);
        List<VastCue> ads = new ArrayList<>();
        // Only packages that are VastCue instances are fetched; all other packages are skipped.
        for (ContentItem item : cue.getPackages()) {
            if (item instanceof VastCue) {
                ads.add((VastCue) item);
            }
        }
        loadNext(ads, 0, vasts, position);
    }

    private void loadNext(List<VastCue> ads, int index, List<VAST> vasts, String position) {
        // The client is read again for every ad, so a chain stops as soon as it becomes null.
        ApiRequests api = App.instance.appComponent.authClient;
        // This is the end of a cue's chain. Having no ads and having no client both count the cue
        // as finished exactly once.
        if (index >= ads.size() || api == null) {
            handler.post(this::finishOne);
            return;
        }
        VastCue ad = ads.get(index);
        VastAd source = ad.getItem();
        // The ad's index within its cue goes out as the request id and comes back as adIndex.
        api.sendGeneralRequest(index, source.getVastUrl(), new EventCallbacks.Listener() {
            @Override
            public void onResult(int adIndex, String reason, String url) {
                // This callback brings no document, so the ad is reported as unfilled and nothing
                // is added to vasts.
                handler.post(() -> report(source, false, ad));
                // The next request starts from inside the callback, not through the handler, so
                // requests for one cue never overlap.
                loadNext(ads, index + 1, vasts, position);
            }

            @Override
            public void onError(int adIndex, String document) {
                // This callback carries the document text. parse returns null when the text holds
                // no media or cannot be read, and the ad is then neither added nor counted as
                // filled.
                VAST vast = parse(document, ad, adIndex, position);
                if (vast != null) {
                    vasts.add(vast);
                }
                handler.post(() -> report(source, vast != null, ad));
                loadNext(ads, index + 1, vasts, position);
            }
        });
    }

    private void report(VastAd source, boolean filled, VastCue ad) {
        List<ContentItem> ads = new ArrayList<>();
        if (filled) {
            ads.add(ad);
        }
        // Without content or without the client no report is sent, but the ad's request still
        // counts in its chain.
        if (content != null && App.instance.appComponent.apiRequests != null) {
            // The reporter gets the ad only when it filled; otherwise it gets an empty list.
            new VastFillReporter(source.getPingbackKey(), filled, ads).accept(content);
        }
    }

    private void finishOne() {
        // The call that takes pending from 1 to 0 runs done. Any later call takes it below zero
        // and does not run done again.
        if (--pending == 0) {
            done.run();
        }
    }

    /** The ad a VAST document describes, or null when it holds none. */
    public static VAST parse(String document, VastCue ad, int adIndex, String position) {
        try {
            // Parser errors, a null document (StringReader rejects null) and the JSON and number
            // errors below all land in the catch, which returns null.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(document)));
            // A document counts as an ad only if it has a MediaFile or an AdParameters element
            // somewhere in it. A document with neither returns null.
            if (doc.getElementsByTagName("MediaFile").getLength() == 0 && doc.getElementsByTagName("AdParameters").getLength() == 0) {
                return null;
            }
            VAST vast = new VAST();
            vast.mAdTitle = text(doc, "AdTitle");
            vast.mService = ad.getItem().getService();
            vast.mPingbackKey = ad.getItem().getPingbackKey();
            vast.mPosition = position;
            // Only the first MediaFile is read. DOM getAttribute gives an empty string for a
            // missing attribute, and with no MediaFile the four fields stay unset.
            Element media = (Element) doc.getElementsByTagName("MediaFile").item(0);
            if (media != null) {
                vast.mCreativeURL = media.getTextContent().trim();
                vast.mDelivery = media.getAttribute("delivery");
                vast.mVideoWidth = media.getAttribute("width");
                vast.mVideoHeight = media.getAttribute("height");
            }
            vast.mDuration = text(doc, "Duration");
            vast.mClickUrl = text(doc, "ClickThrough");
            vast.mAdParameters = text(doc, "AdParameters");
            // AdParameters text that starts with "{" is read as JSON. If that JSON is malformed
            // the whole ad becomes null.
            if (vast.mAdParameters != null && vast.mAdParameters.startsWith("{")) {
                vast.mVastConfigUrl = new JSONObject(vast.mAdParameters).optString("vast_config_url", null);
            }
            // Every matching element is collected in document order, wherever it sits in the tree.
            urls(doc, "Impression", vast.mImpressionURLs);
            urls(doc, "ClickTracking", vast.mClickThroughURLs);
            NodeList tracking = doc.getElementsByTagName("Tracking");
            for (int i = 0; i < tracking.getLength(); i++) {
                Element event = (Element) tracking.item(i);
                // Tracking elements whose event name trackingList does not know are dropped.
                List<String> list = trackingList(vast, event.getAttribute("event"));
                if (list != null) {
                    list.add(event.getTextContent().trim());
                }
            }
            // The quarter points are stored in milliseconds. For a duration of "00:00:30" they are
            // 7500, 15000 and 22500.
            long seconds = seconds(vast.mDuration);
            vast.mProgressEvents.put("firstQuartile", String.valueOf(seconds * 250));
            vast.mProgressEvents.put("midpoint", String.valueOf(seconds * 500));
            vast.mProgressEvents.put("thirdQuartile", String.valueOf(seconds * 750));
            // The parsed values are copied onto the ad itself. The URL may be null when only
            // AdParameters was present, and the duration is stored as whole seconds.
            ad.setUrl(vast.mCreativeURL);
            ad.setDuration(String.valueOf(seconds));
            ad.setClickUrl(vast.mClickUrl);
            ad.setDelivery(vast.mDelivery);
            ad.setWidth(vast.mVideoWidth);
            ad.setHeight(vast.mVideoHeight);
            ad.setAdIndex(adIndex);
            vast.mParsedAd = ad;
            return vast;
        } catch (Exception e) {
            // Any failure is logged and the ad is treated as holding no ad.
            Timber.e(e, "VAST document not read");
            return null;
        }
    }

    private static List<String> trackingList(VAST vast, String event) {
        // Matching is case-sensitive. A missing event attribute arrives as an empty string and
        // reaches default.
        switch (event) {
            case "creativeView": return vast.mCreativeViewURLs;
            case "start": return vast.mStartURLs;
            case "firstQuartile": return vast.mFirstQuartileURLs;
            case "midpoint": return vast.mMidpointURLs;
            case "thirdQuartile": return vast.mThirdQuartileURLs;
            case "complete": return vast.mCompleteURLs;
            case "pause": return vast.mPauseURLs;
            case "resume": return vast.mResumeURLs;
            case "rewind": return vast.mRewindURLs;
            case "skip": return vast.mSkipURLs;
            case "mute": return vast.mMuteURLs;
            case "unmute": return vast.mUnmuteURLs;
            case "expand": return vast.mExpandURLs;
            case "fullscreen": return vast.mFullscreenURLs;
            case "collapse": return vast.mCollapseURLs;
            case "acceptInvitation": return vast.mAcceptInvitationURLs;
            case "close": return vast.mCloseURLs;
            default: return null;
        }
    }

    private static void urls(Document doc, String tag, List<String> into) {
        NodeList nodes = doc.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            into.add(nodes.item(i).getTextContent().trim());
        }
    }

    private static String text(Document doc, String tag) {
        NodeList nodes = doc.getElementsByTagName(tag);
        // Returns the first element's trimmed text, or null when there is no such element.
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    /** Seconds of a VAST duration, "HH:MM:SS" or plain seconds. */
    private static long seconds(String duration) {
        if (duration == null) {
            return 0L;
        }
        long seconds = 0L;
        // Each part is multiplied into the total in base 60: "01:02:03" gives 3723 and "45" gives
        // 45. Fractions are dropped per part, so "00:00:30.5" gives 30. An empty or non-numeric
        // part throws, which makes parse return null.
        for (String part : duration.split(":")) {
            seconds = seconds * 60 + (long) Double.parseDouble(part);
        }
        return seconds;
    }
}
