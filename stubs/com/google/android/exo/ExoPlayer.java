/*
 * Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not
 * served on Maven Central): the player interface, its states and its listener. SimpleExoPlayer
 * implements it over android.media.MediaPlayer.
 */
package com.google.android.exo;

import com.google.android.exo.source.MediaSource;
import com.google.android.exo.source.TrackGroupArray;
import com.google.android.exo.trackselection.TrackSelectionArray;

public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onSeekProcessed();
    }

    void addListener(EventListener listener);

    void prepare(MediaSource mediaSource);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void seekTo(long positionMs);

    long getDuration();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    void release();
}
