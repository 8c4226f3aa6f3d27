/*
 * Receives audio-focus change callbacks for the queue web activity, which requests focus with it
 * and later abandons it.
 */
package com.ChinaMobile.v2.view.auth.queue;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final QueueWebActivity activity;

    AudioFocusListener(QueueWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }
}
