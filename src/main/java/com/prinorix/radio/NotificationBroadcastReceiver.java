/*
 * Turns notification action intents into playback calls by matching the action string; an intent
 * with no action or an unlisted one is ignored.
 */
package com.prinorix.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.radio.player.PlaybackManager;

/**
 * Routes notification button taps: radio actions go to the radio's PlaybackManager, playback
 * actions are forwarded unchanged to PlaybackServiceImpl.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if (action != null)
        {
            // The two radio actions call PlaybackManager's static methods directly, so this
            // receiver does not start any service itself for them.
            switch (action)
            {
                case "com.prinorix.radio.action_radio_stop":
                    PlaybackManager.stop();
                    break;
                case "com.prinorix.radio.action_radio_toggle":
                    PlaybackManager.togglePlayback();
                    break;

                case "com.prinorix.playback.play":
                case "com.prinorix.playback.pause":
                case "com.prinorix.playback.stop":
                case "com.prinorix.playback.fast_forward":
                case "com.prinorix.playback.fast_backward":
                    // A new explicit intent carries the same action string, so PlaybackServiceImpl
                    // sees exactly the action that arrived here. No extras from the incoming
                    // intent are copied across.
                    context.startService(new Intent(context, PlaybackServiceImpl.class).setAction(action));
                    break;
            }
        }
    }
}
