package app.playback.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.main.handlers.BaseActivity;

/**
 * Logs each lifecycle step and the orientation it asks for: sensor landscape while created or
 * resumed, sensor portrait once paused.
 */
public abstract class PlaybackBaseActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		o.a.a.d.a("onCreate");
		logOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		o.a.a.d.a("onPause");
		logOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		o.a.a.d.a("onResume");
		logOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	/**
	 * Only logs the requested orientation constant; the activity's orientation itself is never
	 * changed here.
	 */
	public final void logOrientation(int sensor)
	{
		o.a.a.d.a("updateOrientation %s", sensor);
	}
}
