/*
 * Syncs a signed-in user's Firebase Realtime Database record under users/<uid> with the local
 * UserPreference store, then routes to the next screen. signInFireBaseWithUserId reads the record
 * once. For an existing record it fills in the sign-up date, FCM token and subscription details
 * and, when a child is passed, starts watching that child's read count. A missing record goes to
 * signUpUserInfoToFireBaseWithUserId, which builds the whole node from preferences and adds a
 * child entry from getChildrenNode when one is stored. Every successful path ends in
 * getNextActivity; bookReadCountListener is the one piece of state kept across calls.
 */
package maneger

import Assemblers.Assembler

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.BenefitActivity

import java.util.UUID

import model.ChildDetail

import pref.UserPreference

import utils.DateUtil
import utils.FireBaseLoginUtil

object FirebaseLoginManager {

    /**
     * The live read-count subscription with the reference it is attached to, so
     * updateBookReadCount can detach it before attaching another; null until that method first
     * runs.
     */
    private var bookReadCountListener: Pair<DatabaseReference, ValueEventListener>? = null

    /**
     * Reads users/<uid> once and either reconciles the existing record or creates it; isSignIn
     * only changes which screen a complete child opens. If the read is cancelled nothing further
     * runs, so no screen is opened.
     */
    fun signInFireBaseWithUserId(
        context: Activity,
        uid: String,
        childDetail: ChildDetail?,
        isSignIn: Boolean
     ) {
        val auth = FirebaseAuth.getInstance()
        val database = FirebaseDatabase.getInstance()
        val userReference = database.reference.child("users").child(uid)

        userReference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    // A record without sign_up_date gets today's date as yyyy-MM-dd, written both
                    // to the database and to preferences so the two agree.
                    if (dataSnapshot.hasChild("sign_up_date").not()) {
                        // sign_up_date is missing, set it to today
                        val signUpDateRef =
                            database.reference.child("users").child(uid)
                                .child("sign_up_date")
                        signUpDateRef.setValue(DateUtil.getDateFromatedCureentDate("yyyy-MM-dd"))
                        UserPreference.getInstance(context).signUpDate = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd")
                    }else {
                        // The stored sign_up_date must be a String here, since the cast fails for
                        // any other value type.
                        UserPreference.getInstance(context).signUpDate = dataSnapshot.child ("sign_up_date").value as String
                    }
                    val fcmReference = database.reference.child("users").child(uid)
                        .child("fcm_token")
                    // The two writes are queued in order, so the preference token is the final
                    // value; a null preference token leaves the field removed.
                    fcmReference.setValue(null) // Clear existing token
                    fcmReference.setValue(UserPreference.getInstance(context).fcmToken) // Set new token

                    // User exists
                    FireBaseLoginUtil.updateLastUsedDate(uid)
                    // A passed child becomes the current child in preferences, and its key is used
                    // below to find its node under children.
                    childDetail?.let {
                        UserPreference.getInstance(context).childDetail = it
                        UserPreference.getInstance(context).childUniqueKey = it.child_unique_key

                        // Check if subscription data exists in Firebase
                        if (dataSnapshot.hasChild("subscription")) {
                            // endDate may be absent, in which case null is saved; the grace period
                            // of 3 days and the price "$5.99" are fixed on this path.
                            val subscriptionData = dataSnapshot.child("subscription")
                                .child("endDate").value as String?
                            FireBaseLoginUtil.updateUserPref(context)
                            FireBaseLoginUtil.saveUserInfoToSharePreference(
                                context, subscriptionData, 3,"\$5.99", auth.currentUser
                            )
                        } else {
                            // Handle the case where subscription data is missing
                            FireBaseLoginUtil.saveUserInfoToSharePreference(
                                context, "00/00/0000", 3,"\$5.99", auth.currentUser
                            )
                        }

                        // The live listener is attached only when the child's node already holds
                        // number_of_books_read, so a child without that field keeps its local
                        // count.
                        val numberOfBooksRead =
                            dataSnapshot.child("children").child(it.child_unique_key)
                                .hasChild("number_of_books_read")
                        if (numberOfBooksRead) {
                            updateBookReadCount(context, uid,  it.child_unique_key)
                        }

                        getNextActivity(context, it, isSignIn)

                    } ?: run {
                        // childDetail is null
                        if (UserPreference.getInstance(context).inAppPurchase != null) {
                            // Without a child, a purchase stored locally replaces the whole remote
                            // subscription node, so fields not in the new map are dropped.
                            val inAppPurchase =
                                UserPreference.getInstance(context).inAppPurchase!!
                            // Update subscription data in Firebase if a purchase exists in UserPreference
                            val usersRef2 =
                                database.reference.child("users")
                                    .child(uid).child("subscription")
                            usersRef2.setValue(null)
                            usersRef2.setValue(
                                FireBaseLoginUtil.getUpdateSubscriptionMap(
                                    inAppPurchase
                                )
                            )

                            // Update user preferences
                            FireBaseLoginUtil.updateUserPref(context)
                        }
                        // dataSnapshot is the record as first read, so a subscription written just
                        // above is not seen; a record that had none still saves "00/00/0000"
                        // locally.
                        if (dataSnapshot.hasChild("subscription")) {
                            val subscriptionData = dataSnapshot.child("subscription")
                                .child("endDate").value as String?
                            FireBaseLoginUtil.updateUserPref(context)
                            FireBaseLoginUtil.saveUserInfoToSharePreference(
                                context, subscriptionData, 3,"\$5.99", auth.currentUser
                            )
                        } else {
                            // Handle the case where subscription data is missing
                            FireBaseLoginUtil.saveUserInfoToSharePreference(
                                context, "00/00/0000", 3,"\$5.99", auth.currentUser
                            )
                        }
                        // With a null child, getNextActivity always opens avatar selection.
                        getNextActivity(context, null, isSignIn)
                    }

                } else {
                    // No record exists for this uid, so the account is created from local
                    // preferences.
                    signUpUserInfoToFireBaseWithUserId(context, auth)
                }
                // Remove the listener
                userReference.removeEventListener(this)
            }

            override fun onCancelled(databaseError: DatabaseError) {
             }
        })


    }

    /**
     * Builds the full user node and writes it with setValue, replacing anything at users/<uid>.
     * auth.uid must be non-null, because the non-null assertion throws otherwise. The placeholder
     * subscription is saved first and then overwritten by a stored purchase, if there is one.
     */
    fun signUpUserInfoToFireBaseWithUserId(context: Activity?, auth: FirebaseAuth) {
        val database = FirebaseDatabase.getInstance()
        val usersRef =
            database.reference.child("users").child(auth.uid!!)

        val userMap = HashMap<String, Any?>()
        userMap["sign_in_details"] = FireBaseLoginUtil.getUpdateSignInMap(
            context,
            auth.currentUser
        )

        // The inviter is copied once and then cleared, so a later sign-up does not record it
        // again.
        UserPreference.getInstance(context).invitedBy?.let {
            userMap["invited_by"] = it
            UserPreference.getInstance(context).invitedBy = null
        }
        userMap["fcm_token"] = UserPreference.getInstance(context).fcmToken
        userMap["last_used"] = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd")
        userMap["sign_up_date"] = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd")
        userMap["last_used_timestamp"] = System.currentTimeMillis()
        userMap["fcm_token"] = UserPreference.getInstance(context).fcmToken
        UserPreference.getInstance(context).signUpDate = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd")
        // "00/00/0000" is the placeholder end date used when no purchase is known; the purchase
        // branch below replaces it.
        val subscriptions = "00/00/0000"
        FireBaseLoginUtil.saveUserInfoToSharePreference(
            context,
            subscriptions,3,
            "\$5.99",
            auth.currentUser
        )
        if (UserPreference.getInstance(context).inAppPurchase != null) {
            val inAppPurchase = UserPreference.getInstance(context).inAppPurchase!!
            // Update subscription data in Firebase if a purchase exists in UserPreference
            val usersRef2 =
                database.reference.child("users").child(auth.uid!!).child(
                    "subscription"
                )
            usersRef2.setValue(null)
            usersRef2.setValue(FireBaseLoginUtil.getUpdateSubscriptionMap(inAppPurchase))

            // Update user preferences
            FireBaseLoginUtil.updateUserPref(context)

            // A stored purchase overrides the placeholder with its own end date, grace period and
            // price.
            FireBaseLoginUtil.saveUserInfoToSharePreference(
                context,
                inAppPurchase.endDate,inAppPurchase.gracePeriodInDays,
                inAppPurchase.priceValue,
                auth.currentUser
            )
        }
        // Check if we have child detail in UserPreference
        if (UserPreference.getInstance(context).childDetail != null) {
            // getChildrenNode must run before the write and before navigation, because it assigns
            // the child key that getNextActivity checks.
            userMap["children"] = getChildrenNode(context, usersRef)
            usersRef.setValue(userMap)
            context?.let {
                getNextActivity(it, UserPreference.getInstance(it).childDetail, false)
            }
        } else {
            usersRef.setValue(userMap)
            // No stored child, so avatar selection opens to collect one.
            context?.let { getNextActivity(it, null) }
        }
    }

    /**
     * Builds {pushKey -> child fields} for the stored child. push().key makes a unique key on the
     * client without writing anything. The key is saved as childUniqueKey and set on the child
     * detail object. A null key gives an empty map, so the user node gets no children.
     */
    private fun getChildrenNode(context: Activity?, usersRef: DatabaseReference): Map<String, Any?> {
        val childDetails = UserPreference.getInstance(context).childDetail
        val childIndex = usersRef.child("children").push().key
        UserPreference.getInstance(context).childUniqueKey = childIndex
        UserPreference.getInstance(context).childDetail.child_unique_key = childIndex
        if (childIndex != null) {
            val childNode: MutableMap<String, Any?> = hashMapOf(
                "child_age" to childDetails.child_age,
                "child_avatar" to childDetails.child_avatar,
                "child_name" to childDetails.child_name,
                "intrested_categories" to UserPreference.getInstance(context).selectedCategoriesId,
                "intrested_categories_related_bookIds" to UserPreference.getInstance(context).selectedCategoriesBookId,
                "number_of_books_read" to UserPreference.getInstance(context).booksReadCount
            )
            // my-resources maps the played book id to itself, and only when that id is non-empty.
            UserPreference.getInstance(context).userPlayBookInfo?.let {
                if (!it.book_id.isNullOrEmpty()) {
                    childNode["my-resources"] =
                        listOf(UserPreference.getInstance(context).userPlayBookInfo!!.book_id)
                            .associateWith { bookId -> bookId }
                }
            }

            // Add rewards under the child
            val rewardsMap = mutableMapOf<String, Any>()
              // One reward entry is created whenever play info exists, even if its book_id is
              // empty; its key comes from push() on the user node, or from a random UUID when that
              // key is null.
              UserPreference.getInstance(context).userPlayBookInfo?.let {
                  var rewardKey = usersRef.push().key
                  // If rewardKey is null, create a random UUID
                  if (rewardKey == null) {
                      rewardKey = UUID.randomUUID().toString()
                  }
                  rewardsMap[rewardKey] = mapOf(
                      "book_id" to UserPreference.getInstance(context).userPlayBookInfo!!.book_id,
                      "date" to UserPreference.getInstance(context).userPlayBookInfo!!.date,
                      "points" to UserPreference.getInstance(context).userPlayBookInfo!!.points,
                      "start_date" to UserPreference.getInstance(context).userPlayBookInfo!!.start_date,
                      "type" to UserPreference.getInstance(context).userPlayBookInfo!!.type
                  )

                childNode["rewards"] = rewardsMap
            }
            return mapOf(childIndex to childNode as Map<String, Any?>)
        } else {
            return emptyMap()
        }
    }

    /**
     * A child counts as complete only when avatar, name, age and unique key are all non-empty. A
     * complete child opens the benefit screen, or the main tab when isSignIn is true; any other
     * child opens avatar selection flagged isFromSignUp. The clear-task and new-task flags
     * together with finish() leave the new screen as the only one in the task.
     */
    fun getNextActivity(
        activity: Activity?,
        childDetail: ChildDetail?,
        isSignIn: Boolean = false
    ) {
        if (childDetail != null && !childDetail.child_avatar.isNullOrEmpty()
            && !childDetail.child_name.isNullOrEmpty() && !childDetail.child_age.isNullOrEmpty() && !childDetail.child_unique_key.isNullOrEmpty()
        ) {
            var intent = Intent(activity, BenefitActivity::class.java)
            if (isSignIn){
                 intent = Assembler.appAssembler.getMainTabActivity()
            }
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            activity?.startActivity(intent)
            activity?.finish()
        } else {
            val intent = Assembler.appAssembler.getAvatarSelectionActivity()
            intent.putExtra("isFromSignUp", true)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            activity?.startActivity(intent)
            activity?.finish()
        }


    }

    /**
     * Keeps the local booksReadCount in step with the database for one child until the next call
     * replaces the listener. applicationContext is captured so the long-lived listener does not
     * keep an Activity reachable.
     */
    fun updateBookReadCount(context: Context, uid: String, childUniqueKey: String) {
        val appContext = context.applicationContext
        // Detaching the old listener first ensures at most one child's count is written into
        // preferences.
        bookReadCountListener?.let { (ref, listener) -> ref.removeEventListener(listener) }
        val database = FirebaseDatabase.getInstance()
        val usersRef = database.reference.child("users").child(uid)
          .child("children")
            .child(childUniqueKey).child("number_of_books_read")

        val listener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    val readCount = dataSnapshot.value
                    // Only numeric values are used, and toInt drops any fraction, so 4.0 becomes
                    // 4; a missing or non-numeric value leaves the stored count unchanged.
                    if (readCount is Number) {
                        // Update the book read count in UserPreference
                        UserPreference.getInstance(appContext).booksReadCount = readCount.toInt()
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
             }
        }
        usersRef.addValueEventListener(listener)
        bookReadCountListener = usersRef to listener
    }

    fun checkIfUserExists(uid: String, onResult: (Boolean) -> Unit) {
         val userRef = FirebaseDatabase.getInstance().getReference("users").child(uid)

        // get() performs a single read, and exactly one of the two listeners fires, so onResult is
        // called once per check.
        userRef.get()
            .addOnSuccessListener { snapshot ->
                if (snapshot.exists()) {
                    // User exists in database
                    onResult(true)
                } else {
                    // User does not exist in database
                    onResult(false)
                }
            }
            .addOnFailureListener {
                // A failed check is reported as a missing user
                onResult(false)
            }
    }

}
