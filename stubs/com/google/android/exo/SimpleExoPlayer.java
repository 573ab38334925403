/*
 * Stand-in for ExoPlayer's SimpleExoPlayer (the app holds ExoPlayer relocated to
 * com.google.android.exo; not served): plays a MediaSource's URI with android.media.MediaPlayer
 * and reports ExoPlayer's states to the listeners: IDLE, BUFFERING while preparing, READY,
 * ENDED on completion, and errors as ExoPlaybackException.
 */
package com.google.android.exo;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

import com.google.android.exo.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private PlaybackParameters parameters = new PlaybackParameters(1f, 1f);

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            applyParameters();
            if (playWhenReady) {
                mp.start();
            }
            setState(STATE_READY);
        });
        player.setOnCompletionListener(mp -> setState(STATE_ENDED));
        player.setOnSeekCompleteListener(mp -> {
            for (EventListener l : listeners) {
                l.onSeekProcessed();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new IOException("MediaPlayer error " + what + ", " + extra));
            return true;
        });
        try {
            player.setDataSource(context, mediaSource.getUri());
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (state == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void seekTo(long positionMs) {
        // Seeks made before the player is ready are dropped here, unlike ExoPlayer, which keeps a
        // seek made while idle or buffering and applies it once the media is prepared.
        if (state == STATE_READY || state == STATE_ENDED) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == STATE_ENDED) {
                // Goes straight back to READY, while ExoPlayer passes through BUFFERING after a
                // seek.
                setState(STATE_READY);
            }
        }
    }

    @Override
    public long getDuration() {
        if (state == STATE_READY || state == STATE_ENDED) {
            int duration = mediaPlayer.getDuration();
            return duration < 0 ? TIME_UNSET : duration;
        }
        return TIME_UNSET;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        parameters = playbackParameters != null ? playbackParameters : new PlaybackParameters(1f, 1f);
        if (state == STATE_READY) {
            applyParameters();
        }
        for (EventListener l : listeners) {
            l.onPlaybackParametersChanged(parameters);
        }
    }

    @Override
    public void release() {
        releasePlayer();
        listeners.clear();
    }

    /** MediaPlayer starts playing when its speed is set, so a paused player is paused again. */
    private void applyParameters() {
        boolean playing = mediaPlayer.isPlaying();
        mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(parameters.speed).setPitch(parameters.pitch));
        if (!playing && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_IDLE;
    }

    private void fail(Exception cause) {
        releasePlayer();
        notifyState();
        ExoPlaybackException error = new ExoPlaybackException(cause.getMessage(), cause);
        for (EventListener l : listeners) {
            l.onPlayerError(error);
        }
    }

    private void setState(int newState) {
        state = newState;
        notifyState();
    }

    private void notifyState() {
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
