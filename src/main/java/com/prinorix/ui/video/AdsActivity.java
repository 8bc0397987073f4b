/*
 * Plays a queue of ad cues received in the launching intent, one AdsFragment at a time in the
 * container view, and reports the outcome as its result. A click ends with result code 1 and the
 * click URL, running out of ads after one finishes gives code 2, and closing the ad or pressing
 * back gives RESULT_CANCELED. The closing flag set by those last two paths makes a later
 * onAdsFinished do nothing, and showNextAd clears it again.
 */
package com.prinorix.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import timber.log.Timber;
import video.listeners.AdsFragment;
import app.content.model.ContentItem;
import app.cue.model.Cue;
import app.playback.PlaybackSession;
import app.core.ui.player.PlayerBase;
import app.playback.ui.PlaybackBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AdsActivity extends PlaybackBaseActivity implements AdsFragment.AdsListener {

	public AdsFragment adsFragment;

	public boolean fromGame = false;

	public List<Cue> ads = new ArrayList<>();
	public String id;
	/**
	 * Total number of ads received, so each fragment can be told its 1-based position.
	 */
	public Integer adCount = 0;

	public ContentItem content;
	public boolean closing = false;

	@Override
	public void onAdClick(String clickUrl) {
		Intent intent = new Intent();
		intent.putExtra("click_url", clickUrl);
		setResult(1, intent);
		finish();
	}

	public boolean showNextAd() {
		// Clearing the flag lets the next fragment's finish event advance the queue again.
		closing = false;
		if (ads.isEmpty()) {
			return false;
		}

		try {
			if (!isFinishing()) {
				// Arguments are evaluated left to right, so the head is removed before ads.size()
				// is read: with 3 ads the first call passes 3 - 2 = 1, the second 2, the third 3.
				adsFragment = AdsFragment.newInstance(content, fromGame, ads.remove(0),
						id, false, 0.0F, adCount - ads.size(), adCount);

				FragmentManager supportFragmentManager = getSupportFragmentManager();
				FragmentTransaction transaction = supportFragmentManager.beginTransaction();
				transaction.replace(R.id.container, adsFragment, null);
				transaction.commit();
				return true;
			}
		} catch (IllegalStateException | IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onAdsFinished() {
		if (closing) {
			return;
		}
		// The playback session of the finished ad is stopped and destroyed before the next ad is
		// shown.
		h.a.t.h(App.instance.graph.playbackController().getSingleSession()).f(PlaybackSession::getPlaybackManager).ifPresent(PlayerBase::stopPlayback);
		App.instance.graph.playbackController().destroySingleSession();
		if (!showNextAd()) {
			setResult(2, new Intent());
			finish();
		}
	}

	@Override
	public void onAdsClosed() {
		closing = true;
		if (adsFragment != null) {
			adsFragment.dismissAds();
		}
		// Closing gives RESULT_CANCELED even when ads remain in the queue.
		setResult(Activity.RESULT_CANCELED, new Intent());
		finish();
	}

	@Override
	public void onBackPressed() {
		closing = true;
		if (adsFragment != null) {
			adsFragment.dismissAds();
		}
		setResult(Activity.RESULT_CANCELED, new Intent());
		try {
			// Errors thrown while the superclass handles back are logged instead of propagating.
			super.onBackPressed();
		} catch (IllegalStateException ex) {
			Timber.e("Illegal State when Closing Nav Activity");
		} catch (NullPointerException ex) {
			Timber.e("Null Pointer when Closing Nav Activity");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.activity_ads);

		fromGame = getIntent().getBooleanExtra("isFromGame", false);

		//noinspection unchecked
		ads = (List<Cue>) getIntent().getSerializableExtra("param_list_ads");

		// If ads is empty don't play
		if (ads == null || ads.isEmpty() || ads.get(0) == null) {
			// Returns before any fragment is added, and the activity stays open with an empty
			// container.
			return;
		}

		// Recorded before showNextAd removes anything, so it equals the full queue length.
		adCount = ads.size();
		id = getIntent().getStringExtra("id");

		if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("content")) {
			content = (ContentItem) getIntent().getSerializableExtra("content");
		}

		if (!TextUtils.isEmpty(getIntent().getStringExtra("category"))) {
			View adsBg = findViewById(R.id.ads_bg);
			if (adsBg != null) {
				// Fades the background from full to 40% opacity over one second; setFillAfter
				// keeps it at 40% afterwards.
				AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.4f);
				fadeOutAnimation.setDuration(1000);
				fadeOutAnimation.setFillAfter(true);
				adsBg.startAnimation(fadeOutAnimation);
			}

		}

		showNextAd();
	}

}
