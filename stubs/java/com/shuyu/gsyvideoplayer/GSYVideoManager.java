// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer, not on any registry): keeps the players
// that hold a media3 ExoPlayer, so all of them can be released at once.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private final Set<StandardGSYVideoPlayer> players = Collections.newSetFromMap(new WeakHashMap<>());

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void add(StandardGSYVideoPlayer player) {
        players.add(player);
    }

    public void remove(StandardGSYVideoPlayer player) {
        players.remove(player);
    }

    /** Releases the ExoPlayer of every player that holds one. */
    public void releaseMediaPlayer() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(players)) {
            player.release();
        }
    }
}
