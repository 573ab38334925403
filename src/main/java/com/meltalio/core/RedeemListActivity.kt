/*
 * Shows a child's reward catalog after working out the child's point balance through a chain of
 * three Firebase Realtime Database listeners. checkNetworkBeforeDbFetch resolves the user id and
 * child key, then fetchBrainBucksFromDB sums earned points. Its callback calls
 * fetchMyRewardsFromDB, which subtracts redeemed points to get the balance, and that callback
 * calls getVirtualRewardsFromDB, which renders the catalog into a Compose view. Totals, lists and
 * listener/reference pairs are fields shared across these callbacks, and each fetch removes its
 * previous listener before attaching a new one. Missing network, missing ids or cancelled reads
 * show an error panel whose try-again button restarts the chain.
 */
package com.meltalio.core

import Assemblers.Assembler
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import fragments.JetPackCompose.RewardListHelper
import maneger.FirebaseAnalyticsManager
import model.Buck
import model.Redeem
import model.VirtualRedeem
import pref.UserPreference
import utils.CheckAll

class RedeemListActivity:
    BaseActivity(),
    View.OnClickListener {

    private lateinit var mContext: Context
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mErrorMsgTextView: TextView
    private lateinit var mErrorRelative: RelativeLayout
    private lateinit var mTryAgainButton: Button
    /**
     * Read from preferences first and replaced by the FirebaseAuth user's uid when blank.
     */
    private var mUserUID: String? = null
    /**
     * Sum of earned points, reset to 0 on every rewards snapshot before re-summing.
     */
    private var mTotalBrainBucks: Int = 0
    private var mMyRedeemBucks: Int = 0
    /**
     * Earned minus redeemed, e.g. 120 - 50 = 70; passed to the list as balanceRewards and can go
     * negative.
     */
    private var mBalancePoints: Int = 0
    /**
     * Replaced by a new list on each redeems snapshot rather than cleared in place.
     */
    private lateinit var mMyRedeems: ArrayList<Redeem>
    /**
     * Tint handed to the reward list composable, filled from the launching intent in onCreate.
     */
    private var mDefaultColor = 0
    /**
     * Each reference is kept with its listener so exactly that listener can be detached on
     * re-fetch and in onDestroy.
     */
    private var mRewardsRef: DatabaseReference? = null
    private var mRewardsListener: ValueEventListener? = null
    private var mRedeemsRef: DatabaseReference? = null
    private var mRedeemsListener: ValueEventListener? = null
    private var mVirtualRewardsRef: DatabaseReference? = null
    private var mVirtualRewardsListener: ValueEventListener? = null
    /**
     * The layout must contain the progressBar, alert_message, error_relative, try_again and
     * compose_avatar_list ids used below.
     */
    override fun getLayoutRes(): Int = R.layout.activity_avatar_list
    /**
     * Catalog of virtual rewards, cleared and refilled from each snapshot.
     */
    private lateinit var mRedeems: ArrayList<VirtualRedeem>
    /**
     * initView must come before the fetch, because showErrorMessage and the callbacks touch
     * lateinit views that would otherwise throw when uninitialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mContext= this
        initView()
        checkNetworkBeforeDbFetch()
        mDefaultColor = intent.getIntExtra(
            "defaultColor",
            resources.getColor(R.color.colorPrimary, theme)
        )

    }

    /**
     * Final step of the chain; reads the shared top-level virtual_rewards node rather than a
     * per-user path.
     */
    private fun getVirtualRewardsFromDB(){
        val database = FirebaseDatabase.getInstance()

        val myRef = database.reference.child("virtual_rewards")

        // Rewards or redeems changes re-run this method, so the old listener is removed first to
        // avoid stacking duplicate listeners.
        mVirtualRewardsListener?.let { mVirtualRewardsRef?.removeEventListener(it) }
        mVirtualRewardsRef = myRef
        mVirtualRewardsListener = myRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                mProgressBar.visibility = View.GONE
                mErrorRelative.visibility = View.GONE
                mRedeems.clear()
                for (data in dataSnapshot.children) {
                    // The !! makes any child that deserializes to null throw inside the callback.
                    val redeem = data.getValue<VirtualRedeem>(VirtualRedeem::class.java)!!
                    mRedeems.add(redeem)
                }
                // If the layout has no such view nothing is drawn. Otherwise the list gets the
                // balance and redeemed items computed earlier in the chain.
                findViewById<androidx.compose.ui.platform.ComposeView>(R.id.compose_avatar_list)?.let {
                    RewardListHelper.setRewardListContent(
                        composeView = it,
                        mDefaultColor = mDefaultColor,
                        mRedeems = mRedeems,
                        myRedeems = mMyRedeems,
                        balanceRewards = mBalancePoints
                    )
                }

            }

            override fun onCancelled(databaseError: DatabaseError) {
                showErrorMessage(false)
            }
        })
    }


    /**
     * Restarts the whole chain. Because each fetch detaches its old listener, repeated taps do not
     * accumulate listeners.
     */
    override fun onClick(view: View) {
        //when user clicks on try again and if already internet is there and something other issue is there
        mProgressBar.visibility = View.VISIBLE
        mErrorRelative.visibility = View.GONE
        checkNetworkBeforeDbFetch()
    }


    private fun initView(){
        mErrorMsgTextView = findViewById(R.id.alert_message)
        mProgressBar = findViewById(R.id.progressBar)
        mErrorRelative = findViewById(R.id.error_relative)
        mTryAgainButton = findViewById(R.id.try_again)
        // Both lists start empty so the first callbacks can clear or read them.
        mRedeems = ArrayList<VirtualRedeem>()
        mMyRedeems = ArrayList<Redeem>()

        mTryAgainButton.setOnClickListener(this)

        val window = window
        // Lets content draw behind the status and navigation bars, which are then made
        // transparent.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val colorResId = R.color.transparent_color
        val color = ContextCompat.getColor(this, colorResId)
        window.statusBarColor = color
        window.navigationBarColor = color

        // Flags are OR'd onto the current value so existing system UI flags are kept.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }

    /**
     * Always ends with the spinner hidden and the error panel shown; true selects the no-internet
     * text, false the generic one.
     */
    private fun showErrorMessage(isNetworkProblem: Boolean) {
        if (isNetworkProblem)
            mErrorMsgTextView.text = getString(R.string.no_internet_connection)
        else
            mErrorMsgTextView.text = getString(R.string.something_went_wrong)
        mProgressBar.visibility = View.GONE
        mErrorRelative.visibility = View.VISIBLE
    }

    private fun checkNetworkBeforeDbFetch() {

        if (CheckAll.isNetWorkStatusAvailable(mContext)) {
            mUserUID = UserPreference.getInstance(this).userUid
            // A blank stored uid falls back to the signed-in user. Both uid and child key are
            // required, otherwise a generic error is shown instead of a network one.
            if (mUserUID.isNullOrBlank())
                mUserUID = FirebaseAuth.getInstance().currentUser?.uid

            var childUniqueKey= UserPreference.getInstance(this).getChildUniqueKey()


            if (!mUserUID.isNullOrBlank() && !childUniqueKey.isNullOrBlank()) {
                fetchBrainBucksFromDB()
            } else {
                showErrorMessage(false)
            }
        } else {
            showErrorMessage(true)
        }
    }

    private fun fetchBrainBucksFromDB() {
        // Copied to a local so the smart cast to non-null holds for the path building below; the
        // checks are repeated because this can be reached again from retries.
        val userUID = mUserUID

        var childUniqueKey= UserPreference.getInstance(mContext).getChildUniqueKey()

        if (userUID.isNullOrBlank() || childUniqueKey.isNullOrBlank()) {
            showErrorMessage(false)
            return
        }

        val database = FirebaseDatabase.getInstance()

        // Earned points live under users/{uid}/children/{childKey}/rewards.
        val myRef = database.reference.child("users")
            .child(userUID)
            .child("children")
            .child(childUniqueKey)
            .child("rewards")


        mRewardsListener?.let { mRewardsRef?.removeEventListener(it) }
        mRewardsRef = myRef
        mRewardsListener = myRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                mTotalBrainBucks = 0
                for (data in dataSnapshot.children) {
                    val buck = data.getValue<Buck>(Buck::class.java)!!
                    // Points are stored as strings, and non-numeric values count as 0, e.g. "10",
                    // "abc", "5" gives 15. A null points value throws through the !!.
                    mTotalBrainBucks += buck.getPoints()!!.toIntOrNull() ?: 0
                }
                // Every change to rewards re-triggers the redeems and catalog fetches as well.
                fetchMyRewardsFromDB()
            }

            override fun onCancelled(databaseError: DatabaseError) {
                showErrorMessage(false)
            }
        })
    }

    private fun fetchMyRewardsFromDB() {
        val userUID = mUserUID

        var childUniqueKey= UserPreference.getInstance(mContext).getChildUniqueKey()

        if (userUID.isNullOrBlank() || childUniqueKey.isNullOrBlank()) {
            showErrorMessage(false)
            return
        }

        val database = FirebaseDatabase.getInstance()

        val myRef = database.reference.child("users")
            .child(userUID)
            .child("children")
            .child(childUniqueKey)
            .child("redeems")

        mRedeemsListener?.let { mRedeemsRef?.removeEventListener(it) }
        mRedeemsRef = myRef
        mRedeemsListener = myRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                mMyRedeemBucks = 0
                mMyRedeems = ArrayList<Redeem>()

                if (dataSnapshot.exists()) {
                    for (data in dataSnapshot.children) {
                        val redeem = data.getValue<Redeem>(Redeem::class.java)!!
                        // Unlike the rewards sum, toInt throws on a non-numeric or null points
                        // value instead of skipping it.
                        mMyRedeemBucks += redeem.points!!.toInt()
                        mMyRedeems.add(redeem)
                    }
                    // E.g. 120 earned and redeems of 30 and 20 give a balance of 70.
                    mBalancePoints = mTotalBrainBucks - mMyRedeemBucks
                } else {
                    // With no redeems node the balance is the full earned total and mMyRedeems
                    // stays empty.
                    mBalancePoints = mTotalBrainBucks
                }

                getVirtualRewardsFromDB()
            }

            override fun onCancelled(databaseError: DatabaseError) {
                showErrorMessage(false)
            }
        })
    }

    /**
     * Detaching all three listeners stops database updates from calling into a destroyed
     * activity's views.
     */
    override fun onDestroy() {
        mRewardsListener?.let { mRewardsRef?.removeEventListener(it) }
        mRedeemsListener?.let { mRedeemsRef?.removeEventListener(it) }
        mVirtualRewardsListener?.let { mVirtualRewardsRef?.removeEventListener(it) }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Only a launch flagged FROM_NON_BUYER_SHOP changes back behaviour; a missing extra
        // defaults to normal back.
        val fromNonBuyerShop = intent?.getBooleanExtra("FROM_NON_BUYER_SHOP", false) ?: false
        if (fromNonBuyerShop) {
            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                this,
                "nb_shop_rewards_dismiss",
                "nb_shop_rewards_dismiss"
            )
            // Navigate to MainTabActivity
            val mainTabActivity = Assembler.appAssembler.getMainTabActivity()
            // CLEAR_TOP with SINGLE_TOP reuses an existing main tab instance and clears activities
            // above it instead of stacking a new one.
            mainTabActivity.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            startActivity(mainTabActivity)
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
