package invite

import org.junit.After
import Assemblers.AppAssembler
import Assemblers.Assembler
import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.os.Looper
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.meltalio.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import start.StartDriver

/** Invite friends, opened through appAssembler.inviteFriendActivity by a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun signIn() {
        val app = StartDriver.boot()
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
        Assembler.appAssembler = AppAssembler()
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("parent@example.com", "secret1")
        UserPreference.getInstance(app).isLoggedIn(true)
        UserPreference.getInstance(app).userUid = FirebaseAuth.getInstance().uid
    }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    @Test
    fun inviteMakesTheLinkAndSharesIt() {
        val screen = StartDriver.start(Assembler.appAssembler.inviteFriendActivity)
        screen.findViewById<View>(R.id.next_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(Assembler.appAssembler.androidShareLink))
    }

    @Test
    fun copyPutsTheInviteLinkOnTheClipboard() {
        val screen = StartDriver.start(Assembler.appAssembler.inviteFriendActivity)
        compose.onNodeWithContentDescription("options_menu").performClick()
        compose.onNodeWithText("Copy").performClick()
        val clip = screen.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertTrue(clip.getItemAt(0).text.contains(Assembler.appAssembler.androidShareLink))
    }
}
