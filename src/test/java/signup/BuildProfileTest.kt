/*
 * Walks the profile builder the way a parent does after sign-up: picks an avatar through the
 * avatar list's result, types a name, picks an age and presses done. It then reads the child back
 * from the database under the key the screen saved in preferences, and checks that the main tab
 * screen was started next. idle advances the main looper 500 ms so posted work settles between
 * steps.
 */
package signup

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pref.UserPreference
import start.StartDriver

/** After sign-up, BuildYouProfileActivity makes the child under users/<uid>/children. */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class BuildProfileTest {
    @Before
    fun start() {
        StartDriver.boot()
        StartDriver.forgetTheUser()
        Assembler.appAssembler = AppAssembler()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    @Test
    fun theChildBuiltAfterSignUpLandsInTheDatabase() {
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("parent@example.com", "secret1")
        // as LoginManager.getBuildProfileIntent opens it after sign-up
        val screen: Activity = StartDriver.start(Assembler.appAssembler.buildYourProfileActivity
            .putExtra("fromProfile", false).putExtra("title", "Build your profile"))
        idle()

        screen.findViewById<View>(R.id.avatar_im).performClick()
        // The avatar tap starts the picker for a result; the test answers with avatar_cat instead
        // of opening the picker.
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals("com.meltalio.core.AvatarListActivity", picker.intent.component!!.className)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("avatarImageUrl", "avatar_cat"))
        screen.findViewById<EditText>(R.id.child_name_et).setText("Mia")
        val ages = screen.findViewById<RecyclerView>(R.id.aga_recycler_view)
        // Measured and laid out by hand so the age rows get view holders; position 1 is the age
        // the assertion expects, 3-5 years.
        ages.measure(0, 0); ages.layout(0, 0, 1000, 2000)
        ages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The done button must be in the window before it is pressed.
        assertTrue(StartDriver.showsInWindow(screen.findViewById(R.id.done_btn)))
        screen.findViewById<View>(R.id.done_btn).performClick()
        idle()

        // The child's key is read back from preferences, where the screen stored it.
        val key = UserPreference.getInstance(screen).childUniqueKey
        val child = FirebaseDatabase.getInstance().getReference("users/${auth.uid}/children/$key").get().result.value
        // The map must equal exactly these three fields, so any extra field written under the
        // child fails the test.
        assertEquals(mapOf("child_name" to "Mia", "child_age" to "3-5 years", "child_avatar" to "avatar_cat"), child)
        assertEquals("com.meltalio.core.MainTabActivity", shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
