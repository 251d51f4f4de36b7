/*
 * Clears the owner's playing flag when playback ends, so a later SoundPlayer.play() will start the
 * sound again.
 */
package com.quanetia.fishing;

import android.media.MediaPlayer;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener
{
    final SoundPlayer owner;

    SoundCompletionListener(SoundPlayer owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        owner.playing = false;
    }
}
