/*
 * Plays one audio stream at a time through a single shared ExoPlayer and reports its progress to
 * one listener. getInstance builds the player once; changeMediaFile then wraps a URL in a media
 * source, prepares the player, applies normal or slow speed and starts playback. Player events
 * come back through onPlayerStateChanged, which sends the formatted total length when playback
 * becomes ready and again when it ends. isPause is a separate flag set by pausePlayer, startPlayer
 * and releaseMedia, and it does not follow the player's own state.
 */
package fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.android.exo.DefaultLoadControl;
import com.google.android.exo.DefaultRenderersFactory;
import com.google.android.exo.ExoPlaybackException;
import com.google.android.exo.ExoPlayer;
import com.google.android.exo.ExoPlayerFactory;
import com.google.android.exo.LoadControl;
import com.google.android.exo.PlaybackParameters;
import com.google.android.exo.RenderersFactory;
import com.google.android.exo.SimpleExoPlayer;
import com.google.android.exo.Timeline;
import com.google.android.exo.extractor.DefaultExtractorsFactory;
import com.google.android.exo.extractor.ExtractorsFactory;
import com.google.android.exo.source.ExtractorMediaSource;
import com.google.android.exo.source.MediaSource;
import com.google.android.exo.source.TrackGroupArray;
import com.google.android.exo.trackselection.AdaptiveTrackSelection;
import com.google.android.exo.trackselection.DefaultTrackSelector;
import com.google.android.exo.trackselection.TrackSelection;
import com.google.android.exo.trackselection.TrackSelectionArray;
import com.google.android.exo.trackselection.TrackSelector;
import com.google.android.exo.upstream.BandwidthMeter;
import com.google.android.exo.upstream.DataSource;
import com.google.android.exo.upstream.DefaultBandwidthMeter;
import com.google.android.exo.upstream.DefaultDataSourceFactory;

import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;

public class BookAudioManager implements ExoPlayer.EventListener {

    private String TAG = "AudioTag";

    private RenderersFactory mRenderersFactory;
    private LoadControl mPlayerLoadController;
    private BandwidthMeter mBandwidthMeter;
    private TrackSelection.Factory mTrackSelectionFactory;
    private TrackSelector mTrackSelector;

    private MediaSource mMediaSource;
    private SimpleExoPlayer mPlayer;
    private DataSource.Factory mDataSourceFactory;
    private ExtractorsFactory mExtractorsFactory;

    private Handler mPlayerHandler;

    private boolean isPause;

    private static BookAudioManager sAppAudioManager;

    /**
     * Speed mode that changeMediaFile reads when it prepares a new source.
     */
    private boolean isPlayBackSpeedSlow = false;

    /**
     * Reused for every time format; stringForTime creates them on first use.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;


    /**
     * The Context is used only on the first call, when the player is built; later calls return the
     * same instance and ignore their argument.
     */
    public static BookAudioManager getInstance(Context mContext) {
        if (sAppAudioManager == null)
            sAppAudioManager = new BookAudioManager(mContext);
        return sAppAudioManager;
    }

    private BookAudioManager(Context mContext) {

        // Adaptive track selection follows the bandwidth meter's estimates; the player is built
        // once from these parts and reused for every file.
        mRenderersFactory = new DefaultRenderersFactory(mContext);
        mBandwidthMeter = new DefaultBandwidthMeter();
        mTrackSelectionFactory = new AdaptiveTrackSelection.Factory(mBandwidthMeter);
        mTrackSelector = new DefaultTrackSelector(mTrackSelectionFactory);
        mPlayerLoadController = new DefaultLoadControl();
        mPlayer = ExoPlayerFactory.newSimpleInstance(mRenderersFactory, mTrackSelector, mPlayerLoadController);
        // These two factories are kept to build a fresh ExtractorMediaSource for each URL in
        // changeMediaFile.
        mDataSourceFactory = new DefaultDataSourceFactory(mContext, "ExoplayerDemo");
        mExtractorsFactory = new DefaultExtractorsFactory();

        // The no-argument Handler binds to the calling thread's Looper, so the first getInstance
        // call must come from a thread that has one, such as the main thread; media source events
        // are posted to it.
        mPlayerHandler = new Handler();

        // From here on ExoPlayer reports each event to this object's listener methods.
        mPlayer.addListener(this);

    }

    /**
     * Frees the player itself, unlike releaseMedia, which keeps the player for the next file.
     */
    private void releaseExoPlayer() {
        if (mPlayer != null)
            mPlayer.release();
    }

    /**
     * Stops playback and releases the current source but keeps the player, and clears the pause
     * flag.
     */
    public void releaseMedia() {

        if(mPlayer!=null) {
            mPlayer.setPlayWhenReady(false);
        }

        if(mMediaSource!=null) {
            mMediaSource.releaseSource();
        }
        setPause(false);
    }

    public void changeMediaFile(String url) {

        // A null or empty URL leaves the current media untouched.
        if ((url == null) || (url.length() < 1))
            return;

        // Only a player that isPlaying is paused and has its source released before the switch;
        // releaseMedia also resets isPause to false.
        if(isPlaying()){
            pausePlayer();
            releaseMedia();
        }

        mMediaSource = new ExtractorMediaSource(Uri.parse(url), mDataSourceFactory, mExtractorsFactory,
                mPlayerHandler, null);

        mPlayer.prepare(mMediaSource);

        PlaybackParameters mPlaybackParameters;
        // Speed 0.7 plays at 70% while pitch 1.0 keeps the voice at its normal pitch.
        if (isPlayBackSpeedSlow) {
            mPlaybackParameters = new PlaybackParameters(0.7f, 1.0f);
        } else {
            mPlaybackParameters = new PlaybackParameters(1.0f, 1.0f);
        }

        mPlayer.setPlaybackParameters(mPlaybackParameters);

        startPlayer();
    }

    /**
     * Only records the choice and tells the listener; audio already playing keeps its speed until
     * the next changeMediaFile.
     */
    public void isPlayBackSpeedSlow(boolean isPlayBackSpeedSlow) {
        this.isPlayBackSpeedSlow = isPlayBackSpeedSlow;
        if (mPodcastDurationCallbacks != null)
            mPodcastDurationCallbacks.playBackSpeedChange(isPlayBackSpeedSlow);
    }

    public boolean isPlayBackSpeedSlow(){
        return isPlayBackSpeedSlow;
    }

    public boolean isPlaying() {
        // True only with playWhenReady set and the player buffering or ready, so a stream still
        // buffering counts as playing, while an idle or finished one does not.
        return mPlayer != null && mPlayer.getPlaybackState() != ExoPlayer.STATE_ENDED &&
                mPlayer.getPlaybackState() != ExoPlayer.STATE_IDLE && mPlayer.getPlayWhenReady();
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    /**
     * Pauses without releasing the source, so startPlayer resumes from the same position.
     */
    public void pausePlayer() {
        mPlayer.setPlayWhenReady(false);
        setPause(true);
    }

    public void startPlayer() {
        mPlayer.setPlayWhenReady(true);
        setPause(false);
        statTimer();
    }

    /**
     * Position is in milliseconds; ignored until changeMediaFile has set a source.
     */
    public void seekTo(long position) {
        if (mPlayer != null && mMediaSource != null){
            mPlayer.seekTo(position);
        }
    }

    /**
     * Flips playWhenReady only and leaves isPause unchanged.
     */
    public void audioToggle() {
        if (mPlayer != null && mMediaSource != null) {
            boolean isPlaying = !mPlayer.getPlayWhenReady();
            mPlayer.setPlayWhenReady(isPlaying);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.i(TAG, "onTimelineChanged :: "+reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.i(TAG, "onTracksChanged :: ");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.i(TAG, "onLoadingChanged :: "+isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.i(TAG, "onPlayerStateChanged :: playbackState :: "+playbackState);

        // Called on every state change, so READY after a seek or a rebuffer sends the
        // total-duration callback again.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            if (mPodcastDurationCallbacks != null){
                String text = stringForTime(mPlayer.getDuration());
                mPodcastDurationCallbacks.podcastCompletion(text);
            }
        } else if (playbackState == ExoPlayer.STATE_READY) {
            if (isPlaying()) {
                long duration = mPlayer.getDuration();
                String text = stringForTime(duration);
                if (mPodcastDurationCallbacks != null){
                    // For example, a duration of 95000 ms gives the text 01:35 and 95 whole
                    // seconds for the seek bar.
                    mPodcastDurationCallbacks.podcastSeekbarTotalDuration(text, (int)duration/1000);
                }
                statTimer();
                Log.i(TAG, "onPlayerStateChanged :: Duration :: "+text);
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.i(TAG, "onRepeatModeChanged :: "+repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.i(TAG, "onShuffleModeEnabledChanged :: "+shuffleModeEnabled);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.i(TAG, "onPlayerError :: "+error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.i(TAG, "onPositionDiscontinuity :: "+reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.i(TAG, "playbackParameters :: "+playbackParameters);
    }

    @Override
    public void onSeekProcessed() {
        Log.i(TAG, "onSeekProcessed :: ");

    }

    private void statTimer(){
    }

    private Timer mTimer;

    /**
     * For example, 3725000 ms gives 3725 s, split into 5 s, 2 min and 1 h, so the text is 1:02:05;
     * under an hour only minutes and seconds show, as 95000 ms gives 01:35.
     */
    private String stringForTime(long timeMs) {
        if (mFormatBuilder == null || mFormatter == null) {
            mFormatBuilder = new StringBuilder();
            mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        }
        int totalSeconds = (int) timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Formatter appends to this builder, so it is emptied first to keep earlier times out of
        // the result.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Listener for playback updates; duration strings use the stringForTime format, and
     * podcastSeekbarTotalDuration's int is the length in whole seconds.
     */
    public interface PodcastDurationCallbacks{
        void podcastCompletion(String duration);

        void podcastSeekbarTotalDuration(String duration, int secondsTotalDuration);

        void podcastSeekbarTimeElapse(String timeElapse, int secondsElapse);

        void playBackSpeedChange(boolean isSlow);
    }

    private PodcastDurationCallbacks mPodcastDurationCallbacks;
    /**
     * Holds one listener at a time: a new one replaces the old, and null stops all callbacks,
     * since each use checks for it.
     */
    public void setPodcastDurationCallbacks(PodcastDurationCallbacks mPodcastDurationCallbacks) {
        this.mPodcastDurationCallbacks = mPodcastDurationCallbacks;
    }
}
