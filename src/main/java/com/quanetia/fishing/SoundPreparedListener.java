/*
 * Runs when the asynchronous prepare finishes. If autoStart was requested, it starts playback and
 * sets playing, then marks the owner ready so that SoundPlayer.play() and pause() take effect.
 */
package com.quanetia.fishing;

import android.media.MediaPlayer;

final class SoundPreparedListener implements MediaPlayer.OnPreparedListener
{
    final SoundPlayer owner;
    private final boolean autoStart;
    
    SoundPreparedListener(SoundPlayer owner, boolean autoStart)
    {
        this.owner = owner;
        this.autoStart = autoStart;
    }
    
    @Override
    public final void onPrepared(MediaPlayer player)
    {
        if(autoStart)
        {
            owner.player.start();
            owner.playing = true;
        }
        owner.ready = true;
    }
}
