/*
 * Drives the e-mail and password log-in screen under Robolectric against the FirebaseAuth and
 * FirebaseDatabase instances, choosing the sign-up or sign-in form through the isSignInFirst
 * extra. Before each test the app is booted through StartDriver, the cached UserPreference is
 * dropped and a new AppAssembler is installed. After each test, every screen StartDriver started
 * is closed. Helpers fill fields by id, tap submit, run the looper and return the next started
 * intent, so a null result means the screen stayed put.
 */
package signup

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.CustomFireBaseLoginActivity
import com.meltalio.core.ForgotPasswordActivity
import com.meltalio.core.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pref.UserPreference
import start.StartDriver

/** The e-mail and password log-in (CustomFireBaseLoginActivity) through the Auth stand-in. */
@RunWith(RobolectricTestRunner::class)
class EmailLogInTest {
    /**
     * A getter, so each read calls getInstance again instead of keeping one instance in a field.
     */
    private val auth get() = FirebaseAuth.getInstance()

    @Before
    fun start() {
        StartDriver.boot()
        // Without this, isLoggedIn and the user's values could come from an earlier test's
        // SharedPreferences.
        StartDriver.forgetTheUser()
        Assembler.appAssembler = AppAssembler()
    }

    /**
     * putExtra changes this intent and returns it. The tests pass false when they fill the
     * confirm-email field and the terms box, and true when they only sign in.
     */
    private fun open(signIn: Boolean): Activity = StartDriver.start(Assembler.appAssembler.customFireBaseActivity.putExtra("isSignInFirst", signIn))

    /**
     * An id missing from the layout ends in a NullPointerException on setText.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    // Within the snackbar's time on screen
    private fun Activity.submit(): Intent? {
        findViewById<View>(R.id.submitButton).performClick()
        // Moves the looper clock 500 ms so posted work in that span runs while the error texts are
        // still shown for texts() to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // nextStartedActivity takes the intent off the queue, so a later submit on the same screen
        // does not see it again.
        return shadowOf(this).nextStartedActivity
    }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    @Test
    fun signUpMakesTheAccountAndItsUserRecordThenBuildsTheProfile() {
        val screen = open(signIn = false)
        screen.type(R.id.etEmail, "parent@example.com")
        screen.type(R.id.etConfirmEmail, "parent@example.com")
        screen.type(R.id.etPassword, "secret1")
        screen.findViewById<View>(R.id.termsCheckBox).performClick()
        // The !! fails the test if submitting started no screen within the 500 ms.
        val next = screen.submit()!!
        assertEquals("com.meltalio.core.BuildYouProfileActivity", next.component!!.className)
        val user = auth.currentUser!!
        assertEquals("parent@example.com", user.email)
        // The result is read at once, so the test depends on the get being complete when it
        // returns. A missing record makes the cast throw before the assert.
        val record = FirebaseDatabase.getInstance().getReference("users/${user.uid}").get().result.value
        assertNotNull((record as Map<*, *>)["sign_up_date"])
        assertTrue(UserPreference.getInstance(screen).isLoggedIn())
    }

    @Test
    fun signInAgainOpensTheAccountAndRefusesAWrongPassword() {
        auth.createUserWithEmailAndPassword("parent@example.com", "secret1")
        // The uid is kept while still signed in, so it can be compared after the later sign-in.
        val uid = auth.uid!!
        FirebaseDatabase.getInstance().getReference("users/$uid/sign_up_date").setValue("2024-01-01")
        auth.signOut()

        val refused = open(signIn = true)
        refused.type(R.id.etEmail, "parent@example.com")
        refused.type(R.id.etPassword, "wrong-one")
        // A wrong password starts no screen and leaves nobody signed in. The error is matched only
        // on how it begins.
        assertNull(refused.submit())
        assertNull(auth.currentUser)
        assertTrue(StartDriver.texts(refused).any { it.startsWith("The password is invalid") })

        // A fresh screen, so the refused one's messages and intents don't mix in.
        val screen = open(signIn = true)
        screen.type(R.id.etEmail, "parent@example.com")
        screen.type(R.id.etPassword, "secret1")
        assertEquals("com.meltalio.core.BuildYouProfileActivity", screen.submit()!!.component!!.className)
        // The same uid as before the sign-out shows the existing account was opened, not a new one
        // made.
        assertEquals(uid, auth.uid)
    }

    @Test
    fun anEmptyFieldIsRefusedBeforeAskingTheAccounts() {
        val screen = open(signIn = true)
        screen.type(R.id.etEmail, "parent@example.com")
        // With the password empty, submit must stop at the "Enter password" message, so
        // currentUser stays null.
        assertNull(screen.submit())
        assertTrue(StartDriver.texts(screen).contains("Enter password"))
        assertNull(auth.currentUser)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun forgotPasswordSendsTheResetForAKnownAccountOnly() {
        auth.createUserWithEmailAndPassword("parent@example.com", "secret1")
        auth.signOut()
        val login = open(signIn = true)
        login.type(R.id.etEmail, "parent@example.com")
        login.findViewById<View>(R.id.tvForgotPassword).performClick()
        // Forgot-password is a plain startActivity. Its intent is reused below twice.
        val forgot = shadowOf(login).nextStartedActivity
        assertEquals(ForgotPasswordActivity::class.java.name, forgot.component!!.className)

        fun ask(intent: Intent): String {
            val screen = StartDriver.setUp(ForgotPasswordActivity::class.java, intent)
            // Fails if the submit button is cut off or covered at this screen size.
            assertTrue(StartDriver.showsInWindow(screen.findViewById(R.id.submitButton)))
            screen.findViewById<View>(R.id.submitButton).performClick()
            // Runs the main-looper tasks due now, without moving the clock, before the newest
            // dialog's message is read.
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        }
        assertEquals("Reset password link sent to your email.", ask(forgot))
        // Intent(forgot) is a copy, so the email extra is set only for this second call.
        assertEquals("This user account does not exist.", ask(Intent(forgot).putExtra("email", "nobody@example.com")))
    }
}
