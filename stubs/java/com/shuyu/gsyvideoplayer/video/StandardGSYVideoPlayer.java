// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, not on any registry): a video view
// with title, back and start buttons and a bottom bar, playing through media3's ExoPlayer in a PlayerView.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;

import java.util.Collections;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final PlayerView surface;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private final LinearLayout bottomBar;
    /**
     * Once this runs, the top and bottom bars stay hidden, unlike GSYVideoPlayer, which brings its
     * controls back on a tap. This stub has no touch handling, and only the start button comes
     * back, when playback is paused.
     */
    private final Runnable hideControls = () -> setControlsVisibility(View.GONE);
    private ExoPlayer player;
    private String url;
    private Map<String, String> mapHeadData = Collections.emptyMap();
    private boolean looping;
    private int dismissControlTime = 2500;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int bar = (int) (40 * context.getResources().getDisplayMetrics().density);
        surface = new PlayerView(context);
        surface.setUseController(false);
        addView(surface, new LayoutParams(-1, -1));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(backButton, new LinearLayout.LayoutParams(bar, bar));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, -2, 1));
        addView(topBar, new LayoutParams(-1, bar, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> {
            if (player != null && player.isPlaying()) {
                onVideoPause();
            } else if (isInPlayingState()) {
                onVideoResume();
            } else {
                startPlayLogic();
            }
        });
        addView(startButton, new LayoutParams(bar, bar, Gravity.CENTER));

        bottomBar = new LinearLayout(context);
        bottomBar.setId(R.id.layout_bottom);
        bottomBar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        bottomBar.addView(fullscreenButton, new LinearLayout.LayoutParams(bar, bar));
        addView(bottomBar, new LayoutParams(-1, bar, Gravity.BOTTOM));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    /** A new URL drops the current playback; cacheWithPlay: plays straight from the source. */
    public boolean setUp(String url, boolean cacheWithPlay, Map<String, String> mapHeadData, String title) {
        if (player != null && url != null && !url.equals(this.url)) {
            release();
        }
        this.url = url;
        if (mapHeadData != null) {
            this.mapHeadData = mapHeadData;
        }
        if (title != null) {
            titleTextView.setText(title);
        }
        return true;
    }

    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        if (player == null) {
            DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                    .setDefaultRequestProperties(mapHeadData);
            // Each view builds its own ExoPlayer, so two views can play at once. In
            // GSYVideoPlayer, playback goes through the shared GSYVideoManager player, and
            // starting one video stops the one that was playing.
            player = new ExoPlayer.Builder(getContext())
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(new DefaultDataSource.Factory(getContext(), http)))
                    .build();
            player.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    startButton.setImageResource(isPlaying ? android.R.drawable.ic_media_pause
                            : android.R.drawable.ic_media_play);
                    removeCallbacks(hideControls);
                    if (isPlaying) {
                        postDelayed(hideControls, dismissControlTime);
                    } else if (player != null && !player.getPlayWhenReady()) {
                        startButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            surface.setPlayer(player);
            GSYVideoManager.instance().add(this);
        }
        player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        // The media item is set and prepared again on every call, so starting again after a
        // failure or the end restarts from the beginning.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
    }

    /** Preparing, playing, buffering or paused: a source is loaded and not finished or failed. */
    public boolean isInPlayingState() {
        if (player == null) {
            return false;
        }
        int state = player.getPlaybackState();
        return state == Player.STATE_BUFFERING || state == Player.STATE_READY;
    }

    public void onVideoPause() {
        if (player != null) {
            player.pause();
        }
    }

    public void onVideoResume() {
        if (player != null) {
            player.play();
        }
    }

    public void release() {
        removeCallbacks(hideControls);
        GSYVideoManager.instance().remove(this);
        if (player != null) {
            surface.setPlayer(null);
            player.release();
            player = null;
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    public boolean isLooping() {
        return looping;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public View getStartButton() {
        return startButton;
    }

    /** How long the controls stay after playback starts, in ms. */
    public void setDismissControlTime(int dismissControlTime) {
        this.dismissControlTime = dismissControlTime;
    }

    /** Image of the full-screen button (0: none). */
    public void setEnlargeImageRes(int res) {
        fullscreenButton.setImageResource(res);
    }

    /** The stand-in shows no thumbnail before the first frame (the view stays black), so there is none to clear. */
    public void clearThumbImageView() {
    }

    // Full-screen, rotation and touch-gesture options: the stand-in has no full-screen mode and no gestures, so these
    // are taken and have no effect.
    public void setShrinkImageRes(int res) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public void setHideKey(boolean hideKey) {
    }

    private void setControlsVisibility(int visibility) {
        ((View) titleTextView.getParent()).setVisibility(visibility);
        startButton.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
    }
}
