package com.meltalio.core

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import callbacks.InternetConnectivityListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import fragments.JetPackCompose.SmartBankScreen
import maneger.InternetConnectivityMonitor
import model.Buck
import model.Redeem
import pref.UserPreference

/**
 * Acts as its own connectivity listener. The monitor reports changes that show or hide the
 * no-internet box.
 */
open class SmartBankActivity : BaseActivity(), InternetConnectivityListener {

    override fun getLayoutRes(): Int {
        return R.layout.activity_smart_bank
    }

    private var mDefaultColor: Int = 0
    private var mTotalBrainBucks: Int = 0
    private lateinit var mNoInternetBox: RelativeLayout
    private lateinit var internetMonitor: InternetConnectivityMonitor
    /**
     * Replaced with a fresh list on every redeems snapshot rather than cleared in place.
     */
    private var mMyRedeems: ArrayList<Redeem> = arrayListOf()
    private var mMyRedeemBucks: Int = 0
    private lateinit var composeView: ComposeView
    private var mRewardsRef: DatabaseReference? = null
    private var mRewardsListener: ValueEventListener? = null
    private var mRedeemsRef: DatabaseReference? = null
    private var mRedeemsListener: ValueEventListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enable edge-to-edge layout for modern Android UI
        enableEdgeToEdge()

        // Retrieve default color from intent or fallback to resource color
        mDefaultColor = intent.getIntExtra(
            "defaultColor", resources.getColor(R.color.colorPrimary, theme)
        )

        // Initialize UI components and system UI settings
        init()

        // Setup internet connectivity monitoring
        internetMonitor = InternetConnectivityMonitor(this, this)

        // Use Compose UI for SmartBank screen
        composeView = findViewById(R.id.SmartBank_compose_View)
        // Renders once with zero totals and an empty list. Real values appear only after the
        // Firebase listeners call this again.
        updateComposeView()

        // Loading is chained: rewards are read first, then redeems, then the UI is refreshed.
        fetchBrainBucksFromDB()

    }

    /**
     * Updates the Compose UI for the Smart Bank screen
     */
    private fun updateComposeView() {
        // The screen receives plain field values, not observable state. It changes only when
        // setContent is called again.
        composeView.setContent {
            SmartBankScreen(
                myRedeems = mMyRedeems,
                totalBrainBucks = mTotalBrainBucks,
                myRedeemBucks = mMyRedeemBucks,
                color = mDefaultColor
            )
        }
    }

    /**
     * Fetches total BrainBuck points from Firebase for the current user and child
     */
    private fun fetchBrainBucksFromDB() {

        val mFirebaseDatabase: DatabaseReference
        val mFirebaseInstance: FirebaseDatabase

        // Both ids are required. If either is null or blank, nothing is fetched and the screen
        // keeps its zero totals.
        val parentId: String? = UserPreference.getInstance(this).userUid
        val childId = UserPreference.getInstance(this).childUniqueKey


        if (parentId == null || parentId.isBlank()
            || childId == null || childId.isBlank()
        ) {
            return
        }

        mFirebaseInstance = FirebaseDatabase.getInstance()

        // Reads users/{parentId}/children/{childId}/rewards.
        mFirebaseDatabase = mFirebaseInstance.reference.child("users").child(parentId!!)
            .child("children").child(childId!!).child("rewards")


        // This listener fires once with the current data and again after every change under the
        // rewards node.
        mRewardsRef = mFirebaseDatabase
        mRewardsListener = mFirebaseDatabase.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Each snapshot holds the whole rewards list, so the total is rebuilt from zero.
                // For example, points "5", "", "x" and "10" give 15. Empty strings and values that
                // are not a number add 0.
                mTotalBrainBucks = 0
                for (ds: DataSnapshot in dataSnapshot.children) {
                    val buck: Buck? = ds.getValue(Buck::class.java)!!
                    if (buck!!.points != "") {
                        mTotalBrainBucks += buck!!.points!!.toIntOrNull() ?: 0
                    }
                }

                // Redeems are loaded only after a rewards snapshot arrives. As a result, the UI
                // first updates once both totals are known.
                fetchMyRewardsFromDB()
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    /**
     * Fetches the list of rewards that the child has redeemed from Firebase
     */

    private fun fetchMyRewardsFromDB() {

        val mFirebaseDatabase: DatabaseReference
        val mFirebaseInstance: FirebaseDatabase

        val parentId: String? = UserPreference.getInstance(this).userUid // Retrieve parent ID from preferences
        val childId = UserPreference.getInstance(this).childUniqueKey  // Retrieve child ID from preferences

        // Validate the parent and child IDs
        if (parentId == null || parentId.isBlank()
            || childId == null || childId.isBlank()
        ) {
            return
        }

        // Initialize Firebase database reference
        mFirebaseInstance = FirebaseDatabase.getInstance()
        mFirebaseDatabase = mFirebaseInstance.reference
            .child("users")
            .child(parentId)
            .child("children")
            .child(childId)
            .child("redeems")


        // Attach a listener to retrieve redeem data
        mRedeemsListener?.let { mRedeemsRef?.removeEventListener(it) }
        mRedeemsRef = mFirebaseDatabase
        mRedeemsListener = mFirebaseDatabase.addValueEventListener(object : ValueEventListener {

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Both totals restart on every snapshot. If the redeems node is missing, the UI is
                // still refreshed with zero and an empty list.
                mMyRedeemBucks = 0
                mMyRedeems = arrayListOf()

                if (dataSnapshot.exists()) {
                    // Loop through the children of the snapshot to get each 'Redeem' object
                    for (ds in dataSnapshot.children) {
                        // Every child must map to a Redeem with numeric points. For example,
                        // redeems of 3 and 7 give mMyRedeemBucks = 10.
                        val redeem: Redeem = ds.getValue(Redeem::class.java)!!

                        // Calculate the total points from the redeemed rewards
                        mMyRedeemBucks += redeem.points!!.toInt()
                        mMyRedeems.add(redeem)
                    }
                }

                // Update the Compose UI with the new data
                updateComposeView()
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Callback method from InternetConnectivityListener, called when connectivity changes.
     */
    override fun onConnectionChanged(isConnected: Boolean) {
        // Only toggles the banner. The data listeners are left attached either way.
        if (!isConnected) {
            // Show the "No Internet" UI
            mNoInternetBox.visibility = View.VISIBLE
        } else {
            // Hide the "No Internet" UI
            mNoInternetBox.visibility = View.GONE
        }

    }

    // Unregister the connectivity monitor
    override fun onDestroy() {
        super.onDestroy()
        // Stops connectivity callbacks so they no longer reach this destroyed activity's views.
        internetMonitor.unregister()
        mRewardsListener?.let { mRewardsRef?.removeEventListener(it) }
        mRedeemsListener?.let { mRedeemsRef?.removeEventListener(it) }
    }

    /**
     * Initializes UI components and system appearance settings.
     */
    fun init() {
        // init() runs before the monitor is created in onCreate, so mNoInternetBox is assigned
        // before any connectivity callback can use it.
        mNoInternetBox = findViewById(R.id.no_internet_box)

        // Get the current window associated with this activity
        val window: Window = this.window

        // Enable edge-to-edge layout: content will draw behind system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Request system to draw backgrounds behind system bars (status + nav bars)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // Set both status bar and navigation bar colors to fully transparent
        val colorBackground = ContextCompat.getColor(this, R.color.transparent_color)
        window.statusBarColor = colorBackground
        window.navigationBarColor = colorBackground

        // Keep the layout stable while system bars change visibility
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // For navigation bar icons: set dark icons (light background needed)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }

}
