/*
 * Logs the activity's create, resume and pause steps through Timber, each paired with an
 * orientation constant: sensor landscape on create and resume, sensor portrait on pause.
 */
package app.playback.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.main.handlers.BaseActivity;
import timber.log.Timber;

public abstract class PlaybackBaseActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Timber.d("onCreate");
		logOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Timber.d("onPause");
		logOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Timber.d("onResume");
		logOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	/**
	 * Only writes the given constant to the log; the screen orientation itself is never changed
	 * here.
	 */
	public final void logOrientation(int sensor)
	{
		Timber.d("updateOrientation %s", sensor);
	}
}
