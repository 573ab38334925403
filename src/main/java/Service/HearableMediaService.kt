/*
 * Runs an audiobook media browser service that exposes a book catalogue to browsing clients, plays
 * books through one shared ExoPlayer and mirrors player state into a MediaSessionCompat for car
 * and phone controllers. Session callbacks (play, skip, queue item, media ID, URI) pick a book
 * through the book manager. playBook then resolves its audio URL asynchronously before
 * startPlaybackFromUrl loads the player. The player listener feeds ready, buffering, end and error
 * events back into session state, metadata and the foreground notification. Shared mutable fields
 * hold the current book's title, author, art and URL, and the main-thread handler serializes
 * progress ticks, load timeouts and URL callbacks.
 */
package Service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.hearablecore.R

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import util.PrefHelper

/**
 * The player, session and book manager are lateinit and created in onCreate, so every callback and
 * helper below assumes onCreate has already run.
 */
class HearableMediaService : MediaBrowserServiceCompat() {

    companion object {
        private const val TAG = "HearableMediaService"
        /**
         * Root and item IDs returned to browsers while no user is logged in. onLoadChildren treats
         * a later browse of either one, once login has happened, as the signal to invalidate these
         * nodes and serve the real catalogue.
         */
        private const val LOGIN_REQUIRED_ROOT_ID = "login_required_root"
        private const val LOGIN_REQUIRED_MESSAGE_ID = "login_required_message"
        /**
         * The preferences file and string-set key hold the book IDs whose car click event has
         * already been logged. As a result, logHearableCarBookClickOnce sends the event at most
         * once per book for as long as these preferences are kept.
         */
        private const val ANALYTICS_PREFS = "hearable_analytics_prefs"
        private const val LOGGED_BOOK_CLICK_IDS = "logged_hearable_car_book_click_ids"
        private const val HEARABLE_CAR_BOOK_CLICK = "hearable_car_book_click"
        const val EXTRA_CHILD_AGE = "CHILD_AGE"
        /**
         * These custom action strings are attached to every regular playback state by
         * updatePlaybackState, and clients send them back through onCustomAction.
         */
        const val ACTION_TOGGLE_SHUFFLE = "com.hearable.action.TOGGLE_SHUFFLE"
        const val ACTION_TOGGLE_REPEAT  = "com.hearable.action.TOGGLE_REPEAT"

        // Transport actions published with every regular playback state
        private const val ACTIONS = PlaybackStateCompat.ACTION_STOP or
            PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY or
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
            PlaybackStateCompat.ACTION_SEEK_TO or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM or
            PlaybackStateCompat.ACTION_PLAY_FROM_URI or
            PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
            PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE

        // Actions still offered while in the error state
        private const val ERROR_ACTIONS = PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_PLAY_FROM_URI
    }

    /**
     * This main-looper handler runs the progress tick, the 30-second load timeouts, posted
     * URL-resolution callbacks and repeat-one reloads. onDestroy clears every pending message on
     * it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var player: ExoPlayer
    private lateinit var bookManager: AndroidAutoBookManager

    /**
     * Cover art for the current book only. It is reset to null whenever a new book starts and
     * filled by loadImageFromUrl, then reused in metadata, the notification and the active queue
     * item.
     */
    private var cachedBitmap: Bitmap? = null
    private val CHANNEL_ID = "hearable_audio"
    private val NOTIFICATION_ID = 1

    /**
     * Metadata for whatever is loaded. playBook and onPlayFromMediaId overwrite these fields
     * before publishing, so updateMetadata and buildNotification read the new book's values.
     */
    private var currentTitle: String = ""
    private var currentAuthor: String = ""
    private var currentAlbum: String = "Hearable Books"
    private var currentBookId: String? = null
    private var currentBookImageUrl: String? = null

    private var childAge: String? = null
    private var currentAudioUrl: String? = null
    /**
     * Position at which the last 30-second checkpoint fired in progressRunnable; it is reset to 0
     * for each new book.
     */
    private var lastProgressPosition = 0L
    /**
     * Set once the current book passes half its duration, so preloadAtMidpoint is called a single
     * time per book until the next reset.
     */
    private var hasTriggeredMidpointPreload = false
    /**
     * Duration captured when the player reports READY. updateMetadata falls back to it when given
     * a non-positive duration, and it is zeroed on each new book and on error.
     */
    private var lastKnownDuration: Long = 0L
    /**
     * Decides what happens at track end: when true, handleTrackEnded advances to the next book,
     * and otherwise STOPPED is published. It is set by onGetRoot for car clients, by playing a
     * book_ media ID, or by the IS_CONNECTED extra, and cleared on unbind or destroy.
     */
    private var isCarConnected = false
    private var isRepeatOne = false

    /**
     * Backed by the book manager, so the toggle and the manager's ordering live in one place.
     * Reading it before onCreate assigns bookManager would throw.
     */
    private var shuffleMode: Boolean
        get() = bookManager.isShuffleMode
        set(value) { bookManager.isShuffleMode = value }

    /**
     * Together these identify the newest load timeout. Each schedulePlaybackLoadTimeout bumps the
     * generation, so an older posted timer finds a mismatch and returns, and clearing the pending
     * ID cancels the current one. Example: loading book_1 sets generation 1, skipping to book_2
     * sets 2, and book_1's timer then does nothing when it fires.
     */
    private var pendingPlaybackMediaId: String? = null
    private var playbackLoadGeneration = 0
    /**
     * Remembers that playback was interrupted by audio focus loss or suppression, so
     * onPlaybackSuppressionReasonChanged can resume once suppression ends. It is cleared as soon
     * as playback actually starts.
     */
    private var resumeAfterFocusInterruption = false

    private val mediaSessionCallback = object : MediaSessionCompat.Callback() {

        // Branches on player state. READY or BUFFERING just resumes; ENDED rewinds to 0 first so
        // play does not sit at the end; any other state (IDLE after stop or error) calls prepare
        // again. Each branch then publishes PLAYING, restarts the progress tick and promotes the
        // service to foreground with a fresh notification.
        override fun onPlay() {
            if (player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING) {
                player.playWhenReady = true
                player.play()
                updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
                startProgressUpdates()
                startForeground(NOTIFICATION_ID, buildNotification())
            } else if (player.playbackState == Player.STATE_ENDED) {
                player.seekTo(0L)
                player.playWhenReady = true
                player.play()
                updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
                startProgressUpdates()
                startForeground(NOTIFICATION_ID, buildNotification())
            } else {
                player.prepare()
                player.playWhenReady = true
                player.play()
                updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
                startProgressUpdates()
                startForeground(NOTIFICATION_ID, buildNotification())
            }
        }

        // stopForeground(false) drops foreground status but keeps the notification posted, whereas
        // onStop passes true and removes it.
        override fun onPause() {
            player.pause()
            stopProgressUpdates()
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
            stopForeground(false)
        }

        override fun onStop() {
            player.stop()
            stopProgressUpdates()
            updatePlaybackState(PlaybackStateCompat.STATE_STOPPED)
            stopForeground(true)
        }

        // The published state follows isPlaying right after the seek, so a seek made while paused
        // stays PAUSED.
        override fun onSeekTo(pos: Long) {
            player.seekTo(pos)
            updatePlaybackState(if (player.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
        }

        // Stops the player first so the old audio does not keep playing while the next book's URL
        // resolves. Nothing more happens when getNextBook returns null.
        override fun onSkipToNext() {
            player.stop()
            // Report BUFFERING while the next book is resolved
            updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)
            hasTriggeredMidpointPreload = false
            bookManager.getNextBook()?.let { book ->
                playBook(book, immediateStop = true, autoStart = true)
            }
        }

        // Mirrors onSkipToNext, but takes the book from getPreviousBook.
        override fun onSkipToPrevious() {
            player.stop()
            // Report BUFFERING while the previous book is resolved
            updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)
            hasTriggeredMidpointPreload = false
            bookManager.getPreviousBook()?.let { book ->
                playBook(book, immediateStop = true, autoStart = true)
            }
        }

        // Queue item IDs are the hashCode of each book's media ID, as built in updateSessionQueue.
        // The lookup therefore recomputes that hash per book and takes the first match, for
        // example the hash of "book_42" for book ID 42.
        override fun onSkipToQueueItem(id: Long) {
            bookManager.getAllBooks().find { ("book_${it.book_id}").hashCode().toLong() == id }?.let { book ->
                val mediaId = "book_${book.book_id}"
                logHearableCarBookClickOnce(book.book_id)
                // Set the queue position to the selected book
                bookManager.setCurrentBookByMediaId(mediaId)
                playBook(book, immediateStop = true, autoStart = true)
            }
        }

        // Derives a media ID either from the text after the first "book_" in the URI or from one
        // of three extras keys, and forwards it only when it starts with book_. Example: a URI
        // ending in /book_42 splits into a prefix and "42", giving book_42.
        override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {
            uri ?: return
            val uriString = uri.toString()
            val mediaId = if (uriString.contains("book_")) {
                uriString.split("book_").let { if (it.size > 1) "book_${it[1]}" else null }
            } else {
                extras?.getString("android.media.session.extra.MEDIA_ID") ?: extras?.getString("MEDIA_ID") ?: extras?.getString("media_id")
            }
            if (mediaId != null && mediaId.startsWith("book_")) {
                onPlayFromMediaId(mediaId, extras)
            } else {
                Log.w(TAG, "Could not extract media ID from URI: $uri")
            }
        }

        // These toggles are driven by the custom action buttons. Only turning shuffle on rebuilds
        // the manager's shuffle order. Both branches push the mode to the session and republish
        // state so the button icon and label flip.
        override fun onCustomAction(action: String?, extras: Bundle?) {
            when (action) {
                ACTION_TOGGLE_SHUFFLE -> {
                    shuffleMode = !shuffleMode
                    if (shuffleMode) {
                        bookManager.rebuildShuffleOrder()
                    } else {
                        Log.d(TAG, "Shuffle OFF — sequential order restored")
                    }
                    mediaSession.setShuffleMode(if (shuffleMode) PlaybackStateCompat.SHUFFLE_MODE_ALL else PlaybackStateCompat.SHUFFLE_MODE_NONE)
                    updatePlaybackState(if (player.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
                }
                ACTION_TOGGLE_REPEAT -> {
                    isRepeatOne = !isRepeatOne
                    mediaSession.setRepeatMode(if (isRepeatOne) PlaybackStateCompat.REPEAT_MODE_ONE else PlaybackStateCompat.REPEAT_MODE_NONE)
                    updatePlaybackState(if (player.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
                }
            }
        }

        // Any mode other than SHUFFLE_MODE_ALL, including GROUP, is treated as off.
        override fun onSetShuffleMode(shuffleMode: Int) {
            this@HearableMediaService.shuffleMode = shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL
            if (this@HearableMediaService.shuffleMode) {
                bookManager.rebuildShuffleOrder()
            }
            mediaSession.setShuffleMode(if (this@HearableMediaService.shuffleMode) PlaybackStateCompat.SHUFFLE_MODE_ALL else PlaybackStateCompat.SHUFFLE_MODE_NONE)
            updatePlaybackState(if (player.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
        }

        // Only REPEAT_MODE_ONE is honoured; ALL and GROUP collapse to NONE. The player's own
        // repeat mode stays off, because repeating is carried out in handleTrackEnded.
        override fun onSetRepeatMode(newMode: Int) {
            isRepeatOne = newMode == PlaybackStateCompat.REPEAT_MODE_ONE
            mediaSession.setRepeatMode(if (isRepeatOne) PlaybackStateCompat.REPEAT_MODE_ONE else PlaybackStateCompat.REPEAT_MODE_NONE)
            updatePlaybackState(if (player.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
        }

        // Logged-out users get the sign-in error state and nothing else happens. Otherwise three
        // paths are tried in order: a PATH extra while not car-connected plays that file directly;
        // a book_ ID known to the manager goes through playBook; and extras carrying a PATH are
        // prepared paused with metadata from the extras.
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            if (!isUserLoggedIn()) {
                publishLoginRequiredState()
                return
            }
            extras?.let {
                if (it.containsKey("IS_CONNECTED")) isCarConnected = it.getBoolean("IS_CONNECTED")
            }
            val audioPath = extras?.getString("PATH")
            // This local path loads the file straight into the player with metadata from the
            // extras, skipping URL resolution and the load timeout. Uri.fromFile needs PATH to be
            // a plain filesystem path.
            if (extras != null && (!audioPath.isNullOrEmpty() && !isCarConnected)) { isCarConnected = false
                currentTitle = extras.getString("TITLE", "")
                currentAuthor = extras.getString("AUTHOR", "Example Publisher")
                currentAlbum  = extras.getString("ALBUM",  "Hearable Books")
                currentBookId = extras.getString("BOOK_ID")
                bookManager.setCurrentBookByMediaId("book_$currentBookId")
                currentAudioUrl = audioPath
                cachedBitmap = null; hasTriggeredMidpointPreload = false; lastProgressPosition = 0L; lastKnownDuration = 0L
                player.stop()
                player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(audioPath))))
                player.prepare()
                player.playWhenReady = true
                player.play()
                updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
                startProgressUpdates()
                startForeground(NOTIFICATION_ID, buildNotification())
                return
            }
            mediaId ?: return
            // Playing a book_ ID marks the session as car-connected, so the end of this book
            // advances to the next one in handleTrackEnded.
            if (mediaId.startsWith("book_")) {
                isCarConnected = true
                bookManager.getBookByMediaId(mediaId)?.let { book ->
                    logHearableCarBookClickOnce(book.book_id)
                    bookManager.setCurrentBookByMediaId(mediaId)
                    playBook(book, immediateStop = true, autoStart = true)
                    return
                }
            }
            // Fallback path: the media ID becomes the title and PAUSED is published before
            // prepare. The READY callback later fills in the real duration.
            if (extras != null && audioPath != null) { currentTitle = mediaId
                currentAuthor  = extras.getString("AUTHOR",  "Example Publisher")
                currentAlbum   = extras.getString("ALBUM",   "Hearable Books")
                currentBookImageUrl = extras.getString("BOOK_IMAGE_URL")
                currentBookId       = extras.getString("BOOK_ID")
                cachedBitmap = null; hasTriggeredMidpointPreload = false; lastProgressPosition = 0L
                updateMetadata(currentTitle, lastKnownDuration)
                updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
                currentAudioUrl = audioPath; player.stop()
                player.setMediaItem(buildMediaItem(audioPath))
                player.prepare(); loadAndCacheBookImage()
            }
        }
    }

    // ExoPlayer listener — handles auto-advance and error events
    private val playerListener = object : Player.Listener {
        // ENDED goes to handleTrackEnded when a car is connected or repeat-one is on, and
        // otherwise publishes STOPPED. READY cancels the load timeout, records the duration, and
        // republishes metadata, state and the notification. BUFFERING is reported as is.
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_ENDED -> {
                    stopProgressUpdates()
                    // Android Auto: handle track end directly
                    if (isCarConnected || isRepeatOne) {
                        handleTrackEnded()
                    } else {
                        updatePlaybackState(PlaybackStateCompat.STATE_STOPPED)
                    }
                }
                Player.STATE_READY -> {
                    cancelPlaybackLoadTimeout()
                    lastKnownDuration = player.duration
                    updateMetadata(currentTitle, lastKnownDuration)
                    // A set playWhenReady counts as PLAYING even before isPlaying turns true, so a
                    // freshly prepared autostart item shows as playing at once.
                    val readyState = if (player.playWhenReady) PlaybackStateCompat.STATE_PLAYING else if (player.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
                    updatePlaybackState(readyState)
                    startForeground(NOTIFICATION_ID, buildNotification())
                }
                Player.STATE_BUFFERING -> updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)
            }
        }

        // The progress tick follows actual playback, so it stops on pause, focus loss or a
        // buffering stall. PAUSED is skipped after ENDED so it does not overwrite the STOPPED or
        // next-book state set by onPlaybackStateChanged.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                resumeAfterFocusInterruption = false
                updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
                startProgressUpdates()
            }
            else {
                stopProgressUpdates()
                if (player.playbackState != Player.STATE_ENDED) updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
            }
        }

        // Only a playWhenReady drop caused by audio focus loss arms the auto-resume flag; user
        // pauses do not.
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS) {
                resumeAfterFocusInterruption = true
            }
        }

        // Suppression while playWhenReady is set arms auto-resume and returns. When suppression
        // goes back to NONE with the flag set and the player READY but not playing, playback
        // resumes. One callback therefore either arms or resumes, never both.
        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
            if (playbackSuppressionReason != Player.PLAYBACK_SUPPRESSION_REASON_NONE && player.playWhenReady) {
                resumeAfterFocusInterruption = true
                return
            }
            if (playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE &&
                resumeAfterFocusInterruption &&
                player.playbackState == Player.STATE_READY &&
                !player.isPlaying
            ) {
                player.play()
            }
        }

        // Every player error leads into the same error state used for URL-resolution failures and
        // load timeouts.
        override fun onPlayerError(error: PlaybackException) {
            Log.e(TAG, "Player error: ${error.errorCodeName} ${error.message}", error)
            publishPlaybackError("Playback error. Please check your network and try again.")
        }
    }

    // Progress tick — fires every 3s
    private val progressRunnable = object : Runnable {
        // Reschedules itself every 3 s only while playing, so the first tick that finds the player
        // stopped ends the loop. Example: in a 600,000 ms book, the midpoint preload fires on the
        // first tick at or after 300,000 ms.
        override fun run() {
            if (!player.isPlaying) return
            val pos = player.currentPosition
            val dur = player.duration
            // dur > 0 excludes an unknown duration, which ExoPlayer reports as the negative
            // C.TIME_UNSET, and also avoids dividing by zero.
            if (dur > 0 && !hasTriggeredMidpointPreload && pos.toFloat() / dur >= 0.50f) {
                hasTriggeredMidpointPreload = true
                currentBookId?.let { bookManager.preloadAtMidpoint("book_$it") }
            }
            // A backward seek makes this difference negative, so no checkpoint fires until
            // playback passes the old checkpoint plus 30,000 ms.
            if (pos - lastProgressPosition >= 30_000L) {
                lastProgressPosition = pos
                bookManager.getPreloadingStatus()
            }
            mainHandler.postDelayed(this, 3000L)
        }
    }

    /**
     * Order matters here. Preferences are initialized before getChildAge and the login checks, and
     * the book manager exists before updatePlaybackState reads shuffleMode. The player and session
     * are both built before the first state is published.
     */
    override fun onCreate() {
        super.onCreate()
        PrefHelper.init(this)
        PrefHelper.syncLoginFromCore(this)
        createNotificationChannel()
        childAge = getChildAge()
        bookManager = AndroidAutoBookManager(this)

        // Invalidates the hearable_books browse node whenever the manager reports updated icons,
        // so clients refetch it.
        bookManager.onVisibleIconsUpdated    = { notifyChildrenChanged("hearable_books") }

        // Loads books eagerly, but success only logs. onLoadChildren loads again itself if the
        // list is still empty.
        bookManager.loadBooks { success ->
            if (success) {
                Log.d(TAG, "Books loaded; waiting for user browse/play before publishing recommendations")
            } else {
                Log.e(TAG, "Failed to load books on service start")
            }
        }

        // Build ExoPlayer once — reused for all tracks
        player = ExoPlayer.Builder(this)
            .setSeekBackIncrementMs(10_000L)
            .setSeekForwardIncrementMs(10_000L)
            .build().apply {
                // Network wake mode keeps the device and Wi-Fi awake during streamed playback.
                // handleAudioFocus true lets ExoPlayer pause on focus loss, which feeds the resume
                // logic in playerListener.
                setWakeMode(C.WAKE_MODE_NETWORK)
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .build(),
                    /* handleAudioFocus= */ true
                )
                // Player-level repeat stays off; repeat-one is done by reloading the item in
                // handleTrackEnded.
                repeatMode = Player.REPEAT_MODE_OFF
                addListener(playerListener)
            }

        // The session starts with an empty queue, no metadata, and shuffle and repeat off. The
        // flags ask for media button and transport control callbacks.
        mediaSession = MediaSessionCompat(this, "HearableSession").apply {
            setCallback(mediaSessionCallback)
            isActive = true
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
            setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)
            setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
            setQueue(emptyList())
            setQueueTitle("Queue")
            setMetadata(null)
        }
        updatePlaybackState(PlaybackStateCompat.STATE_NONE)
        // Browser clients reach this session through the token assigned here.
        sessionToken = mediaSession.sessionToken
    }

    /**
     * Removes every pending handler task, including load timeouts and posted URL callbacks, before
     * releasing the player, so none of them runs against a released player.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Track Android Auto disconnection
        markCarDisconnected()
        mainHandler.removeCallbacksAndMessages(null)
        stopProgressUpdates()
        player.removeListener(playerListener)
        player.release()
        mediaSession.release()
    }

    /**
     * Every client is accepted. Logged-out clients get the login root, whose only child is the
     * sign-in item. Car detection happens here by package name alone.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        // Track Android Auto connection and fire analytics
        markCarConnected(clientPackageName)
        return if (isUserLoggedIn()) {
            BrowserRoot("hearable_root", null)
        } else {
            BrowserRoot(LOGIN_REQUIRED_ROOT_ID, null)
        }
    }

    /**
     * Logs the disconnect only if a car connection was recorded before.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        // Track Android Auto disconnection
        markCarDisconnected()
        return super.onUnbind(intent)
    }

    /**
     * The connected event is logged only on the false-to-true transition, so repeated onGetRoot
     * calls from the same host log once.
     */
    private fun markCarConnected(clientPackageName: String) {
        if (!isAndroidAutoClient(clientPackageName)) {
            return
        }
        if (!isCarConnected) {
            isCarConnected = true
            FirebaseAnalytics.getInstance(this).logEvent("carplay_connected", null)
        }
    }

    private fun markCarDisconnected() {
        if (!isCarConnected) {
            return
        }
        isCarConnected = false
        FirebaseAnalytics.getInstance(this).logEvent("carplay_disconnected", null)
    }

    /**
     * Matches two exact package names, or any name containing either listed substring, ignoring
     * case.
     */
    private fun isAndroidAutoClient(clientPackageName: String): Boolean {
        return clientPackageName == "com.google.android.projection.gearhead" ||
            clientPackageName == "com.android.car.media" ||
            clientPackageName.contains("androidauto", ignoreCase = true) ||
            clientPackageName.contains("projection", ignoreCase = true)
    }

    /**
     * detach() lets each branch reply later from a callback or posted task. Every branch below
     * must call sendResult exactly once.
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.detach()

        if (!isUserLoggedIn()) {
            publishLoginRequiredState()
            result.sendResult(getLoginRequiredItems(parentId))
            return
        }

        // Once logged in, a browse of either login node invalidates both roots so clients refetch
        // them, and answers with the regular root items.
        if (parentId == LOGIN_REQUIRED_ROOT_ID || parentId == LOGIN_REQUIRED_MESSAGE_ID) {
            notifyChildrenChanged(LOGIN_REQUIRED_ROOT_ID)
            notifyChildrenChanged("hearable_root")
            bookManager.prepareMediaBrowserItems("hearable_root", 0, childAge) { items ->
                result.sendResult(items.toMutableList())
            }
            return
        }

        // __QUEUE__ returns the age-filtered books as playable items, built on the main thread.
        if (parentId == "__QUEUE__") {
            mainHandler.post {
                val books = bookManager.getBooksForAge(childAge)
                result.sendResult(books.map { book ->
                    MediaBrowserCompat.MediaItem(
                        MediaDescriptionCompat.Builder()
                            .setMediaId("book_${book.book_id}")
                            .setTitle(book.book_title)
                            .setSubtitle(book.author_name)
                            .build(),
                        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
                    )
                }.toMutableList())
            }
            return
        }

        // If books are not loaded yet, load them first and then prepare the items
        if (bookManager.getBooksCount() == 0) {
            bookManager.loadBooks { success ->
                if (success) {
                    bookManager.prepareMediaBrowserItems(parentId, 0, childAge) { items ->
                        result.sendResult(items.toMutableList())
                    }
                } else {
                    result.sendResult(mutableListOf())
                }
            }
        } else {
            bookManager.prepareMediaBrowserItems(parentId, 0, childAge) { items ->
                result.sendResult(items.toMutableList())
            }
        }
    }

    /**
     * Calls syncLoginFromCore on every check, not only in onCreate, before reading the login flag.
     */
    private fun isUserLoggedIn(): Boolean {
        PrefHelper.syncLoginFromCore(this)
        return PrefHelper.isUserLoggedIn()
    }

    /**
     * Only the login root has children; any other parent gets an empty list. The item is flagged
     * playable, so selecting it reaches onPlayFromMediaId, which republishes the sign-in error.
     */
    private fun getLoginRequiredItems(parentId: String): MutableList<MediaBrowserCompat.MediaItem> {
        if (parentId != LOGIN_REQUIRED_ROOT_ID) {
            return mutableListOf()
        }
        val item = MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder()
                .setMediaId(LOGIN_REQUIRED_MESSAGE_ID)
                .setTitle("Sign in required")
                .setSubtitle("Sign in on your phone, then reconnect Android Auto.")
                .setDescription("Open the app on this device and sign in before using hearable books in Android Auto.")
                .build(),
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        )
        return mutableListOf(item)
    }

    /**
     * Publishes STATE_ERROR with an authentication error code and no actions, together with
     * sign-in title metadata.
     */
    private fun publishLoginRequiredState() {
        val playbackState = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_ERROR, 0L, 0f)
            .setErrorMessage(
                PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED,
                "Sign in on your phone, then reconnect Android Auto."
            )
            .build()
        mediaSession.setPlaybackState(playbackState)
        mediaSession.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Sign in required")
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Sign in on your phone, then reconnect Android Auto.")
                .build()
        )
    }

    /**
     * Rebuilds the session queue from the age-filtered books; an empty list leaves the previous
     * queue untouched. Queue IDs are the hashCode of each media ID, matching onSkipToQueueItem and
     * the active item ID in updatePlaybackState.
     */
    private fun updateSessionQueue() {
        val books = bookManager.getBooksForAge(childAge)
        if (books.isEmpty()) return

        // Book currently selected in the book manager
        val currentActiveBookId = bookManager.getCurrentBook()?.book_id

        val queueItems = books.mapNotNull { book ->
            val mediaId = "book_${book.book_id}"
            val descBuilder = MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(book.book_title ?: "Unknown Title")
                .setSubtitle(book.author_name ?: "Unknown Author")
            // Only use cached bitmap if it belongs to the currently selected book
            val isActive = book.book_id == currentActiveBookId
            val activeBitmap = cachedBitmap
            // Icon precedence: the current cached art for the active book, then the manager's
            // cached icon, then a manager URL, then a thumbnail starting with http.
            if (isActive && activeBitmap != null) {
                descBuilder.setIconBitmap(activeBitmap)
            } else {
                val cachedBook = bookManager.getCachedBookIcon(mediaId)
                if (cachedBook != null) {
                    descBuilder.setIconBitmap(cachedBook)
                } else {
                    val iconUrl = bookManager.getBookIconUrl(mediaId)
                        ?: book.book_thumbnail?.takeIf { it.startsWith("http") }
                    if (iconUrl != null) descBuilder.setIconUri(Uri.parse(iconUrl))
                }
            }
            MediaSessionCompat.QueueItem(descBuilder.build(), mediaId.hashCode().toLong())
        }
        mediaSession.setQueue(queueItems)
        mediaSession.setQueueTitle("Queue")

        // Re-publish the current playback state
        val currentState = mediaSession.controller.playbackState
        // Republishing the current state refreshes the active queue item ID so it points at the
        // current book.
        updatePlaybackState(currentState?.state ?: PlaybackStateCompat.STATE_NONE)
    }

    /**
     * Blank IDs are ignored. A new set (loggedIds + bookId) is written instead of changing the one
     * returned by getStringSet, since SharedPreferences requires that returned set to stay
     * unmodified.
     */
    private fun logHearableCarBookClickOnce(bookId: String?) {
        if (bookId.isNullOrBlank()) {
            return
        }
        val prefs = getSharedPreferences(ANALYTICS_PREFS, MODE_PRIVATE)
        val loggedIds = prefs.getStringSet(LOGGED_BOOK_CLICK_IDS, emptySet()).orEmpty()
        if (loggedIds.contains(bookId)) {
            return
        }

        val params = Bundle().apply {
            putString("item_id", bookId)
        }
        FirebaseAnalytics.getInstance(this).logEvent(HEARABLE_CAR_BOOK_CLICK, params)
        prefs.edit().putStringSet(LOGGED_BOOK_CLICK_IDS, loggedIds + bookId).apply()
    }

    /**
     * Repeat-one takes priority over car mode. It reloads the same URL on the main handler and
     * plays from 0, or goes through playBook for the current book when no URL is known. Without a
     * car the state becomes STOPPED; with a car the next book autostarts.
     */
    private fun handleTrackEnded() {
        when {
            isRepeatOne         -> { currentAudioUrl?.let { url -> mainHandler.post { player.stop(); player.setMediaItem(buildMediaItem(url)); player.prepare(); player.seekTo(0L); player.play(); startProgressUpdates() } } ?: bookManager.getCurrentBook()?.let { book -> playBook(book, immediateStop = true) } }
            !isCarConnected -> { updatePlaybackState(PlaybackStateCompat.STATE_STOPPED) }
            else            -> { bookManager.getNextBook()?.let { playBook(it, immediateStop = true, autoStart = true) } }
        }
    }

    /**
     * Resets all per-book state and stops and clears the player. It then publishes BUFFERING
     * metadata, arms the 30 s timeout, refreshes the queue, starts art loading and goes
     * foreground, all before resolving the URL. The resolved URL is handled on the main thread,
     * and a null URL publishes an error.
     */
    private fun playBook(book: BookData, immediateStop: Boolean = false, autoStart: Boolean = false) {
        val mediaId = "book_${book.book_id}"
        currentTitle        = book.book_title ?: "Unknown Title"
        currentAuthor       = book.author_name?.takeIf { it.isNotBlank() } ?: "Example Publisher"
        currentAlbum        = book.category_name?.takeIf { it.isNotBlank() } ?: "Hearable Books"
        currentBookId       = book.book_id
        currentBookImageUrl = book.book_thumbnail
        // currentAudioUrl stays null until resolution succeeds, and the load timeout treats null
        // as still loading.
        currentAudioUrl     = null

        cachedBitmap                = null
        hasTriggeredMidpointPreload = false
        lastProgressPosition        = 0L
        lastKnownDuration           = 0L

        player.stop()
        player.clearMediaItems()
        player.seekTo(0L)
        stopProgressUpdates()

        // Publish metadata with unknown duration and a BUFFERING state while the audio URL is resolved
        updateMetadata(currentTitle, 0L)
        updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)

        schedulePlaybackLoadTimeout(mediaId)

        updateSessionQueue()

        loadBookImageImmediately()
        loadAndCacheBookImage()
        startForeground(NOTIFICATION_ID, buildNotification())

        // Adjacent audio preloading starts only after this book's URL has been handed to the
        // player.
        bookManager.resolveAudioUrlNow(mediaId) { url ->
            mainHandler.post {
                if (url != null) {
                    startPlaybackFromUrl(url, mediaId, autoStart = autoStart)
                    bookManager.preloadAdjacentAudio(mediaId)
                } else {
                    publishPlaybackError("Playback error. Please check your network and try again.")
                }
            }
        }
    }

    /**
     * Schedules a fresh timeout, which supersedes playBook's earlier one through the generation
     * counter. Without autoStart the item is prepared but left paused.
     */
    private fun startPlaybackFromUrl(url: String, mediaId: String, autoStart: Boolean = false) {
        currentAudioUrl = url
        player.stop()
        player.clearMediaItems()
        player.seekTo(0L)
        lastKnownDuration = 0L
        updateMetadata(currentTitle, 0L)
        // Report BUFFERING at position 0 while the new item loads
        updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)
        schedulePlaybackLoadTimeout(mediaId)
        player.setMediaItem(buildMediaItem(url))
        player.prepare()
        player.seekTo(0L)
        if (autoStart) {
            player.playWhenReady = true
            player.play()
        }
    }

    /**
     * Example: 30,000 ms later, if this load is still the pending one and the player is buffering
     * or no URL has been set, the error state is published. Reaching READY or an error clears the
     * pending ID first.
     */
    private fun schedulePlaybackLoadTimeout(mediaId: String) {
        pendingPlaybackMediaId = mediaId
        val generation = ++playbackLoadGeneration
        mainHandler.postDelayed({
            if (pendingPlaybackMediaId != mediaId || generation != playbackLoadGeneration) return@postDelayed
            if (player.playbackState == Player.STATE_BUFFERING || currentAudioUrl == null) {
                publishPlaybackError("Playback error. Please check your network and try again.")
            }
        }, 30_000L)
    }

    private fun cancelPlaybackLoadTimeout() {
        pendingPlaybackMediaId = null
    }

    /**
     * Clears the pending timeout and stops the player and progress tick. It then publishes
     * zero-duration metadata with the message as subtitle and a STATE_ERROR limited to
     * ERROR_ACTIONS, so skipping or choosing another book still works. Foreground status is
     * dropped but the notification stays.
     */
    private fun publishPlaybackError(message: String) {
        cancelPlaybackLoadTimeout()
        stopProgressUpdates()
        player.stop()
        lastKnownDuration = 0L

        mediaSession.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentTitle.ifEmpty { "Playback error" })
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, message)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
                .build()
        )
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(ERROR_ACTIONS)
                .setState(
                    PlaybackStateCompat.STATE_ERROR,
                    0L,
                    0f,
                    SystemClock.elapsedRealtime()
                )
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, message)
                .build()
        )
        stopForeground(false)
    }

    private fun buildMediaItem(url: String): MediaItem {
        return if (url.startsWith("file://") || url.startsWith("/"))
            MediaItem.fromUri(if (url.startsWith("file://")) Uri.parse(url) else Uri.fromFile(File(url)))
        else MediaItem.fromUri(url)
    }

    // ── PlaybackState — includes shuffle + repeat custom actions ──────────


    private fun updatePlaybackState(state: Int) {
        // The custom action icons and labels reflect the current toggles, and shuffle and repeat
        // modes are re-sent to the session on every call.
        val shuffleResId = if (shuffleMode) R.drawable.ic_shuffle_on else R.drawable.ic_shuffle
        val shuffleLabel = if (shuffleMode) "Shuffle On" else "Shuffle"
        val repeatResId = if (isRepeatOne) R.drawable.ic_repeat_one else R.drawable.ic_repeat
        val repeatLabel = if (isRepeatOne) "Repeat One" else "Repeat"

        val builder = PlaybackStateCompat.Builder()
            .setActions(ACTIONS)
            .addCustomAction(
                PlaybackStateCompat.CustomAction.Builder(
                    ACTION_TOGGLE_SHUFFLE, shuffleLabel, shuffleResId
                ).build()
            )
            .addCustomAction(
                PlaybackStateCompat.CustomAction.Builder(
                    ACTION_TOGGLE_REPEAT, repeatLabel, repeatResId
                ).build()
            )

        // Buffering is reported at position 0. Speed follows isPlaying rather than the requested
        // state, so a PLAYING state sent before audio starts carries speed 0 and clients do not
        // advance the position yet.
        val position: Long = if (state == PlaybackStateCompat.STATE_BUFFERING)
            0L else player.currentPosition
        val speed: Float = if (player.isPlaying) 1.0f else 0.0f

        val playbackState = builder
            .setState(state, position, speed, SystemClock.elapsedRealtime())
            .build()

        // The active queue item ID uses the same hash as updateSessionQueue; without a current
        // book, no active item is set.
        val qid = currentBookId?.let { "book_$it".hashCode().toLong() }
        if (qid != null) {
            val b = PlaybackStateCompat.Builder(playbackState)
            b.setActiveQueueItemId(qid)
            mediaSession.setShuffleMode(if (shuffleMode) PlaybackStateCompat.SHUFFLE_MODE_ALL else PlaybackStateCompat.SHUFFLE_MODE_NONE)
            mediaSession.setRepeatMode(if (isRepeatOne) PlaybackStateCompat.REPEAT_MODE_ONE else PlaybackStateCompat.REPEAT_MODE_NONE)
            mediaSession.setPlaybackState(b.build())
        } else {
            mediaSession.setShuffleMode(if (shuffleMode) PlaybackStateCompat.SHUFFLE_MODE_ALL else PlaybackStateCompat.SHUFFLE_MODE_NONE)
            mediaSession.setRepeatMode(if (isRepeatOne) PlaybackStateCompat.REPEAT_MODE_ONE else PlaybackStateCompat.REPEAT_MODE_NONE)
            mediaSession.setPlaybackState(playbackState)
        }
    }

    /**
     * A non-positive duration falls back to lastKnownDuration, then to 0. Example: called with
     * C.TIME_UNSET while lastKnownDuration is 600,000 gives 600,000. The author fills four keys,
     * and art is added only when a bitmap is cached.
     */
    private fun updateMetadata(title: String, duration: Long) {
        val effectiveDuration = if (duration > 0) duration else
            if (lastKnownDuration > 0) lastKnownDuration else 0L
        val b = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentAuthor)
            .putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, currentAuthor)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentAlbum)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, currentAuthor)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, currentAuthor)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, currentAlbum)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, effectiveDuration)

        val bitmap = cachedBitmap
        if (bitmap != null) {
            b.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
            b.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bitmap)
        }
        mediaSession.setMetadata(b.build())
    }

    /**
     * Prefers the manager's cached bitmap and publishes it at once. Otherwise it fetches from the
     * manager's icon URL or the book's thumbnail URL.
     */
    private fun loadBookImageImmediately() {
        val mediaId = "book_$currentBookId"
        bookManager.getCachedBookIcon(mediaId)?.let { cachedBitmap = it; updateMetadata(currentTitle, player.duration); return }
        val url = bookManager.getBookIconUrl(mediaId) ?: currentBookImageUrl
        if (!url.isNullOrEmpty()) loadImageFromUrl(url)
    }

    private fun loadAndCacheBookImage() {
        // Looks up the thumbnail download URL in Firebase Storage by book ID and loads it only if
        // the same book is still current. On failure it falls back to the book's own thumbnail
        // URL, and with no book ID only that URL is tried.
        val bookId = currentBookId ?: run { currentBookImageUrl?.let { loadImageFromUrl(it) }; return }
        CoroutineScope(Dispatchers.IO).launch {
            FirebaseStorage.getInstance().getReference("BookThumbnails/$bookId.jpeg").downloadUrl
                .addOnSuccessListener { uri -> if (bookId == currentBookId) loadImageFromUrl(uri.toString()) }
                .addOnFailureListener { currentBookImageUrl?.let { loadImageFromUrl(it) } }
        }
    }

    /**
     * Captures the current book ID when the request starts and drops the bitmap if another book
     * began in the meantime. The notification is refreshed only while playing.
     */
    private fun loadImageFromUrl(imageUrl: String) {
        val requestBookId = currentBookId
        Glide.with(this).asBitmap().load(imageUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (requestBookId != currentBookId) return
                cachedBitmap = resource
                updateMetadata(currentTitle, player.duration)
                if (player.isPlaying) {
                    startForeground(NOTIFICATION_ID, buildNotification())
                }
            }
            override fun onLoadCleared(placeholder: Drawable?) { cachedBitmap = null }
        })
    }

    /**
     * Removing before posting keeps a single tick loop, even when this is called repeatedly from
     * onPlay and onIsPlayingChanged.
     */
    private fun startProgressUpdates() { mainHandler.removeCallbacks(progressRunnable); mainHandler.post(progressRunnable) }
    private fun stopProgressUpdates()  { mainHandler.removeCallbacks(progressRunnable) }

    /**
     * Low priority, with fixed text, the current title and the cached art when present. Every
     * startForeground call rebuilds it here.
     */
    private fun buildNotification(): Notification {
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(currentTitle)
            .setContentText("Playing audiobook")
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setPriority(NotificationCompat.PRIORITY_LOW)
        cachedBitmap?.let { notificationBuilder.setLargeIcon(it) }
        return notificationBuilder.build()
    }

    /**
     * Runs on each onCreate; the platform treats creating an existing channel ID again as an
     * update, not a duplicate.
     */
    private fun createNotificationChannel() {
        val ch = NotificationChannel(CHANNEL_ID, "Hearable Audio", NotificationManager.IMPORTANCE_LOW)
        getSystemService(NotificationManager::class.java).createNotificationChannel(ch)
    }

    /**
     * Read once in onCreate; age-filtered browsing and the queue use this stored value afterwards.
     */
    private fun getChildAge(): String? = PrefHelper.getChildAge()

}
