/*
 * Runs an HTML game in a GameWebView, sized and centred to fit the screen, with optional ads
 * first. onCreate reads the Game from the intent, fills in defaults for orientation and size, and
 * computes a scale and margins. It then either starts the ads manager, when the game has cues, or
 * fixes the orientation at once. startGame loads the game URL and stamps the start time: onResume
 * calls it directly when there are no cues, and onStartAllowed starts it otherwise. onBackPressed
 * reports plays longer than 15 seconds as game views.
 */
package com.prinorix.ui.game;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.access.AccessChecker;
import app.di.AppComponents;
import app.content.config.Player;
import app.config.AppUtils;
import app.config.Request;
import app.content.model.ContentItem;
import app.content.model.Game;
import app.cue.model.Cue;
import app.network2.ApiRequests;
import app.net.request.ApiRequest;
import app.net.request.ResponseCloseCallback;
import app.common.EventParams;
import app.main.handlers.BaseActivity;
import e.e.g0.back.BackClickListener;

import com.prinorix.app.App;
import com.prinorix.ui.video.AdsActivity;
import com.prinorix.ui.view.custom.GameWebView;
import com.rcs.socialclub.tv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;


public class GameActivity extends BaseActivity implements Player.Listener {

    /**
     * Taken from the app component at construction, so App.instance must be ready. Its listener is
     * cleared in onDestroy.
     */
    public final Player adsManager;

    public static final int NO_FLAGS = 0;
    public Game game;
    public Uri gameUri;
    public boolean hasCues;
    public GameWebView webView;
    /**
     * Zero means the game is not running or its time was already reported. With cues, onResume
     * treats a nonzero value as a game that has already started.
     */
    public long startTime;

    public GameActivity() {
        this.adsManager = App.instance.appComponent.getDataCache();
    }

    public final void startGame() {
        Timber.d("startGame");
        if (this.webView != null) {
            // Does nothing once onDestroy has cleared webView. Every load resets startTime, so
            // after a pause and resume the seconds are counted again from the resume.
            webView.loadUrl(gameUri.toString());
            startTime = System.currentTimeMillis();
            // tells the radio player that playback was interrupted
            sendBroadcast(new Intent("com.prinorix.radio.RadioSettings.INTERRUPTED"));
        }
    }

    @Override
    public void onStartAllowed() {
        if (gameUri != null && game != null) {
            setOrientation(gameUri, game.getOrientation());

            // Without cues the game is started from onResume instead.
            if (hasCues) {
                Integer requestCode = AccessChecker.requestCode;
                startGame();
            }
        }
    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onExitRequested() {
        onBackPressed();
    }

    @Override
    public void onAdClicked(Intent intent) {
        // The click URL goes back to the caller with RESULT_FIRST_USER, and the game screen
        // closes.
        final String clickUrl = intent.getStringExtra("click_url");
        Intent result = new Intent();
        result.putExtra("click_url", clickUrl);

        setResult(RESULT_FIRST_USER, result);
        finish();
    }

    @Override
    public void onCuesUpdated(List<Cue> cues) {

    }

    @Override
    public void onShowAds(boolean unlocked, List<Cue> cues) {

        ContentItem content = game;
        String category = getIntent().getStringExtra("category");
        Intent intent = new Intent(this, AdsActivity.class);
        intent.putExtra("isFromGame", true);
        // The cast needs the cue list to be an ArrayList. The result comes back through
        // onActivityResult with request code 101.
        intent.putExtra("param_list_ads", (ArrayList<Cue>) cues);
        if (content != null) {
            intent.putExtra("content", content);
            intent.putExtra("id", content.getId());
            // The category forwarded is the intent's "category" extra, not the game's own
            // category.
            intent.putExtra("category", category);
        }
        startActivityForResult(intent, 101);

    }

    @Override
    public void onCuesLoaded(List<Cue> cues) {

    }

    @Override
    public void onCuesRequested() {
        adsManager.loadCues(-1L);
    }

    @Override
    public void onLoadAllowed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adsManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back press first. The report then uses the time since the
        // latest startGame: a start at 100,000 ms and a back press at 130,000 ms give 30 seconds,
        // which passes the check.
        super.onBackPressed();
        if (game != null) {
            long endTime = System.currentTimeMillis();
            int secondPlayed = 0;
            if (startTime > 0) {
                secondPlayed = (int) (endTime - startTime) / 1000;
            }
            //If seconds elapsed is more than 15 increment view count
            if (secondPlayed > 15) {
                // Only 16 seconds or more count. The report is skipped quietly when the app
                // component or auth client is missing, or when the client is not configured.
                AppComponents component = App.instance.appComponent;
                if (component != null) {
                    ApiRequests authClient = component.authClient;
                    if (authClient != null && authClient.isConfigured()) {
                        ContentItem content = game;
                        ApiRequests client = App.instance.appComponent.authClient;
                        if (content != null) {
                            Request request = client.requestConfigs.find("increment_game_views");
                            ApiRequest apiRequest = client.requestExecutor.create(request);
                            apiRequest.params.put("id", String.valueOf(content.getId()));
                            apiRequest.params.put("seconds_played", String.valueOf(secondPlayed));
                            EventParams eventParams = client.buildEventParams(apiRequest);
                            eventParams.put("category", content.getCategory());
                            eventParams.put("type", "game");
                            apiRequest.params.put("event_parameters", String.valueOf(eventParams));
                            ResponseCloseCallback callback = new ResponseCloseCallback();
                            client.logRequest("increment_game_views", apiRequest);
                            // Carries id, seconds_played and event parameters with the category
                            // and type "game". It is logged under its request name, then sent with
                            // a ResponseCloseCallback.
                            client.requestExecutor.execute(apiRequest, callback);
                        }
                    }
                }
            }
            // Cleared so that repeated back presses report a session only once.
            startTime = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.game = (Game) getIntent().getSerializableExtra("param_game");
        // A missing game closes the screen at once; with game null, onBackPressed sends no report.
        if (this.game == null) {

            onBackPressed();
            return;
        }

        App.instance.appComponent.getFeatureFlags().setContent(game);

        gameUri = Uri.parse(game.getUrl() == null ? "file:///android_asset/html/nonexistent.html" : game.getUrl());
        hasCues = game.hasCues();
        if (game.getOrientation() == null) {
            // Defaults to "1", which setOrientation maps to sensor landscape.
            game.setOrientation("1");
        }

        setContentView(R.layout.activity_game);

        ImageView btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new BackClickListener(this));
        btnDone.setImageResource(R.drawable.exit_button_left);
        webView = this.findViewById(R.id.game_view);
        setUpWebView();

        String width;
        String height;
        // The default game size is 320x480 for orientation "0" and 480x320 otherwise. Sizes are
        // strings and must parse as floats whenever the width is not "0".
        if (game.getWidth() != null) {
            width = game.getWidth();
        } else if ("0".equals(game.getOrientation())) {
            width = "320";
        } else {
            width = "480";
        }

        if (game.getHeight() != null) {
            height = game.getHeight();
        } else if ("0".equals(game.getOrientation())) {
            height = "480";
        } else {
            height = "320";
        }

        Timber.d("Width: %s", width);
        Timber.d("Height: %s", height);

        Display mDisplay = getWindowManager().getDefaultDisplay();
        int width1, height1;
        // Portrait is requested before the first reading and landscape before the second, and x is
        // taken each time as that side's length.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Point size = new Point();
        mDisplay.getSize(size);
        width1 = size.x;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        size = new Point();
        mDisplay.getSize(size);
        height1 = size.x;
        // When both x readings match, height1 takes y from the same display, so the pair still
        // holds two sides; a 1920x1080 display gives 1920 and 1080.
        if (width1 == height1) {
            size = new Point();
            mDisplay.getSize(size);
            height1 = size.y;
        }

        Timber.d("Original Full W: " + width1 + " H: " + height1);

        // A width of "0" leaves the view at its layout size, with no scaling or margins.
        if (!width.equals("0")) {//scale and center the view to fit the game's size

            // 50 dp converted to pixels and rounded: at density 2.0 this gives 100.
            int toolbarH = (int) (Resources.getSystem().getDisplayMetrics().density * 50 + 0.5);

            float minD = Math.min(width1, height1);
            float maxD = Math.max(width1, height1);
            // minD is the usable width: the shorter side for portrait games, and the longer side
            // for orientation "1".
            if ("1".equals(game.getOrientation())) {
                minD = Math.max(width1, height1);
                maxD = Math.min(width1, height1);
            }
            int statusH = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusH = getResources().getDimensionPixelSize(resourceId);
            }

            Timber.d("Status H: %s", statusH);
            // The toolbar and status bar are taken off the height axis only.
            maxD = maxD - toolbarH - statusH;
            Timber.d("Usable Width: " + minD + " Height: " + maxD);
            float _scaleX = Float.parseFloat(width) > 0 ? (minD / Float.parseFloat(width)) : 0;
            float _scaleY = Float.parseFloat(height) > 0 ? (maxD / Float.parseFloat(height)) : 0;
            // The smaller scale makes the game fit both ways. Example: a landscape 1920x1080
            // screen at density 2.0 with a 48 px status bar gives minD 1920 and maxD 932. A
            // 480x320 game then gets scales 4.0 and 2.9125, so 2.9125 is used. A size of zero
            // gives a zero scale on that axis.
            float scaleFactor = Math.min(_scaleX, _scaleY);
            float finalW = Float.parseFloat(width) * scaleFactor;
            float finalH = Float.parseFloat(height) * scaleFactor;
            Timber.d("Final W: " + finalW + " H: " + finalH);
            Timber.d("True W: " + minD + " H: " + maxD);

            int paddingW = (int) ((minD - finalW) * 0.5);
            // Half the spare room on each side centres the game. In the example finalW is 1398, so
            // paddingW is 261 and paddingH is 0.
            int paddingH = (int) ((maxD - finalH) * 0.5);


            Timber.d("Scale: %s", scaleFactor);
            Timber.d("Padding W: " + paddingW + " H: " + paddingH);
            // setInitialScale takes a percentage, 291 in the example.
            webView.setInitialScale((int) (scaleFactor * 100));
            // The cast requires the web view to sit in a FrameLayout.
            FrameLayout.LayoutParams lp0 = (FrameLayout.LayoutParams) webView.getLayoutParams();
            lp0.setMargins(paddingW, paddingH, paddingW, paddingH);
            webView.setLayoutParams(lp0);

        }

        if (hasCues) {
            Integer requestCode = AccessChecker.requestCode;
            // With cues the ads manager runs first; orientation and the game start follow in
            // onStartAllowed.
            adsManager.start(this, false);
        } else {
            setOrientation(gameUri, game.getOrientation());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading a blank page ends the game, and clearing the field makes later startGame calls
        // do nothing.
        if (webView != null) webView.loadUrl("about:blank");
        webView = null;
        adsManager.setListener(null);
        App.instance.appComponent.getFeatureFlags().setContent(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Navigating away from the game page stops it while paused; onResume loads it again.
        if (webView != null) webView.loadUrl("file:///android_asset/html/nonexistent.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        // With cues the game first starts through onStartAllowed; once started it reloads on
        // resume.
        if (hasCues) {
            Integer requestCode = AccessChecker.requestCode;
            if (startTime > 0) startGame();
        } else {
            startGame();
        }
    }

    /**
     * A numeric last path segment of the URL wins over orientationDef, so a URL ending in /0
     * forces portrait even when the game says "1". Only 0 and 1 change the orientation; any other
     * value leaves it unchanged.
     */
    public final void setOrientation(Uri gameUri, String orientationDef) {
        Timber.d("setOrientation: " + orientationDef + " " + gameUri);

        String lastPart = gameUri.getLastPathSegment();
        int orientation = -1;

        if (lastPart != null && TextUtils.isDigitsOnly(lastPart)) {
            orientation = Integer.parseInt(lastPart);
        } else if (TextUtils.isDigitsOnly(orientationDef)) {
            orientation = Integer.parseInt(orientationDef);
        } else {
            Timber.w("Wrong requested orientation %s", orientationDef);
        }

        switch (orientation) {
            case 0:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case 1:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Turns off scrolling, overscroll and focus on the view. Enables JavaScript, file access, DOM
     * storage, the database, and an application cache under the app's "gameWebView/cache"
     * directory. Zoom is supported without the built-in controls, with a wide viewport shown in
     * overview mode.
     */
    private void setUpWebView() {

        Timber.d("setUpWebView");
        final GameWebView webView = this.webView;

        if (webView != null) {

            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setFocusable(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setHorizontalScrollbarOverlay(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setVerticalScrollbarOverlay(false);
            webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            File appCacheDir = AppUtils.getStorageDir(webView.getContext().getApplicationContext(), "gameWebView/cache");
            String appCachePath = appCacheDir.getAbsolutePath();
            webSettings.setAppCachePath(appCachePath);
        }
    }
}
