package com.meltalio.core

import LanmeNex.OnMatchTheFollowingsCompleteListener
import MathUtil.OnMathsCompleteListener
import GarleRo.OnTriviaFunCompleteListener
import Util.OnCountTheObjectsCompleteListener
import Util.OnDrawYourDoodleCompleteListener
import Util.OnFindTheDifferenceCompleteListener
import Util.OnFindTheObjectCompleteListener
import Util.OnFindTheObjectsCompleteListener
import Util.OnFunWithWordsCompleteListener
import Util.OnGuessWhatCompleteListener
import Util.OnImageSequencingCompleteListener
import Util.OnPuzzleCompleteListener
import Util.OnQuizSCompleteListener
import Util.OnSpellItOutCompleteListener
import Util.OnSpellingMasterCompleteListener
import Util.OnTapAndLearnCompleteListener
import android.content.pm.ActivityInfo
import app.SkcApplication
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.handwritingpractice.PracticeWritingFragment
import fragments.SubscriptionUpGradeDialogFragment
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import gardevan.skc.com.backend.model.InAppPurchase
import util.OnFillInTheBlanksCompleteListener
import util.OnWhatIsThisCompleteListener
import utils.DateUtil

open class AutoPlayBookActivity : BaseActivity(), PracticeWritingFragment.OnActivityCompleteListener,
    OnFillInTheBlanksCompleteListener, OnCountTheObjectsCompleteListener, OnDrawYourDoodleCompleteListener,
    OnQuizSCompleteListener, OnMatchTheFollowingsCompleteListener, OnPuzzleCompleteListener,
    OnImageSequencingCompleteListener, OnSpellingMasterCompleteListener, OnSpellItOutCompleteListener,
    OnTapAndLearnCompleteListener, OnTriviaFunCompleteListener,
    OnWhatIsThisCompleteListener, OnMathsCompleteListener, OnGuessWhatCompleteListener,
    OnFunWithWordsCompleteListener, OnFindTheObjectsCompleteListener, OnFindTheObjectCompleteListener,
    OnFindTheDifferenceCompleteListener {
    private var mBook: Book? = null
    private var mIsDirectActivityPlay = false
    private var mIsFromWebPlayActivity = false
    private var mNumberBookReadForSubscriptionUpgrade: Long = 0
    private var mProductId: String? = null
    private var mSubscribedProductId: String? = null
    private var shouldRunNonBuyerJourney: Boolean = true

    /**
     * Clears the play-mode flags and turns off the non-buyer journey before any screen opens, so
     * each screen starts from this state.
     */
    private fun playActivity() {
        shouldRunNonBuyerJourney = false
        mIsDirectActivityPlay = false
        mIsFromWebPlayActivity = false

        /**
         * Opens the screen that matches the book's activity type.
         */
        if (mBook!!.bookActivities == "MATCHTHEFOLLOWING" ||
            mBook!!.bookActivities == "MATCHTHEFOLLOWING2"
        ) {
            openMatchTheFollowingFragment()
        } else if (mBook!!.bookActivities == "IDENTIFYTHECORRECTWORD"
            || mBook!!.bookActivities == "FINDTHEOBJECTS"
            || mBook!!.bookActivities == "KNOWYOURCOLORS"
        ) {
            openFindTheObjectFragment()
        } else if (mBook!!.bookActivities == "FILLINTHEBLANKS") {
            openFillInTheBlankFragment()
        } else if (mBook!!.bookActivities == "DOODLE") {
            openDrawPadFragment()
        } else if (mBook!!.bookActivities == "WHATISTHIS") {
            openWhatIsThisFragment()
        } else if (mBook!!.bookActivities == "SNOWMAN") {
            openGuessWhatFragment()
        } else if (mBook!!.bookActivities == "COUNTTHEOBJECTS") {
            openCountTheObjectFragment()
        } else if (mBook!!.bookActivities == "SORTING") {
            openFunWithWordsFragment()
        } else if (mBook!!.bookActivities == "SPELLITOUT") {
            openSpellItOutFragment()
        } else if (mBook!!.bookActivities == "FINDTHEOBJECT") {
            openFindTheObjectsFragment()
        } else if (mBook!!.bookActivities == "FINDTHEDIFFERENCE") {
            openFindTheDifferenceFragment()
        } else if (mBook!!.bookActivities == "SPELLINGMASTER") {
            openSpellingMasterFragment()
        } else if (mBook!!.bookActivities == "TRIVIAFUN") {
            openTriviaFragment()
        } else if (mBook!!.bookActivities == "SEQUENCINGIMAGE" ||
            mBook!!.bookActivities == "SEQUENCING"
        ) {
            openSequencingFragment()
        } else if (mBook!!.bookActivities == "PUZZLE") {
            openPuzzleFragment()
        } else if (mBook!!.bookActivities == "TAPANDLEARN") {
            openTapAndLearnFragment()
        } else if (mBook!!.bookActivities == "MEMORYBLOCKSGAME") {
            openMemoryGameActivity()
        } else if (mBook!!.bookActivities == "HANDWRITINGPRACTICE") {
            // Orientation is set before the fragment is opened, so the practice screen comes up in
            // landscape.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            openPracticeFragment()
        } else {
            // Any other code, including a null bookActivities, plays the book itself, tagged
            // "play_activity".
            playBook(mBook, "play_activity")
        }
    }


    private fun addPlayBookPointsToDb(points: String, type: String, startDate: String, isCorrectKeyExist: Boolean, correctAnswer: String) {
        val database = FirebaseDatabase.getInstance()
        val firebaseRef = database.reference
        val rewardsReference = firebaseRef.child("users").child(UserPreference.getInstance(SkcApplication.applicationContext).userUid).child("children").child(UserPreference.getInstance(SkcApplication.applicationContext).childUniqueKey).child("rewards")
        // push() creates a new unique child key, so each award adds a reward entry instead of
        // overwriting an earlier one.
        val key = rewardsReference.push().key
        val childUpdates: MutableMap<String?, Any> = HashMap()
        val postValues: MutableMap<String, Any?> = HashMap()
        postValues["date"] = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd HH:mm:ss")
        postValues["points"] = points
        postValues["type"] = type
        postValues["start_date"] = startDate
        // mBook must be set before points are recorded.
        postValues["book_id"] = mBook!!.book_id
        // When isCorrectKeyExist is false, the "correct" field is left out of the entry rather
        // than stored empty.
        if (isCorrectKeyExist) {
            postValues["correct"] = correctAnswer
        }
        childUpdates[key] = postValues
        // updateChildren writes only the new key under rewards and leaves existing entries in
        // place.
        rewardsReference.updateChildren(childUpdates)

        // This runs as soon as the write is queued, without waiting for the server to confirm it.
        mBook?.book_id?.let { FirebaseAnalyticsManager.maybeMarkTodaysMissionAccomplished(this, it) }
    }

    private fun getSubscriptionUpgradeProductIdFromDB() {
        val database = FirebaseDatabase.getInstance()
        val firebaseRef = database.reference
        val subscriptionRef = firebaseRef.child("subscription_upgrade_product_id")
        // This listener stays attached and fires again whenever the configured product id changes.
        subscriptionRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    mProductId = dataSnapshot.value as String?
                    if (mSubscribedProductId != null && mProductId != null
                        && mSubscribedProductId == mProductId) {
                        getNumberOfReadCountForSubscriptionUpgradeFromDB()
                    }
                }
            }

            // Read errors are ignored, so no upgrade check happens.
            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    private fun getNumberOfReadCountForSubscriptionUpgradeFromDB() {
        val database = FirebaseDatabase.getInstance()
        val firebaseRef = database.reference
        val numberOfReadCountRef = firebaseRef.child("number_of_read_count_for_subscription_upgrade")
        numberOfReadCountRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    // The node must hold a whole number, which Firebase returns as Long; other
                    // types fail this cast.
                    mNumberBookReadForSubscriptionUpgrade = dataSnapshot.value as Long
                    // Offer the upgrade once the child has read exactly the configured number of books
                    if (mNumberBookReadForSubscriptionUpgrade != 0L &&
                        mNumberBookReadForSubscriptionUpgrade == UserPreference.getInstance(this@AutoPlayBookActivity).booksReadCount) {
                        SubscriptionUpGradeDialogFragment.getInstance().show(supportFragmentManager, "SubscriptionUpGradeDialogFragment")
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    private fun getSubscriptionFromDB() {
        val database = FirebaseDatabase.getInstance()
        val firebaseRef = database.reference
        val subscriptionRef = firebaseRef.child("users")
                .child(UserPreference.getInstance(SkcApplication.applicationContext).userUid).child("subscription")
        subscriptionRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    val inAppPurchase = dataSnapshot.getValue(InAppPurchase::class.java)
                    // An existing subscription node must map to InAppPurchase; the upgrade lookup
                    // only starts after productId is known.
                    mSubscribedProductId = inAppPurchase!!.productId
                    getSubscriptionUpgradeProductIdFromDB()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    companion object
}
