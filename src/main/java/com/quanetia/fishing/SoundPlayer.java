/*
 * Wraps a MediaPlayer for one asset sound, prepared asynchronously. SoundPreparedListener sets
 * ready and SoundCompletionListener clears playing. play and pause check these flags, so calls
 * made before preparation finishes do nothing.
 */
package com.quanetia.fishing;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public final class SoundPlayer
{
    public MediaPlayer player = null;
    boolean looping = false;
    boolean playing = false;
    public boolean ready = false;
    
    public SoundPlayer(AssetFileDescriptor fd)
    {
        player = new MediaPlayer();
        try
        {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
        catch(Exception e){}
        prepare(false, true);
    }

    /**
     * Unlike the other constructor, this one loops the sound and waits for play() instead of
     * starting as soon as it is prepared.
     */
    public SoundPlayer(AssetFileDescriptor fd, byte marker)
    {
        player = new MediaPlayer();
        try
        {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
        catch(Exception e){}
        prepare(true, false);
    }

    private void prepare(boolean looping2, boolean autoStart)
    {
        this.looping = looping2;
        player.setLooping(looping);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.prepareAsync();
        player.setOnPreparedListener(new SoundPreparedListener(this, autoStart));
        player.setOnCompletionListener(new SoundCompletionListener(this));
    }
    
    public final void play()
    {
        if(player != null)
            if(ready && !playing)
            {
                player.start();
                playing = true;
            }
    }
    
    public final void pause()
    {
        if(player != null)
            if(ready && playing)
            {
                try
                {
                    if(player.isPlaying())
                        player.pause();
                }
                catch(Exception e){}
            }
        // playing is cleared even when the player is not ready, so a following play() is not
        // blocked.
        playing = false;
    }
}
