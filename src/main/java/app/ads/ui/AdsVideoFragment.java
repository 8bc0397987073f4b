/*
 * Plays a video ad in a player view with a pause checkbox, and sizes the title strip and pause
 * icon from the parent playback fragment's playbackMode. onViewCreated binds checkBox, contentView
 * and videoPlayer, and the sizing, toggling and visibility methods use those fields directly, so
 * it must run first. onAdFinished takes the current VAST from the controls' player manager and
 * collects verification scripts from its AdVerifications extension. It then loads the omsdk-v1.js
 * asset and stores the resulting session and event objects on the ViewabilityTracker from the
 * app's session component, not on the fragment.
 */
package app.ads.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.exoplayer2.ui.PlayerView;
import com.rcs.socialclub.tv.R;

import app.analytics2.ViewabilityTracker;
import app.content.config.Player;
import app.share.DimensionUtils;
import app.playback.ui.VideoPlaybackFragment;
import app.core.ui.player.PlaybackControls;
import app.core.ui.player.PlayerBase;
import app.core.util.NumberUtils;

import e.k.a.a.a.d.c_2;
import e.k.a.a.a.d.g_2;
import e.k.a.a.a.d.h_2;

import h.a.t;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import timber.log.Timber;


public class AdsVideoFragment extends BaseAdFragment {
    public static final int INITIAL_STATE;
    /**
     * Bound in onViewCreated and null before that; onAdFinished hands it to the session even when
     * it is still null.
     */
    public PlayerView videoPlayer;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Flips the pause checkbox, so the new state always differs from the old one and the
     * ToggleCheckListener set in onViewCreated fires on every call. Always returns true.
     */
    @Override // app.ads.ui.BaseAdFragment
    public boolean onKeySelect() {
        this.checkBox.setChecked(!this.checkBox.isChecked());
        return true;
    }

    @Override
    public void onPause() {
        // The a field of the getControls() result is null when there are no controls, so hiding is
        // skipped then; when present they are hidden before the base pause logic runs.
        t<PlaybackControls> obtainControls = getControls();
        PlaybackControls playbackControls = obtainControls.a;
        if (playbackControls != null) {
            playbackControls.hide();
        }
        super.onPause();
    }

    @Override // app.ads.ui.BaseAdFragment
    public void pauseForCall() {
        // performClick is used only while unchecked, so a second call leaves the box checked
        // instead of toggling it back. The click reaches the checked-change listener the same way
        // a user tap does.
        if (!this.checkBox.isChecked()) {
            this.checkBox.performClick();
        }
    }

    @Override // app.ads.ui.BaseAdFragment
    public void resumeAfterCall() {
    }

    @Override // app.ads.ui.BaseAdFragment
    public void showAdContent() {
        t<PlaybackControls> obtainControls = getControls();
        // The consumer is built before the null check but runs only when controls exist.
        ShowAdContentConsumer showAdContentConsumer = new ShowAdContentConsumer(this);
        PlaybackControls playbackControls = obtainControls.a;
        if (playbackControls != null) {
            showAdContentConsumer.accept(playbackControls);
        }
    }

    @Override // app.ads.ui.BaseAdFragment
    public void updateAdViews() {
        // The base update runs first. The controls are then shown only when the value returned by
        // a(NotEnabledPredicate.INSTANCE) still holds them.
        super.updateAdViews();
        t<PlaybackControls> enabledControls = getControls().a(NotEnabledPredicate.INSTANCE);
        PlaybackControls playbackControls = enabledControls.a;
        if (playbackControls != null) {
            playbackControls.show();
        }
        if (this.parentListener != null) {
            // Repeats the resize from onViewCreated so the strip height and the square icon follow
            // the parent's current playbackMode. Nothing is resized when there is no parent
            // listener or its lookup gives null. Example: mode 1 sets both to 30dp.
            VideoPlaybackFragment videoPlaybackFragment = (VideoPlaybackFragment) this.parentListener.j(null);
            if (videoPlaybackFragment != null) {
                int playbackMode = videoPlaybackFragment.playbackMode;
                int pausePadding = getPausePadding(playbackMode);
                int iconSize = getIconSize(playbackMode);
                View view = this.contentView;
                if (view != null) {
                    view.getLayoutParams().height = pausePadding;
                }
                CheckBox checkBox = this.checkBox;
                if (checkBox != null) {
                    checkBox.getLayoutParams().width = iconSize;
                    this.checkBox.getLayoutParams().height = iconSize;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_ads_video, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        videoPlayer = (PlayerView) view.findViewById(R.id.adsVideoView);
        // checkBox and contentView are looked up here, and every later method that touches them
        // relies on this having run.
        checkBox = (CheckBox) view.findViewById(R.id.btnPause);
        contentView = view.findViewById(R.id.rlTitle);
        // onKeySelect and pauseForCall act on playback only through this listener.
        checkBox.setOnCheckedChangeListener(new ToggleCheckListener(this));
        checkBox.setVisibility(View.VISIBLE);
        if (parentListener != null) {
            VideoPlaybackFragment videoPlaybackFragment = (VideoPlaybackFragment) parentListener.j(null);
            if (videoPlaybackFragment != null) {
                // Example: playbackMode 0 gives the title_bar_height dimension for the strip and a
                // 45dp icon. Mode 2 or any other value other than 1 gives title_bar_height and
                // 60dp.
                int pausePadding = getPausePadding(videoPlaybackFragment.playbackMode);
                int iconSize = getIconSize(videoPlaybackFragment.playbackMode);
                View view2 = contentView;
                if (view2 != null) {
                    view2.getLayoutParams().height = pausePadding;
                }
                CheckBox checkBox2 = checkBox;
                if (checkBox2 != null) {
                    checkBox2.getLayoutParams().width = iconSize;
                    checkBox.getLayoutParams().height = iconSize;
                }
            }
        }
    }

    @Override // app.ads.ui.BaseAdFragment
    public void refreshAdContent() {
        // getView() is null before a view exists or after it is destroyed, so the refresh is
        // skipped then. Views are resized before RefreshAdContentConsumer receives the controls.
        if (getView() != null) {
            updateAdViews();
            t<PlaybackControls> obtainControls = getControls();
            RefreshAdContentConsumer refreshAdContentConsumer = new RefreshAdContentConsumer(this);
            PlaybackControls playbackControls = obtainControls.a;
            if (playbackControls != null) {
                refreshAdContentConsumer.accept(playbackControls);
            }
        }
    }

    @Override // app.ads.ui.BaseAdFragment
    public void onAdFinished() {
        // The VAST is reached through getManager and getVast on the controls. Any missing link in
        // that chain ends as null, which is checked only after the tracker guards.
        VAST vast = (VAST) getControls().f(PlayerBase::getManager).f(Player::getVast).j(null);
        ViewabilityTracker sessionComponent = App.instance.appComponent.getSessionComponent();
        PlayerView playerView = videoPlayer;
        ViewabilityTracker manager = sessionComponent;
        // Three guards come before any parsing: tracking disabled, a session already stored on the
        // tracker, or no VAST. Because of the second guard, repeated calls start no second session
        // while adSession stays set.
        if (!manager.enabled) {
            return;
        }
        if (manager.adSession != null) {
            Timber.d("Session Already Exists");
            return;
        }
        if (vast == null) {
            Timber.d(" Invalid Current VAST");
            return;
        }
        // Pick the verification entries out of the "AdVerifications" VAST extension
        JSONArray verifications = new JSONArray();
        String extensions = vast.mExtensions;
        if (extensions != null && extensions.length() > 0) {
            try {
                JSONArray extensionArray = new JSONArray(vast.mExtensions);
                // mExtensions is read as a JSON array string. An entry counts only when it is an
                // object, its type equals AdVerifications ignoring case, and its AdVerifications
                // object has a Verification key. A non-empty Verification array is used as is, and
                // a single Verification object is wrapped into a one-element array. An empty array
                // or any other value skips the entry. Each match replaces the previous one, so the
                // last match wins.
                for (int i = 0; i < extensionArray.length(); i++) {
                    extensionArray.get(i);
                    if (!(extensionArray.get(i) instanceof JSONObject)) {
                        continue;
                    }
                    JSONObject extension = (JSONObject) extensionArray.get(i);
                    if (!extension.has("type")) {
                        continue;
                    }
                    extension.get("type");
                    if (!((String) extension.get("type")).equalsIgnoreCase("AdVerifications")
                            || !extension.has("AdVerifications")) {
                        continue;
                    }
                    extension.get("AdVerifications");
                    if (!(extension.get("AdVerifications") instanceof JSONObject)
                            || !((JSONObject) extension.get("AdVerifications")).has("Verification")) {
                        continue;
                    }
                    ((JSONObject) extension.get("AdVerifications")).get("Verification");
                    JSONArray found;
                    if (((JSONObject) extension.get("AdVerifications")).get("Verification") instanceof JSONArray
                            && ((JSONArray) ((JSONObject) extension.get("AdVerifications")).get("Verification")).length() > 0) {
                        found = (JSONArray) ((JSONObject) extension.get("AdVerifications")).get("Verification");
                    } else {
                        if (!(((JSONObject) extension.get("AdVerifications")).get("Verification") instanceof JSONObject)) {
                            continue;
                        }
                        found = new JSONArray();
                        found.put(((JSONObject) extension.get("AdVerifications")).get("Verification"));
                    }
                    verifications = found;
                }
            } catch (JSONException ex) {
                Timber.e("Error Parsing VAST Extensions JSON %s", ex.getMessage());
            }
        }
        StringBuilder builder = new StringBuilder();
        try {
            // readLine drops line breaks, so the asset's lines are joined with no separator. An
            // empty result ends the setup.
            InputStream stream = manager.context.getAssets().open("omsdk-v1.js");
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            reader.close();
            String omidJs = builder.toString();
            if (omidJs == null || omidJs.length() == 0) {
                Timber.d("Invalid OMID JS Service");
                return;
            }
            // A verification yields a resource only when JavaScriptResource.content is a string.
            // vendor and VerificationParameters default to empty strings. When both are non-empty,
            // k_2.a receives vendor, URL and parameters; otherwise k_2.b receives the URL alone.
            // Example: a vendor with empty parameters goes to k_2.b.
            ArrayList<e.k.a.a.a.d.k_2> resources = new ArrayList<>();
            for (int i = 0; i < verifications.length(); i++) {
                JSONObject verification = (JSONObject) verifications.get(i);
                String vendor = "";
                if (verification.has("vendor")) {
                    verification.get("vendor");
                    if (verification.get("vendor") instanceof String) {
                        vendor = (String) verification.get("vendor");
                    }
                }
                String scriptUrl = null;
                if (verification.has("JavaScriptResource")) {
                    verification.get("JavaScriptResource");
                    if (verification.get("JavaScriptResource") instanceof JSONObject
                            && ((JSONObject) verification.get("JavaScriptResource")).has("content")) {
                        ((JSONObject) verification.get("JavaScriptResource")).get("content");
                        if (((JSONObject) verification.get("JavaScriptResource")).get("content") instanceof String) {
                            scriptUrl = (String) ((JSONObject) verification.get("JavaScriptResource")).get("content");
                        }
                    }
                }
                String parameters = "";
                if (verification.has("VerificationParameters")) {
                    verification.get("VerificationParameters");
                    if (verification.get("VerificationParameters") instanceof String) {
                        parameters = (String) verification.get("VerificationParameters");
                    }
                }
                e.k.a.a.a.d.k_2 resource = null;
                if (scriptUrl != null) {
                    // A malformed URL throws MalformedURLException, which is an IOException. The
                    // outer catch then logs the JS-file message and no session is built.
                    URL url = new URL(scriptUrl);
                    if (vendor.length() > 0 && parameters.length() > 0) {
                        resource = e.k.a.a.a.d.k_2.a(vendor, url, parameters);
                    } else {
                        resource = e.k.a.a.a.d.k_2.b(url);
                    }
                }
                if (resource != null) {
                    resources.add(resource);
                }
            }
            if (resources.size() == 0) {
                Timber.d("No Verification Resources");
                return;
            }
            App app = App.instance;
            e.k.a.a.a.d.j_2 partner = e.k.a.a.a.d.j_2.a("SamplePartner", "14.700");
            e.k.a.a.a.d.d_2 sessionContext;
            try {
                // An IllegalArgumentException here prints its stack trace and returns with
                // adSession still null.
                sessionContext = e.k.a.a.a.d.d_2.a(partner, omidJs, resources, null, "");
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                return;
            }
            try {
                e.k.a.a.a.d.i_2 owner = e.k.a.a.a.d.i_2.NATIVE;
                c_2 configuration = c_2.a(e.k.a.a.a.d.f_2.VIDEO, h_2.BEGIN_TO_RENDER, owner, owner, false);
                // adSession is set at this point, so from now on the guard above blocks new
                // sessions even if a later step throws.
                manager.adSession = e.k.a.a.a.d.b.b(configuration, sessionContext);
                if (playerView == null) {
                    Timber.d("Invalid Ad Player View");
                }
                manager.adSession.c(playerView);
                g_2 other = g_2.OTHER;
                // Each overlay view goes to addObstruction with a g_2 kind and a label. Title,
                // countdown, learn-more and upgrade views use OTHER, playPauseButton uses CLOSE_AD
                // and checkBox uses VIDEO_CONTROLS.
                manager.addObstruction(titleText, other, "Ad Title");
                manager.addObstruction(countdownText, other, "Ad Countdown");
                manager.addObstruction(learnMoreButton, other, "Ad Click Button");
                manager.addObstruction(upgradeButton, other, "Ad Upgrade Text");
                manager.addObstruction(playPauseButton, g_2.CLOSE_AD, "Play Pause Ad Button");
                manager.addObstruction(checkBox, g_2.VIDEO_CONTROLS, "Close Ad Button");
                // adEvents and mediaEvents are derived from the stored session before
                // adSession.d() runs, and the event calls below need both to be set.
                manager.adEvents = e.k.a.a.a.d.a.a(manager.adSession);
                manager.mediaEvents = e.k.a.a.a.d.m.b.b(manager.adSession);
                manager.adSession.d();
                e.k.a.a.a.d.m.d_2 position = e.k.a.a.a.d.m.d_2.PREROLL;
                // mPosition values mid_roll and post_roll map to MIDROLL and POSTROLL; any other
                // value stays PREROLL.
                if (vast.mPosition.equals("mid_roll")) {
                    position = e.k.a.a.a.d.m.d_2.MIDROLL;
                } else if (vast.mPosition.equals("post_roll")) {
                    position = e.k.a.a.a.d.m.d_2.POSTROLL;
                }
                Timber.d("Session Started with Position: %s", position.toString());
                e.k.a.a.a.d.m.e_2 properties = e.k.a.a.a.d.m.e_2.a(true, position);
                manager.adEvents.c(properties);
                manager.adEvents.b();
                Timber.d("Impression");
                // Duration is either plain seconds or "hh:mm:ss"
                float duration = 30.0F;
                String vastDuration = vast.mDuration;
                if (vastDuration != null) {
                    if (vastDuration.indexOf(":") > -1) {
                        String[] parts = vast.mDuration.split(":");
                        if (parts.length == 3) {
                            String hours = parts[0];
                            float hourValue = hours != null && NumberUtils.isNumeric(hours) ? Float.parseFloat(hours) : 0.0F;
                            String minutes = parts[1];
                            float minuteValue = minutes != null && NumberUtils.isNumeric(minutes) ? Float.parseFloat(minutes) : 0.0F;
                            String seconds = parts[2];
                            duration = minuteValue * 60.0F + hourValue * 3600.0F
                                    + (seconds != null && NumberUtils.isNumeric(seconds) ? Float.parseFloat(seconds) : 0.0F);
                        }
                    } else if (NumberUtils.isNumeric(vast.mDuration)) {
                        duration = Float.parseFloat(vast.mDuration);
                    }
                }
                // mediaEvents.e is called only for a positive duration, so 00:00:00 skips it while
                // the fullscreen call still runs.
                if (duration > 0.0) {
                    manager.mediaEvents.e(duration, 1.0F);
                    Timber.d("Start with Duration: %s", String.valueOf(duration));
                }
                manager.mediaEvents.c(e.k.a.a.a.d.m.c_2.FULLSCREEN);
                Timber.d("Fullscreen");
            } catch (IllegalArgumentException | IllegalStateException ex) {
                ex.printStackTrace();
            }
        } catch (IOException | JSONException ex) {
            Timber.d("OMSDK - Invalid OMSDK JS File");
        }
    }

    @Override // app.ads.ui.BaseAdFragment
    public void onVisibilityChanged(boolean z) {
        // INVISIBLE rather than GONE keeps the three views' layout space while they are hidden.
        if (z) {
            checkBox.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            return;
        }
        checkBox.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.INVISIBLE);
    }

    /**
     * Mode 0 and every mode other than 1 use the title_bar_height dimension; mode 1 uses 30dp
     * converted by DimensionUtils.dpToPx.
     */
    private int getPausePadding(int i) {
        if (i == 0) {
            return getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        }
        return i == 1 ? DimensionUtils.dpToPx(30.0f) : getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    }

    /**
     * Mode 0 gives 45dp, mode 1 gives 30dp and any other mode 60dp, each converted to pixels.
     */
    private int getIconSize(int i) {
        if (i == 0) {
            return DimensionUtils.dpToPx(45.0f);
        }
        return i == 1 ? DimensionUtils.dpToPx(30.0f) : DimensionUtils.dpToPx(60.0f);
    }
}
