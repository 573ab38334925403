/*
 * Feeds data-only messages to FcmMessageService, created through Robolectric, and follows the
 * notification's content intent through MainTabActivity to NewsLetterActivity. A further test
 * follows a launch intent carrying a newsletter extra through the app's start screen. Setup signs
 * in user u1 with child_1. Every screen that start() opens is kept in scenarios and closed after
 * each test, along with forgetting the user.
 */
package push

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
import com.meltalio.core.R
import fcm.FcmMessageService
import model.ChildDetail
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import start.StartDriver

/** A pushed message: its notification, and its link opened through the start. */
@RunWith(RobolectricTestRunner::class)
class FcmMessageTest {
    /**
     * The link carried by the first message and by the launch extra. Started intents carry it as a
     * Uri.
     */
    private val link = "https://app.example/newsletter?issue=3"
    private val scenarios = mutableListOf<ActivityScenario<Activity>>()

    /** Starts the screen of [intent] as Android would; it is closed after the test. */
    private fun start(intent: Intent): Activity {
        var screen: Activity? = null
        // onActivity runs before launch returns, so screen is set by the time it is returned.
        ActivityScenario.launch<Activity>(intent).also { scenarios += it }.onActivity { screen = it }
        return screen!!
    }

    @Before
    fun signedInWithAChild() {
        val app = StartDriver.boot()
        StartDriver.forgetTheUser()
        Assembler.appAssembler = AppAssembler()
        val prefs = UserPreference.getInstance(app)
        prefs.isLoggedIn(true)
        prefs.userUid = "u1"
        prefs.childUniqueKey = "child_1"
        prefs.setChildDetail(ChildDetail().apply { child_name = "Mia"; child_age = "5-7 years"; child_unique_key = "child_1" })
    }

    @After
    fun signedOut() {
        scenarios.forEach { it.close() }
        StartDriver.forgetTheUser()
    }

    @Test
    fun aMessageShowsANotificationWhoseTapOpensItsLinkOverTheHomeScreen() {
        val app = StartDriver.boot()
        val service = Robolectric.buildService(FcmMessageService::class.java).create().get()
        // The service reads the url and title keys of the data map.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("url" to link, "title" to "New stories")).build())
        // single() fails unless exactly one notification is posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New stories", notification.extras.getString(Notification.EXTRA_TITLE))
        // Fires the PendingIntent. The resulting start is recorded on the application's shadow.
        notification.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("com.meltalio.core.MainTabActivity", opened.component!!.className)
        assertEquals(Uri.parse(link), opened.data)
        // MainTabActivity, started with the link as data, goes on to start NewsLetterActivity with
        // that same data.
        val page = shadowOf(start(opened)).nextStartedActivity
        assertEquals("com.meltalio.core.NewsLetterActivity", page.component!!.className)
        assertEquals(Uri.parse(link), page.data)
    }

    @Test
    fun aLaterMessageWithoutALinkOpensTheDefaultLinkNotTheEarlierOne() {
        val app = StartDriver.boot()
        // The second message has no url. Each message goes to a separate service instance.
        for (data in listOf(mapOf("url" to link, "title" to "New stories"), mapOf("title" to "Read today", "message" to "A new book")))
            Robolectric.buildService(FcmMessageService::class.java).create().get()
                .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
        // Still one notification, now titled by the second message, so the later one replaced the
        // earlier.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Read today", notification.extras.getString(Notification.EXTRA_TITLE))
        notification.contentIntent.send()
        // The tap opens the default link, not the url of the earlier message.
        assertEquals(Uri.parse("https://app.example"), shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun aNewsLetterLinkDeliveredToTheStartOpensAsAWebPageFromTheHomeScreen() {
        val app = StartDriver.boot()
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("name").setValue("Mia's parent")
        // The package's launch intent, opening the start screen, with the link in the
        // news_letter_url extra.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("news_letter_url", link)
        val home = StartDriver.nextScreen(start(launch))!!
        assertEquals("com.meltalio.core.MainTabActivity", home.component!!.className)
        // The start marks the home intent with url_name set to web_url.
        assertEquals("web_url", home.getStringExtra("url_name"))
        val page = shadowOf(start(home)).nextStartedActivity
        assertEquals("com.meltalio.core.NewsLetterActivity", page.component!!.className)
        val newsLetter = start(page)
        // The WebView with id webView loaded exactly the link that was passed in.
        assertEquals(link, shadowOf(newsLetter.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
