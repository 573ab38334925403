/*
 * Signs a user in before each test, opens the settings screen and checks what its items do:
 * sign-out and account deletion through their confirm dialogs, a support email, a return by email
 * log-in for a user with two children, and which items hide when subscriptions are off. open
 * stores a lambda that reads the next intent the settings screen started, and each test launches
 * or inspects that intent itself. The before step resets the assembler after forgetTheUser,
 * because one test replaces it with a subclass.
 */
package settings

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import start.StartDriver

/** Settings, opened through appAssembler.settingsActivity, with a user signed in to the Auth stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * A getter, so the current user is always read from the current instance.
     */
    private val auth get() = FirebaseAuth.getInstance()
    /**
     * Set by open(), so calling it earlier throws because it is uninitialized; each call takes the
     * next recorded intent off the queue, so a second call returns a later intent or null.
     */
    private lateinit var started: () -> Intent?

    @Before
    fun signIn() {
        val app = StartDriver.boot()
        StartDriver.forgetTheUser()
        Assembler.appAssembler = AppAssembler()
        auth.createUserWithEmailAndPassword("parent@example.com", "secret1")
        UserPreference.getInstance(app).isLoggedIn(true)
        // The new user's uid goes into preferences, so screens build this user's database paths.
        UserPreference.getInstance(app).userUid = auth.uid
    }

    // The dialogs' buttons are pressed through their click action (their window takes no injected touches here)
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    private fun open() {
        val a = StartDriver.start(Assembler.appAssembler.settingsActivity)
        // Captures this activity, so later calls read its started intents and not another
        // screen's.
        started = { shadowOf(a).nextStartedActivity }
        rule.waitForIdle()
    }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    @Test
    fun signOutSignsTheUserOutAndTheStartGoesToFirstTime() {
        open()
        rule.onNodeWithText("Sign Out").performClick()
        // Confirms the sign-out in its dialog.
        rule.onNodeWithText("Ok").tap()
        rule.waitForIdle()
        assertNull(auth.currentUser)
        // After signing out, the settings screen starts the log-in screen.
        assertEquals("com.meltalio.core.CustomFireBaseLoginActivity", started()!!.component!!.className)
        // A fresh launch now goes to the first-time screen, since no user is remembered.
        val next = StartDriver.nextScreen(StartDriver.launch())!!
        assertEquals("com.meltalio.core.signup.FirstTimeActivity", next.component!!.className)
    }

    @Test
    fun aUserWithTwoChildrenSignsOutAndLogsInAgainByEmailToTheMainTabWithAChild() {
        val children = mapOf("k1" to mapOf("child_name" to "Mia", "child_age" to "3-5 years", "child_avatar" to "avatar_cat"),
            "k2" to mapOf("child_name" to "Leo", "child_age" to "5-7 years", "child_avatar" to "avatar_dog"))
        // Two children under this uid; the log-in below is expected to pick k1.
        FirebaseDatabase.getInstance().getReference("users/${auth.uid}").setValue(mapOf("sign_up_date" to "2024-01-01", "children" to children))
        open()
        rule.onNodeWithText("Sign Out").performClick()
        rule.onNodeWithText("Ok").tap()
        rule.waitForIdle()
        val logIn = StartDriver.start(started()!!)
        // the log-in opens on sign-up: its "Sign In" link turns it to signing in
        val link = logIn.findViewById<TextView>(R.id.tvSignIn)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        logIn.findViewById<TextView>(R.id.etEmail).text = "parent@example.com"
        logIn.findViewById<TextView>(R.id.etPassword).text = "secret1"
        // Submits the same credentials the before step created.
        logIn.findViewById<View>(R.id.submitButton).performClick()

        assertEquals("com.meltalio.core.MainTabActivity", StartDriver.nextScreen(logIn)!!.component!!.className)
        val prefs = UserPreference.getInstance(logIn)
        // The chosen child's key and details are both saved, and the key stored inside the details
        // must match.
        assertEquals(listOf("k1", "Mia", "k1"), listOf(prefs.childUniqueKey, prefs.childDetail.child_name, prefs.childDetail.child_unique_key))
        // A later launch goes straight to the main tab, because the signed-in state was saved.
        assertEquals("com.meltalio.core.MainTabActivity", StartDriver.nextScreen(StartDriver.launch())!!.component!!.className)
    }

    @Test
    fun deletionCanBeCancelledAndThenConfirmed() {
        open()
        rule.onNodeWithText("Delete My Account").performClick()
        rule.onNodeWithText("Cancel").tap()
        rule.waitForIdle()
        // Cancel leaves the user signed in.
        assertNotNull(auth.currentUser)
        rule.onNodeWithText("Delete My Account").performClick()
        rule.onNodeWithText("Delete").tap()
        rule.waitForIdle()
        assertNull(auth.currentUser)
        // The saved logged-in flag is cleared as well as the auth user.
        assertFalse(UserPreference.getInstance(StartDriver.boot()).isLoggedIn())
        assertEquals("com.meltalio.core.CustomFireBaseLoginActivity", started()!!.component!!.className)
    }

    @Test
    fun contactSupportSendsAnEmail() {
        open()
        rule.onNodeWithText("Contact Support").performClick()
        rule.waitForIdle()
        // The started intent wraps the email in EXTRA_INTENT, as a chooser does, so the email is
        // read from there.
        val mail = started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
    }

    @Test
    fun subscriptionItemsStayHiddenWhenSubscriptionsAreOff() {
        // An anonymous subclass turns subscriptions off; it must be set before open() so the
        // screen reads it.
        Assembler.appAssembler = object : AppAssembler() {
            override fun isSubscriptionEnable() = false
        }
        open()
        rule.onNodeWithText("Rate this App").assertExists()
        // All three items hide when the flag is off, while Rate this App stays.
        for (item in listOf("Manage Subscription", "Delete My Account", "Contact Support"))
            rule.onNodeWithText(item).assertDoesNotExist()
    }
}
