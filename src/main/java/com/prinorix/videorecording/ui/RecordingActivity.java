/*
 * Sets up the record screen once the base record activity has built it. It finds the filter name
 * label, fills a horizontal list with a FilterAdapter bound to the base class's recorder, and
 * shows a login dialog to a signed-out user. The four overrides give the base class the capture
 * mode, layout, video shape and camera. One handler and runnable hide the filter name, and any
 * pending hide is cancelled in onDestroy so it cannot run on a destroyed screen.
 */
package com.prinorix.videorecording.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.state.UserState;
import app.video.FilterAdapter;
import app.video.callback.AbstractRecordActivity;
import app.video.callback.CaptureMode;
import app.video.callback.LoginAlertListener;
import app.video.callback.VideoFormat;

/**
 * The record screen: the front camera in widescreen, recorded in parts, with a strip of live
 * filters whose name shows for a moment when one is picked. A signed-out user is asked to log in
 * first.
 */
public class RecordingActivity extends AbstractRecordActivity implements FilterAdapter.SelectionListener {
    /**
     * Created while the activity is built on the main thread, so the posted hide runs where views
     * may be touched.
     */
    public final Handler handler = new Handler();
    public TextView filterNameView;
    public final Runnable hideFilterNameRunnable = new Runnable() {
        @Override
        public void run() {
            filterNameView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        filterNameView = (TextView) findViewById(R.id.tv_filter_name);
        RecyclerView filterList = (RecyclerView) findViewById(R.id.filter_list);
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(new FilterAdapter(recorder, this));
        if (!UserState.isLoggedIn()) {
            AppUtils.showLoginDialog(this, R.string.record_login_message, R.string.event_recording_alert, new LoginAlertListener(this));
        }
    }

    @Override
    public void onDestroy() {
        // Dropped before teardown so a pending hide does not run after the screen is gone.
        handler.removeCallbacks(hideFilterNameRunnable);
        super.onDestroy();
    }

    @Override
    public CaptureMode getEncodingConfig() {
        return CaptureMode.RECORD;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recording;
    }

    @Override
    public VideoFormat getVideoConfig() {
        return VideoFormat.WIDESCREEN;
    }

    @Override
    public boolean isFrontCamera() {
        return true;
    }
}
