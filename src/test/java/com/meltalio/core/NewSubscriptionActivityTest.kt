package com.meltalio.core

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.TestStore
import com.google.firebase.database.FirebaseDatabase
import fragments.SubscriptionReEnforceDialogFragment
import gardevan.skc.com.backend.model.UserProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import start.StartDriver

/** The paywalls: the ad leading to the plans; the plans at the store's prices, a purchase the store leaves unpaid, and a paid one. */
@RunWith(RobolectricTestRunner::class)
class NewSubscriptionActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        StartDriver.boot()
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
        Assembler.appAssembler = AppAssembler()
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("name").setValue("Sam")
        UserPreference.getInstance(app).apply { isLoggedIn(true); userUid = "u1"; userProfile = UserProfile() }
    }

    private var controller: ActivityController<NewSubscriptionActivity>? = null

    @After
    fun closeTheStore() {
        // the screen's carousel timer would go on posting to the main looper after the test
        controller?.pause()?.stop()?.destroy()
        TestStore.close()
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
    }

    private fun openPlansAndBuyTheFirst(): NewSubscriptionActivity {
        val screen = Robolectric.buildActivity(NewSubscriptionActivity::class.java, Assembler.appAssembler.newSubscriptionActivity)
            .also { controller = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(StartDriver.texts(screen).containsAll(listOf("1 month", "$4.99", "12 months", "$39.99")))
        val plans = screen.findViewById<RecyclerView>(R.id.recyclerView)
        plans.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun storedSubscription() = FirebaseDatabase.getInstance().reference.child("users/u1/subscription")
        .let { ref -> var v: Any? = null; ref.get().addOnSuccessListener { v = it.value }; shadowOf(Looper.getMainLooper()).idle(); v }

    @Test
    fun aPurchaseTheStoreLeavesUnpaidGrantsNothing() {
        openPlansAndBuyTheFirst()
        assertFalse(UserPreference.getInstance(app).isSubscribed)
        assertNull(storedSubscription())
        assertTrue(TestStore.acknowledgedPurchases().isEmpty())
    }

    @Test
    fun aPaidPurchaseIsRecordedAcknowledgedAndUnlocks() {
        TestStore.payForEveryPurchase()
        val screen = openPlansAndBuyTheFirst()
        assertTrue(UserPreference.getInstance(app).isSubscribed)
        assertNotNull(storedSubscription())
        assertEquals(1, TestStore.acknowledgedPurchases().size)
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("SubscriptionReEnforceDialogFragment") as? SubscriptionReEnforceDialogFragment)
    }

    @Test
    fun theSubscriptionAdShowsItsBenefitsAndLeadsToThePlans() {
        val ad = Robolectric.buildActivity(com.meltalio.readtome.SubscriptionAdActivity::class.java, Assembler.appAssembler.subscriptionAdActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = ad.get()
        assertTrue(StartDriver.texts(screen).containsAll(listOf("Unlock every book", "All books", "Reports for parents")))
        screen.findViewById<android.view.View>(R.id.lets_go_tv).performClick()
        assertEquals(NewSubscriptionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        ad.pause().stop().destroy()
    }
}
