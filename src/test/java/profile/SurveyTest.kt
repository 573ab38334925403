/*
 * Sets survey_url in the database, runs the Profile menu's Survey click handler against a plain
 * activity, starts the screen that click produced, and finds its WebView to check the URL it
 * loaded.
 */
package profile

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.R
import fragments.JetPackCompose.ProfileMenuClick
import java.time.Duration
import model.ComposeModel.ProfileModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartDriver

/** The Profile menu's Survey item opens SurveyActivity, which shows the database's survey page. */
@RunWith(RobolectricTestRunner::class)
class SurveyTest {
    @Before
    fun start() {
        StartDriver.boot()
        Assembler.appAssembler = AppAssembler()
    }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    /**
     * Searches depth first and returns the first WebView in child order, or null when the tree
     * holds none.
     */
    private fun webViewIn(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { webViewIn(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theSurveyItemOpensTheSurveyPage() {
        FirebaseDatabase.getInstance().getReference("survey_url").setValue("https://example.com/survey")
        val profile = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The handler is built with the Survey model and invoked directly by the trailing call,
        // with no Compose UI involved.
        ProfileMenuClick(ProfileModel(R.drawable.csat_survey_icon, "Survey"), profile, null, Color.Blue)()
        val survey = StartDriver.start(shadowOf(profile).nextStartedActivity)
        // Gives the database read and the page load 500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The !! fails the test when the screen holds no WebView.
        val page = webViewIn(survey.window.decorView)!!
        assertEquals("https://example.com/survey", shadowOf(page).lastLoadedUrl)
    }
}
