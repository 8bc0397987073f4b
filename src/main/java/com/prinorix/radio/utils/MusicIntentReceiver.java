/*
 * Handles media-button broadcasts. It ignores other actions, then sends the headset hook and the
 * play, pause and play/pause keys to PlaybackManager.togglePlayback and the stop key to
 * PlaybackManager.stop; other keys do nothing.
 */
package com.prinorix.radio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import app.radio.player.PlaybackManager;

/**
 * Media buttons for the radio: play and pause toggle the station, stop stops it.
 */
public class MusicIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Acting only on the down event keeps a single press, which arrives as down then up, from
        // toggling twice.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                PlaybackManager.togglePlayback();
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                PlaybackManager.stop();
                break;
            default:
                break;
        }
    }
}
