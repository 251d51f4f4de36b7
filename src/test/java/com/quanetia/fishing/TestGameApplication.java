package com.quanetia.fishing;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * Host set-up: Robolectric puts this in GameApplication's place for each test. Its MediaPlayer
 * plays only once it is told what media it has, and the players that a former test's process
 * left in the static fields are dropped, as a new process would start without them.
 */
public class TestGameApplication extends GameApplication {
    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (String player : new String[] {"reelSoundPlayer", "readySoundPlayer"}) {
            try {
                Field field = GameApplication.class.getDeclaredField(player);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        super.onCreate();
    }
}
