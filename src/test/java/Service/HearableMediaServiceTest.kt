/*
 * Exercises HearableMediaService as Robolectric can reach it. Realm is filled with three books
 * before each test, and start sets the sign-in flag and the child's age before creating the
 * service. Commands go in through the framework session callback, found by reflection, and the
 * results are read back through a MediaControllerCompat on the session token. Browsing binds a
 * MediaBrowserCompat to the service's own binder and subscribes to each parent id.
 * AndroidAutoBookManager and ZipAudioExtractor are also driven directly. Every service a test
 * creates is destroyed after it, so no player thread carries over into the next test.
 */
package Service

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import gardevan.skc.com.backend.model.Book
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import util.PrefHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.random.Random

/** HearableMediaService as a phone or a car reaches it: its media session and its browsing tree. */
@RunWith(RobolectricTestRunner::class)
class HearableMediaServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun books() {
        // Three books with distinct ids, ages and published dates. Book 3 has two age ranges
        // joined by "|", and book 2 (7-9) is the only one the browsing test leaves out for age
        // 4-6.
        Realm.getDefaultInstance().use { r -> r.executeTransaction { realm ->
            for ((id, ages) in listOf("1" to "3-5", "2" to "7-9", "3" to "4-6|10-12")) realm.copyToRealmOrUpdate(Book().apply {
                book_id = id; book_title = "Book $id"; age_group = ages; resource_type_id = "6"; book_engine_type = "1"; date_published = "2024-01-0$id"
            })
        } }
    }

    /**
     * Each service started through start is kept here so stop can destroy it.
     */
    private val services = mutableListOf<HearableMediaService>()

    // A service left running keeps its player's thread alive into the next test.
    @After
    fun stop() = services.forEach { it.onDestroy() }

    /**
     * Runs every task already queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Sign-in and child age are written before setupService creates the service.
     */
    private fun start(signedIn: Boolean, childAge: String?): HearableMediaService {
        UserPreference.getInstance(app).isLoggedIn(signedIn)
        PrefHelper.init(app)
        PrefHelper.saveChildAge(childAge)
        return Robolectric.setupService(HearableMediaService::class.java).also { services += it; idle() }
    }

    companion object {
        /** Five seconds of silence as 8 kHz 8-bit mono PCM in a WAV file (the player reads it whatever its name). */
        fun silence(file: File) {
            // 8000 samples a second for 5 seconds gives 40000 one-byte samples after the 44-byte
            // header.
            val samples = 8000 * 5
            val b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN)
            // RIFF holds the file length minus 8, which is 36 + samples. The fmt chunk gives PCM,
            // 1 channel, 8000 Hz, 8000 bytes a second, 1-byte frames and 8 bits.
            b.put("RIFF".toByteArray()).putInt(36 + samples).put("WAVEfmt ".toByteArray()).putInt(16)
                .putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
                .put("data".toByteArray()).putInt(samples)
            // 128 is the midpoint of unsigned 8-bit PCM, so every sample is silence.
            repeat(samples) { b.put(128.toByte()) }
            file.parentFile!!.mkdirs()
            file.writeBytes(b.array())
        }

        /**
         * What the system does with a controller's command: it calls the framework callback that
         * MediaSessionCompat registered on its session (Robolectric has no system side to carry it).
         */
        fun sessionCallback(service: HearableMediaService): MediaSession.Callback {
            // Reads the service's private mediaSessionCallback, then the framework callback that
            // the compat object keeps in mCallbackFwk.
            val compat = HearableMediaService::class.java.getDeclaredField("mediaSessionCallback").apply { isAccessible = true }.get(service)
            return MediaSessionCompat.Callback::class.java.getDeclaredField("mCallbackFwk").apply { isAccessible = true }.get(compat) as MediaSession.Callback
        }
    }


    @Test
    fun bookPlaysPausesAndSeeksThroughTheMediaSession() {
        val service = start(signedIn = true, childAge = "5")
        // The controller follows the session's playback state for the assertions below.
        val controller = MediaControllerCompat(app, service.sessionToken!!)
        val audio = File(app.filesDir, "42/assets/42.mp3").also(::silence)
        // The extras HearableActivity sends for book 42 on the phone.
        sessionCallback(service).onPlayFromMediaId("book_42", Bundle().apply {
            putString("BOOK_ID", "42"); putString("TITLE", "Moon Song"); putString("PATH", audio.absolutePath); putBoolean("IS_CONNECTED", false)
        })
        idle()
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.playbackState.state)

        sessionCallback(service).onPause()
        idle()
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.playbackState.state)

        // Seeking while paused keeps the paused state and moves the position to 3000 ms.
        sessionCallback(service).onSeekTo(3000L)
        idle()
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.playbackState.state)
        assertEquals(3000L, controller.playbackState.position)
    }

    @Test
    fun repeatOneOnThePhonePlaysTheBookAgainAtItsEnd() {
        val service = start(signedIn = true, childAge = "5")
        val controller = MediaControllerCompat(app, service.sessionToken!!)
        val audio = File(app.filesDir, "42/assets/42.mp3").also(::silence)
        // Collects every playback state the controller is told about, in order.
        val states = mutableListOf<Int>()
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat) { states += state.state }
        })
        // Repeat is switched on before playback starts.
        sessionCallback(service).onCustomAction(HearableMediaService.ACTION_TOGGLE_REPEAT, Bundle())
        sessionCallback(service).onPlayFromMediaId("book_42", Bundle().apply {
            putString("BOOK_ID", "42"); putString("TITLE", "Moon Song"); putString("PATH", audio.absolutePath); putBoolean("IS_CONNECTED", false)
        })
        // Until the book leaves PLAYING at its end, then until its second round has loaded (the
        // player's own thread sets the pace).
        fun step() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        var n = 0
        // Steps while every state from the first PLAYING onward is still PLAYING, that is until
        // the book first leaves PLAYING. The counter n caps both loops at 300 steps together.
        while (n++ < 300 && states.dropWhile { it != PlaybackStateCompat.STATE_PLAYING }.all { it == PlaybackStateCompat.STATE_PLAYING }) step()
        // Then waits while the second round is still buffering.
        while (n++ < 300 && controller.playbackState.state == PlaybackStateCompat.STATE_BUFFERING) step()
        // With repeat on, the end of the book must bring no STOPPED state, and playback is back to
        // PLAYING.
        assertFalse(PlaybackStateCompat.STATE_STOPPED in states)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.playbackState.state)
    }

    @Test
    fun shuffleTurnedOnBeforeTheBooksLoadLetsTheNextBooksPreload() {
        // The manager is built on its own, without a service.
        val manager = AndroidAutoBookManager(app)
        // What the service does on a shuffle command that comes before the books are loaded.
        manager.isShuffleMode = true
        // The shuffle order is rebuilt while no books have been loaded yet.
        manager.rebuildShuffleOrder()
        var loaded = false
        manager.loadBooks { loaded = it }
        // Waits up to 50 rounds of 20 ms for loadBooks to report.
        repeat(50) { if (!loaded) { idle(); Thread.sleep(20) } }
        // There are no assertions; the test passes when these preload calls don't throw.
        manager.preloadAdjacentAudio("book_1")
        manager.preloadAtMidpoint("book_1")
        idle()
    }

    @Test
    fun aDamagedBookZipGivesNoAudioNowAndIsFetchedAgainNextTime() {
        // One entry of 20000 seeded random bytes, so the zip is the same on every run.
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("7/assets/books/7.mp3")); it.write(Random(7).nextBytes(20000)) }
        }.toByteArray()
        // Only the first half of the zip is written, so the archive is cut short.
        File(app.filesDir, "BookZips/7_V7.zip").apply { parentFile!!.mkdirs() }.writeBytes(zip.copyOf(zip.size / 2))
        val extractor = ZipAudioExtractor(app)
        val results = mutableListOf<String?>()
        // Both requests must answer, each with null.
        extractor.downloadAndExtractAudio("7") { results += it }
        // The store holds no copy of this book's zip, so a new download fails too.
        extractor.downloadAndExtractAudio("7") { results += it }
        repeat(50) { if (results.size < 2) { idle(); Thread.sleep(20) } }
        assertEquals(listOf(null, null), results)
        // The cut-short zip left no extracted audio behind.
        assertFalse(File(app.filesDir, "BookZips/7/assets/books/7.mp3").exists())
    }

    @Test
    fun signedOutPlayRequestReportsThatSignInIsNeeded() {
        val service = start(signedIn = false, childAge = "5")
        // Without sign-in, a play request sets an error state instead of playing.
        sessionCallback(service).onPlayFromMediaId("book_1", Bundle())
        idle()
        val state = MediaControllerCompat(app, service.sessionToken!!).playbackState
        assertEquals(PlaybackStateCompat.STATE_ERROR, state.state)
        assertEquals(PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED, state.errorCode)
    }

    /**
     * Hands the service's own binder to the shadow so that connect reaches this instance. It
     * returns the root id first, then each parent's children as "id: title (subtitle)".
     */
    private fun browse(service: HearableMediaService, vararg parents: String): List<List<String>> {
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, HearableMediaService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        val browser = MediaBrowserCompat(app, ComponentName(app, HearableMediaService::class.java), MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        idle()
        val root = browser.root
        val got = parents.map { parent ->
            val items = mutableListOf<String>()
            browser.subscribe(parent, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
                    children.mapTo(items) { "${it.mediaId}: ${it.description.title} (${it.description.subtitle})" }
                }
            })
            // Waits up to 50 rounds for the children to arrive; a parent with no children ends up
            // as an empty list.
            repeat(50) { if (items.isEmpty()) { idle(); Thread.sleep(20) } }
            items.toList().also { browser.unsubscribe(parent) }
        }
        browser.disconnect()
        // The root sits alone in the first list.
        return listOf(listOf(root)) + got
    }

    @Test
    fun browsingGivesTheBooksForTheChildsAge() {
        // Age 4-6 expects books 3 and 1, in that order, and leaves out book 2.
        val service = start(signedIn = true, childAge = "4-6")
        assertEquals(listOf(
            listOf("hearable_root"),
            listOf("hearable_books: Hearable Books (2 audiobooks)"),
            listOf("book_3: Book 3 (Unknown Author)", "book_1: Book 1 (Unknown Author)")
        ), browse(service, "hearable_root", "hearable_books"))
    }

    @Test
    fun signedOutBrowsingGivesOnlyTheSignInEntry() {
        // Signed out, the root and its only child are the sign-in message.
        val service = start(signedIn = false, childAge = "5")
        assertEquals(listOf(
            listOf("login_required_root"),
            listOf("login_required_message: Sign in required (Sign in on your phone, then reconnect Android Auto.)")
        ), browse(service, "login_required_root"))
    }
}
