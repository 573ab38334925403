/*
 * Shows SubscriptionUpGradeDialogFragment on a plain FragmentActivity for a signed-in monthly
 * subscriber and follows a paid upgrade through to the stored plan. aMonthlySubscriber seeds the
 * user's current subscription under users/u1 and the offer's texts under subscription_upgrade. It
 * then marks the preference logged in as u1. The dialog's header comes from that seeded offer.
 * With TestStore paying for every purchase, a click on the bottom view must leave productId set to
 * the offer's product and exactly one acknowledged purchase. MainTabActivity must be started and
 * the host must be finishing.
 */
package subscription

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.android.billingclient.api.TestStore
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.MainTabActivity
import com.meltalio.core.R
import fragments.SubscriptionUpGradeDialogFragment
import gardevan.skc.com.backend.model.UserProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pref.UserPreference
import start.StartDriver

/**
 * The upgrade offer (SubscriptionUpGradeDialogFragment, which the auto-play screen shows after the
 * configured number of books; hosted here in a plain FragmentActivity) replaces a subscriber's plan.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionUpgradeTest {
    private val screens = mutableListOf<ActivityScenario<*>>()
    /**
     * A getter, so each use takes the reference from the current database instance rather than one
     * captured before boot.
     */
    private val db get() = FirebaseDatabase.getInstance().reference

    @Before
    fun aMonthlySubscriber() {
        StartDriver.boot()
        StartDriver.forgetTheUser()
        Assembler.appAssembler = AppAssembler()
        // The existing monthly plan and its token, which the upgrade must replace.
        db.child("users/u1/subscription").setValue(mapOf("productId" to "sample_monthly", "purchaseToken" to "monthly-token"))
        // product_id names the plan the upgrade buys; it is the value later expected in
        // users/u1/subscription/productId.
        db.child("subscription_upgrade").setValue(mapOf("header_text" to "Go yearly", "text" to "A whole year of books",
            "button" to "Upgrade", "product_id" to "sample_yearly", "graphic" to "https://localhost:1/upgrade.json", "list" to listOf("Save 40%")))
        // Logged in as u1 with an empty profile, so the plan read back later comes from the same
        // users/u1 node seeded above.
        UserPreference.getInstance(RuntimeEnvironment.getApplication()).apply { isLoggedIn(true); userUid = "u1"; userProfile = UserProfile() }
    }

    @After
    fun close() {
        screens.forEach { it.close() }
        TestStore.close()
        StartDriver.forgetTheUser()
    }

    @Test
    fun aPaidUpgradeReplacesTheStoredPlanAndOpensMyList() {
        // Set before the dialog opens, so the purchase its button starts completes as paid.
        TestStore.payForEveryPurchase()
        val app = RuntimeEnvironment.getApplication()
        // FragmentActivity is no screen of the manifest, so it is registered with the package
        // manager before launch.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = FragmentActivity::class.java.name; packageName = app.packageName })
        lateinit var host: FragmentActivity
        lateinit var offer: SubscriptionUpGradeDialogFragment
        screens += ActivityScenario.launch(FragmentActivity::class.java).onActivity {
            host = it
            offer = SubscriptionUpGradeDialogFragment.getInstance()
            offer.show(it.supportFragmentManager, "SubscriptionUpGradeDialogFragment")
        }
        // Lets the dialog create its view, so requireView() below does not fail.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Go yearly", offer.requireView().findViewById<TextView>(R.id.header_tv).text.toString())
        offer.requireView().findViewById<View>(R.id.bottom_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        var stored: Any? = null
        // The read completes through a listener, so the main looper is drained before stored is
        // checked.
        db.child("users/u1/subscription/productId").get().addOnSuccessListener { stored = it.value }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("sample_yearly", stored)
        // Exactly one purchase is acknowledged; the host then moves to MainTabActivity and
        // finishes.
        assertEquals(1, TestStore.acknowledgedPurchases().size)
        assertEquals(MainTabActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertTrue(host.isFinishing)
    }
}
