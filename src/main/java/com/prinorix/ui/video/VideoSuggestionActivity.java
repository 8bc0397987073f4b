/*
 * Screen shown after a video ends: onCreate reads the finished episode and playback figures from
 * the intent, updates free-trial counters, reports the finished view and analytics start, and
 * builds a horizontal suggestion row and a next-episode panel. showSuggestions fills that row from
 * a ContentResponse, shows the next episode and starts a countdown whose end either routes to that
 * episode or closes the screen. The countdown lives in countDownTimer: it is null until
 * showSuggestions runs, restarted in onStart, cancelled in onStop and cleared by cancelTimer.
 */
package com.prinorix.ui.video;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.main.handlers.BaseActivity;
import app.content.rows.SimpleRowAdapter;
import timber.log.Timber;
import video.listeners.SuggestionFinishCallback;
import video.listeners.SuggestionLoadCallback;
import video.listeners.RewindClickListener;
import video.listeners.BackClickListener;
import video.listeners.SuggestionNextClickListener;
import video.listeners.FalseMapper;
import app.share.UiHelper;
import app.share.FontManager;
import app.analytics.Analytics;
import app.content.model.Video;
import app.content.model.ContentItem;
import app.config.ThemeConfig;
import app.deeplink.RouteController;
import app.content.config.ConfigurationManager;
import app.network.response.ContentResponse;
import app.network2.EventCallbacks;
import app.state.FreeTrialState;

import h.a.t;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoSuggestionActivity extends BaseActivity {

	/**
	 * Ten seconds expressed in milliseconds, 10000.
	 */
	public static final int DEFAULT_COUNTDOWN_MS = (int) TimeUnit.SECONDS.toMillis(10);
	public Video currentEpisode = null;
	public TextView timeView;
	public View continueWatchingView;
	/**
	 * Null until showSuggestions creates it, and set back to null by cancelTimer.
	 */
	public SuggestionCountdown countDownTimer = null;
	public SimpleRowAdapter suggestionAdapter;

	public TextView nameView;
	public TextView descriptionView;

	public Video episode;
	public ImageView backgroundImage;
	/**
	 * Row height in pixels for the suggestion list, computed in onCreate before
	 * setupSuggestionList reads it.
	 */
	public int posterHeight;

	public t<ThemeConfig> settings = ConfigurationManager.getPlayerSettings();
	public FontManager.StyleSpec nameStyle;
	public FontManager.StyleSpec descriptionStyle;
	public FontManager.StyleSpec titleStyle;
	public FontManager.StyleSpec timeStyle;
	public boolean customFonts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_video_suggestion);

		int horizontalMargin = (Integer) settings.f(ThemeConfig::getEdgeMargin).j(0);
		int width = Resources.getSystem().getDisplayMetrics().widthPixels;
		// A quarter of the screen width minus both edge margins, divided by the same 1.7777778
		// ratio the thumbnail uses below. With a 1920 px width and a 20 px margin: 1920 / 4 = 480,
		// minus 40 is 440, divided by 1.7777778 is about 247.5, truncated to 247. The width / 4
		// step is integer division.
		posterHeight = (int) ((width / 4 - horizontalMargin * 2) / 1.7777778F);

		@ColorInt int textColor = (Integer) settings.f(ThemeConfig::getTextColorValue).j(0);
		// When true, the name and description views take the italic styles instead of the regular
		// ones.
		customFonts = (Boolean) settings.f(ThemeConfig::isItalicContentFontsEnabled).j(false);

		titleStyle = App.instance.graph.fonts().getPrimaryStyle();
		descriptionStyle = App.instance.graph.fonts().getSecondaryStyle();
		nameStyle = App.instance.graph.fonts().getPrimaryItalicStyle();
		timeStyle = App.instance.graph.fonts().getSecondaryItalicStyle();

		episode = (Video) getIntent().getSerializableExtra("param_episode");

		String deliveryFormat = getIntent().getStringExtra("delivery_format");
		String encoding = getIntent().getStringExtra("video_encoding");

		int duration = 0, elapsedTimeSecond = 0, last_watched = 0;

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing keys default to 0, and all three stay 0 when the intent has no extras.
			duration = bundle.getInt("duration", 0);
			last_watched = bundle.getInt("last_watched", 0);
			elapsedTimeSecond = bundle.getInt("elapsedTimeSeconds", 0);
		}

		//Track Free Plays
		if (episode != null) {
			// Each finished episode counts as one session and adds its duration, cast to int, to
			// the cycle total.
			FreeTrialState.INSTANCE.sessionCount++;
			FreeTrialState.INSTANCE.cycleCount += (int) episode.getDuration();
			if (((EventCallbacks) App.instance.graph.eventCallbacks).isConfigured()) {
				if (episode != null) {
					((EventCallbacks) App.instance.graph.eventCallbacks).finishView(episode, deliveryFormat, encoding, last_watched, elapsedTimeSecond, new SuggestionLoadCallback(this));
				}
			}
		}

		((Analytics) App.instance.graph.analytics()).trackStart(last_watched, duration);

		// The blurred background uses the widescreen thumbnail when it is non-empty and the
		// regular thumbnail otherwise.
		if (episode != null) {
			String urlBackground = episode.getThumbnailUrl();
			if (!TextUtils.isEmpty(episode.getWidescreenThumbnailUrl())) {
				urlBackground = episode.getWidescreenThumbnailUrl();
			}
			App.instance.graph.imageLoader().loadBlurred(urlBackground, (ImageView) findViewById(R.id.blurBackground), R.drawable.empty);
		}

		TextView tvAlsoBar = findViewById(R.id.tvAlsoBar);
		// styleText needs titleStyle, which is assigned above; the text color is set to white
		// after styling.
		styleText(tvAlsoBar);
		tvAlsoBar.setTextColor(Color.WHITE);

		backgroundImage = findViewById(R.id.imageView1);

		nameView = findViewById(R.id.tvNameEpisode);
		nameView.setTypeface(customFonts
				? nameStyle.typeface : titleStyle.typeface);
		// The size always comes from titleStyle, even when the italic name style supplies the
		// typeface.
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleStyle.size);
		UiHelper.addTextShadow(nameView);

		descriptionView = findViewById(R.id.tvDescriptionEpisode);
		descriptionView.setTypeface(customFonts
				? timeStyle.typeface : descriptionStyle.typeface);
		// As with the name, the size stays with descriptionStyle whichever typeface is chosen.
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descriptionStyle.size);
		UiHelper.addTextShadow(descriptionView);

		timeView = findViewById(R.id.view_time);
		styleText(timeView);

		continueWatchingView = findViewById(R.id.view_continue_watching);
		RoundRectLayout imView = findViewById(R.id.nextImViewContainer);
		imView.setAspectRatio(1.7777778F);

		// The corner radius is applied only when this flag is true.
		boolean cropEnabled = (Boolean) settings.f(FalseMapper.INSTANCE).j(false);
		int radiusPx = (Integer) settings.f(ThemeConfig::getContentThumbRadius).j(0);
		boolean borderEnabled = (Boolean) settings.f(ThemeConfig::isContentBorderEnabled).j(false);

		if (cropEnabled) {
			imView.setCornerRadius(radiusPx);
		}

		if (borderEnabled) {
			@ColorInt int borderColor = (Integer) settings.f(ThemeConfig::getContentBorderColor).j(0);
			int borderThickness = (Integer) settings.f(ThemeConfig::getContentBorderThickness).j(0);
			// A border is drawn only when both color and thickness are non-zero, and the thickness
			// is doubled, so a value of 2 is passed as 4.
			if (borderColor != 0 && borderThickness != 0) {
				imView.setInnerBorder(borderColor, borderThickness * 2);
			}
		}

		// Must run after posterHeight is computed, because it sets the list's height from it.
		setupSuggestionList();

		TextView title = findViewById(R.id.view_title);
		styleText(title);

		RewindClickListener rewindListener = new RewindClickListener(this);
		ImageView rewind = findViewById(R.id.view_rewind);
		rewind.setImageResource(R.drawable.rewind_button);
		rewind.setOnClickListener(rewindListener);

		BackClickListener backListener = new BackClickListener(this);
		ImageView btnHome = findViewById(R.id.btnHome);
		btnHome.setImageResource(R.drawable.exit_button_left);
		btnHome.setOnClickListener(backListener);

		// This second call builds another adapter; suggestionAdapter then refers to the one
		// attached last, which is the one showSuggestions fills.
		setupSuggestionList();
	}

	@Override
	public void onStart() {
		((Analytics) App.instance.graph.analytics()).resume();
		super.onStart();
		if (countDownTimer != null) {
			// CountDownTimer.start runs from the full duration again, so after a stop the
			// countdown restarts rather than resuming.
			countDownTimer.start();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		((Analytics) App.instance.graph.analytics()).pause();
	}


	public void finishWithEpisode(Video ep, boolean forcePlay) {
		// A null episode leaves the activity open.
		if (ep == null) {
			return;
		}

		// forcePlay resets the free-trial counters and skips the playability check; otherwise an
		// episode that is not playable only closes the screen, without routing.
		if(forcePlay){
			FreeTrialState.INSTANCE.resetCounters();
		} else if (!App.instance.graph.contentAccess().isPlayable(ep)) {
			finish();
			return;
		}

		// The episode is flagged as a post-video redirect before it is pushed to the router, and
		// this screen closes afterwards.
		ep.setPostVideoRedirect(true);
		RouteController.pushContentItem(ep);
		finish();
	}

	public final void styleText(TextView view) {
		view.setTypeface(titleStyle.typeface);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleStyle.size);
		UiHelper.addTextShadow(view);
	}

	public void showSuggestions(ContentResponse ep) {
		ContentItem[] suggestions = ep.getSuggested();
		SimpleRowAdapter adapter = suggestionAdapter;
		List<ContentItem> suggestionList = Arrays.asList(suggestions);
		// The adapter's list is replaced, not appended to, so repeated calls show only the latest
		// suggestions.
		adapter.items.clear();
		adapter.items.addAll(suggestionList);
		// tell the adapter's observers that the data set changed
		adapter.notifyDataSetChanged();

		currentEpisode = ep.getNext();
		// Without a next episode the panel keeps its previous image and text, but the countdown
		// still starts.
		if(currentEpisode != null) {
			String urlBackground = currentEpisode.getThumbnailUrl();

			if (!TextUtils.isEmpty(currentEpisode.getWidescreenThumbnailUrl())) {
				urlBackground = currentEpisode.getWidescreenThumbnailUrl();
			}

			App.instance.graph.imageLoader().loadPlain(urlBackground, backgroundImage);

			nameView.setText(currentEpisode.getName());
			descriptionView.setText(currentEpisode.getDescription());
		}

		Timber.d("start timer");
		// The default is in milliseconds. A positive free-trial limit, in seconds, replaces it,
		// converted to the milliseconds the constructor takes.
		Integer countdownSeconds = DEFAULT_COUNTDOWN_MS;
		if(FreeTrialState.INSTANCE != null && FreeTrialState.INSTANCE.getLimit() > 0){
			// For example, a limit of 30 gives 30000 ms.
			countdownSeconds = (int) TimeUnit.SECONDS.toMillis(FreeTrialState.INSTANCE.getLimit());
		}
		// Ticks every second; each call creates a new timer and stores it in countDownTimer.
		countDownTimer = new SuggestionCountdown(countdownSeconds, TimeUnit.SECONDS.toMillis(1));
		countDownTimer.start();
		// Taps on the continue panel go to SuggestionNextClickListener, which is given this
		// activity.
		continueWatchingView.setOnClickListener(new SuggestionNextClickListener(this));
	}

	public final void setupSuggestionList() {
		RecyclerView recyclerView = findViewById(R.id.rvSuggested);
		LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
		recyclerView.setLayoutManager(llm);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setHasFixedSize(true);
		recyclerView.setDrawingCacheEnabled(true);
		suggestionAdapter = new SimpleRowAdapter(new SuggestionFinishCallback(this));
		recyclerView.setAdapter(suggestionAdapter);
		recyclerView.getLayoutParams().height = posterHeight;
	}

	@Override
	public void onBackPressed() {
		// Cancelling first keeps the countdown from reaching onFinish after the user has left.
		cancelTimer();
		super.onBackPressed();
	}

	public final void cancelTimer() {
		Timber.d("destroy Timer");
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	public class SuggestionCountdown extends CountDownTimer {

		public SuggestionCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 9500 ms left shows 9; onFinish then writes 0 itself.
			int seconds = (int) (millisUntilFinished / 1000);
			timeView.setText(String.valueOf(seconds));
		}

		@Override
		public void onFinish() {
			// Clears countDownTimer before acting, so a later onStart does not restart a finished
			// countdown.
			cancelTimer();

			timeView.setText("0");
			// When canShowAd is true the screen moves to the next episode if there is one and
			// otherwise stays open; when it is false the free-trial counters are reset and the
			// screen closes.
			if(FreeTrialState.INSTANCE.canShowAd()) {
				if (currentEpisode != null) {
					finishWithEpisode(currentEpisode, false
					);
				}
			}else{
				FreeTrialState.INSTANCE.resetCounters();
				finish();
			}
		}
	}
}
