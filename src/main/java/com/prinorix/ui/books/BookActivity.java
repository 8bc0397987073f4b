/*
 * Displays a book through BookEngineActivity and, as the Player listener, lets the ads manager run
 * cues before the book loads. When the intent says the book has cues, onCreate starts the ads
 * manager, and loadBook stays blocked until onLoadAllowed clears hasCues. Ads run in AdsActivity,
 * and their results are handed back to the manager. onLaunchBookStarted stamps the start time, and
 * closeBook reports reading sessions longer than 15 seconds to the server as book views.
 */
package com.prinorix.ui.books;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import app.analytics.Analytics;
import app.access.AccessChecker;
import app.content.config.Player;
import app.config.Request;
import app.content.model.BookItem;
import app.content.model.ContentItem;
import app.cue.model.Cue;
import app.network2.ApiRequests;
import app.net.request.ApiRequest;
import app.net.request.ResponseCloseCallback;
import app.common.EventParams;

import com.prinorix.app.App;
import com.prinorix.bookengine.BookEngineActivity;
import com.prinorix.ui.video.AdsActivity;

import java.util.ArrayList;
import java.util.List;

public class BookActivity extends BookEngineActivity implements Player.Listener {
    /**
     * Taken from the app component when the activity is constructed, so App.instance must already
     * be set up. Its listener is cleared in onDestroy.
     */
    public final Player adsManager;
    public boolean hasCues;
    /**
     * Zero means no reading session is being timed.
     */
    public long loadStartTime;

    public static final int NO_RESULT = 0;
    public BookItem book;

    public BookActivity() {
        this.adsManager = App.instance.appComponent.getDataCache();
    }

    @Override
    public void closeBook() {
        super.closeBook();
        // Time is measured from the launch of the book.
        long loadEndTime = System.currentTimeMillis();
        int secondsElapsed = 0;

        if (loadStartTime > 0) {
            // The long difference is cast to int before dividing. For example, a start at 10,000
            // ms and a close at 30,500 ms give 20 seconds.
            secondsElapsed = (int) (loadEndTime - loadStartTime) / 1000;
        }
        //If seconds elapsed is more than 15 increment view count
        if (secondsElapsed > 15) {
            // Only 16 seconds or more count, since exactly 15 fails the check. The request carries
            // the book id, the seconds, and event parameters with the category and the type
            // "book".
            ApiRequests authClient = App.instance.appComponent.authClient;
            ContentItem content = book;
            ApiRequests client = authClient;
            if (content != null) {
                Request request = client.requestConfigs.find("increment_book_views");
                ApiRequest apiRequest = client.requestExecutor.create(request);
                apiRequest.params.put("id", String.valueOf(content.getId()));
                apiRequest.params.put("seconds", String.valueOf(secondsElapsed));
                EventParams eventParams = client.buildEventParams(apiRequest);
                eventParams.put("category", content.getCategory());
                eventParams.put("type", "book");
                apiRequest.params.put("event_parameters", String.valueOf(eventParams));
                ResponseCloseCallback callback = new ResponseCloseCallback();
                client.logRequest("increment_book_views", apiRequest);
                // Logged under the same request name first, then sent with a
                // ResponseCloseCallback.
                client.requestExecutor.execute(apiRequest, callback);
            }
        }
        // Reset so that a second close without a new launch reports nothing.
        loadStartTime = 0;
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
        // The click URL goes back to the caller with RESULT_FIRST_USER, and the book screen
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
        ContentItem content = book;
        Intent intent = new Intent(this, AdsActivity.class);
        intent.putExtra("isFromGame", true);
        // The cast needs the cue list to be an ArrayList. The ad screen's result comes back
        // through onActivityResult with request code 101.
        intent.putExtra("param_list_ads", (ArrayList<Cue>) cues);
        if (content != null) {
            intent.putExtra("content", content);
            intent.putExtra("id", content.getId());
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
        // hasCues must be cleared first; otherwise the guard in loadBook would still block the
        // load.
        hasCues = false;
        loadBook();
    }

    @Override
    public void onStartAllowed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, not only code 101, goes to the ads manager.
        adsManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        Intent intent = this.getIntent();
        this.hasCues = intent.getBooleanExtra("param_has_cues", false);
        this.book = (BookItem) intent.getSerializableExtra("param_book");

        // The book stays registered with the feature flags while this screen lives and is cleared
        // in onDestroy.
        App.instance.appComponent.getFeatureFlags().setContent(this.book);

        if (this.hasCues) {
            Integer requestCode = AccessChecker.requestCode;
            adsManager.start(this, false);
        } else {
            this.loadBook();
        }
    }

    @Override
    public void loadBook() {
        // While ads are still to come, the book waits for onLoadAllowed.
        if (hasCues) return;
        super.loadBook();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adsManager.setListener(null);
        App.instance.appComponent.getFeatureFlags().setContent(null);
    }

    @Override
    public void onLaunchBookStarted() {
        // Starts the timer when the book is launched, so closeBook measures reading time.
        loadStartTime = System.currentTimeMillis();
        // Logged only when the local provider's analytics are enabled; the provider must be an
        // Analytics instance for the cast to work.
        if (((Analytics) App.instance.appComponent.getLocalProvider()).enabled) {
            e.h.a.b.b("Launch Book");
        }

        super.onLaunchBookStarted();
    }
}
