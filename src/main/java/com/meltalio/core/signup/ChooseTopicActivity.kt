/*
 * Lets a user pick topic categories for a child and saves the choice either to preferences or to
 * Firebase Realtime Database. onCreate reads the launch flags and child details, taken from the
 * intent extras when editing or creating a profile and otherwise from the stored child detail,
 * then gives ChooseTopicScreen a save callback. On save, a user coming from sign-up who is not
 * logged in gets the ids stored in preferences and moves on. Otherwise addCategoriesAndBookIdsToDb
 * resolves the user id, subscribes to an age-group topic and branches to the edit, new-profile or
 * logged-in handler. Each handler writes comma-joined id strings under users/<uid>/children/<key>
 * when a child key is available.
 */
package com.meltalio.core.signup

import Assemblers.Assembler
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import app.SkcApplication
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.meltalio.core.R
import com.meltalio.core.signup.view.ChooseTopicScreen
import fragments.FireBaseBookDetailsFragment
import maneger.FirebaseAnalyticsManager
import model.AgeBook
import model.Year
import pref.UserPreference
import utils.CommonUtil

class ChooseTopicActivity : ComponentActivity() {
    /**
     * These flags and the child fields are set only inside the extras block of onCreate, so
     * without extras every flag stays false and every child field stays null.
     */
    private var isNewProfile = false
    private var isFromEditProfile = false
    private var isLoggedIn = false
    private var isFromSignUp = false
    private var childAge: String? = null
    private var childName: String? = null
    private var childAvatarUrl: String? = null
    private var childAgeBook: AgeBook? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        intent?.extras?.let {
            isFromEditProfile = it.getBoolean(getString(R.string.isfromeditprofile), false)
            isNewProfile = it.getBoolean(getString(R.string.isnewprofile), false)
            isFromSignUp = it.getBoolean(getString(R.string.isfromsignup), false)
            // Login state comes from preferences, not from the extras.
            isLoggedIn =  UserPreference.getInstance(this).isLoggedIn()
            // Editing or creating a profile takes the child data from the extras; any other entry
            // reads the child detail already saved in preferences.
            if (isFromEditProfile || isNewProfile) {
                childAge = it.getString("child_age")
                childName = it.getString("child_name")
                kotlin.run {
                    childAvatarUrl = it.getString("child_avatar")
                }
                // API 33 and above use the typed getParcelable overload, and older versions use
                // the untyped one, which is why onCreate suppresses DEPRECATION.
                childAgeBook = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                ) {
                    it.getParcelable("ageBook", AgeBook::class.java)
                } else {
                    it.getParcelable("ageBook")
                }
            } else {
                val childDetail = UserPreference.getInstance(SkcApplication.applicationContext).childDetail
                if (null != childDetail) {
                    childAge = childDetail.child_age
                    childName = childDetail.child_name
                    childAvatarUrl = childDetail.child_avatar
                }
            }
            // A selected age book stored in preferences replaces the one from the extras,
            // whichever branch ran above.
            UserPreference.getInstance(SkcApplication.applicationContext).selectedAgeBook?.let { selectedAgeBook ->
                    childAgeBook = selectedAgeBook
            }
        }

        setContent {
            MaterialTheme {
                ChooseTopicScreen(
                    isFromEditProfile,
                    isNewProfile,
                    childAge ?: "",
                    onSave = { selectedCategories ->
                        if (selectedCategories.isEmpty()) {
                            // An empty selection only shows a snackbar, so nothing is saved and
                            // the screen stays open.
                            val msg = getString(R.string.please_select_atleast_one_category)
                            CommonUtil.showSnackbar(this, msg)
                        }else{
                            // joinToString uses its default ", " separator, so ids ["a","b"] are
                            // stored as "a, b"; the database is not touched on this path.
                            if (isFromSignUp && !isLoggedIn) {
                                UserPreference.getInstance(SkcApplication.applicationContext)
                                    .setSelectedCategoriesId(getSelectedCategoriesId(selectedCategories).joinToString { it })
                                UserPreference.getInstance(SkcApplication.applicationContext)
                                    .setSelectedCategoriesBookId(getSelectedCategoriesBookId(selectedCategories).joinToString { it })
                                nextActivity()
                            } else {
                                addCategoriesAndBookIdsToDb(selectedCategories)
                            }
                        }
                    }
                )
            }
        }

    }

    private fun addCategoriesAndBookIdsToDb(
        selectedCategories: List<Year>
    ) {
        // The user id comes from preferences first and falls back to the FirebaseAuth current
        // user; if neither has one, the user is logged out.
        var currentUserId = UserPreference.getInstance(this@ChooseTopicActivity).userUid
        if (currentUserId == null) {
            val firebaseAuth = FirebaseAuth.getInstance()
            val user = firebaseAuth.currentUser
            if (user != null) currentUserId = user.uid
        }
        if (null != currentUserId) {
            val uid = currentUserId
            val databaseReference = FirebaseDatabase.getInstance().reference
                .child("users")
                .child(uid)
                .child("children")
            val key =
                UserPreference.getInstance(this@ChooseTopicActivity).childUniqueKey
            // Builds a topic name from the age text, e.g. "3 - 5 years" becomes "3 to 5 years",
            // then "3to5years", and the regex drops anything else that is not a letter or digit.
            val ageGroup =
                childAge!!.replace("-", "to").replace(" ", "")
                    .replace("[^a-zA-Z0-9]+".toRegex(), "")
            // The subscription and analytics calls run before the branches, so they still run when
            // a later branch logs the user out.
            FirebaseMessaging.getInstance().subscribeToTopic(ageGroup)
            FirebaseAnalyticsManager.updateJoinAgeGroup(this@ChooseTopicActivity, ageGroup)
            FirebaseAnalyticsManager.updateUserAgeProperty(this@ChooseTopicActivity, ageGroup)
            // Edit and new-profile saves broadcast "login_broadcast" and finish right away; their
            // database writes are not awaited, and nextActivity is not called.
            if (isNewProfile || isFromEditProfile) {
                if (isFromEditProfile) onIsFromEditProfile(uid, selectedCategories)
                else onIsNewProfile(uid, databaseReference, selectedCategories)

                val intent = Intent("login_broadcast")
                sendBroadcast(intent)
                finish()
            }else {
                // Neither editing nor creating: a logged-in user writes under the stored child
                // key, and anyone else is logged out.
                if (isLoggedIn) {
                    onIsLoggedIn(key, selectedCategories, databaseReference)
                }else {
                    SingUpUtil.logoutAndClear(this)
                }
            }
        } else {
            SingUpUtil.logoutAndClear(this)
        }

    }
    private fun onIsLoggedIn(
        key: String?,
        selectedCategories: List<Year>,
        databaseReference: DatabaseReference
    ) {
       // A missing child key logs the user out instead of saving.
       key?.let {
            addInterestedCategoriesAndInterestedCategoriesRelatedBookIdsToDB(
               databaseReference,
               it,
               selectedCategories
           )
           val selectedCategoriesBookId = getSelectedCategoriesBookId(selectedCategories)
           for (s in selectedCategoriesBookId) {
               // Each selected category's book id is also added to the user's resources, one call
               // per selected item.
               FireBaseBookDetailsFragment.addBookToMyResources(
                   this@ChooseTopicActivity, s
               )
           }
           nextActivity()
       } ?: run {
           SingUpUtil.logoutAndClear(this)
       }
    }

    /**
     * Overwrites the child's age, name and avatar under the stored key with the values read in
     * onCreate.
     */
    private fun onIsFromEditProfile(
        uid: String,
        selectedCategories: List<Year>
    ) {
        val key = UserPreference.getInstance(this@ChooseTopicActivity).childUniqueKey
        val databaseReference = FirebaseDatabase.getInstance().reference
            .child("users")
            .child(uid)
            .child("children")
        key?.let {
            databaseReference.child(it).child("child_age").setValue(childAge)
            databaseReference.child(it).child("child_name").setValue(childName)
            databaseReference.child(it).child("child_avatar").setValue(childAvatarUrl)
            addInterestedCategoriesAndInterestedCategoriesRelatedBookIdsToDB(
                databaseReference,
                key,
                selectedCategories
            )
            val selectedCategoriesBookId = getSelectedCategoriesBookId(selectedCategories)
            for (s in selectedCategoriesBookId) {
                FireBaseBookDetailsFragment.addBookToMyResources(
                    this@ChooseTopicActivity, s
                )
            }
        }
        // Runs outside the key check, so preferences are updated even when key is null.
        SingUpUtil.addChildDetailToPref(childName ?: "", childAvatarUrl ?: "", childAge ?: "", key)
    }

    private fun onIsNewProfile(
        uid: String,
        databaseReference: DatabaseReference,
        selectedCategories: List<Year>
    ) {
        // push() creates a new unique child key on the client.
        val key = databaseReference.push().key
        val userChildMap = HashMap<String, Any>()
        val map = HashMap<String, String>()
        // toString() on a null String? yields the text "null", while the preference call below
        // uses ?: "" instead.
        map["child_name"] = childName.toString()
        map["child_avatar"] = childAvatarUrl.toString()
        map["child_age"] = childAge.toString()
        key?.let {
            userChildMap[it] = map
            // updateChildren adds only this child's entry and leaves the other children under the
            // node unchanged.
            databaseReference.updateChildren(userChildMap)
            SingUpUtil.addChildDetailToPref(
                childName ?: "", childAvatarUrl ?: "", childAge ?: "",
                key
            )
        }
        // Runs outside the key checks, so a null key is passed on when push() gave no key.
        childAgeBook?.books?.let{ books ->
            books.forEach { bookId ->
                SingUpUtil.addBookToMyResources(bookId, uid, key)
            }
        }
        key?.let {
            addInterestedCategoriesAndInterestedCategoriesRelatedBookIdsToDB(
               databaseReference, it, selectedCategories
            )
            val selectedCategoriesBookId = getSelectedCategoriesBookId(selectedCategories)
            for (s in selectedCategoriesBookId) {
                FireBaseBookDetailsFragment.addBookToMyResources(
                    this@ChooseTopicActivity, s
                )
            }
        }

        // Reset the books read count
        UserPreference.getInstance(SkcApplication.applicationContext).booksReadCount = 0
    }

    /**
     * Records the analytics event, opens the book chooser and finishes, so this screen is not left
     * on the back stack.
     */
    fun nextActivity() {
        FirebaseAnalyticsManager.updateCategoriesSelected(this)
        startActivity(Assembler.appAssembler.chooseBookActivity)
        finish()
    }

    /**
     * Keeps the selection order and one entry per item, duplicates included; an empty list gives
     * an empty result.
     */
    private fun getSelectedCategoriesBookId(selectedCategories: List<Year>): ArrayList<String> {
        val selectedCategoriesBookId = ArrayList<String>()
        selectedCategories.forEach { item ->
            selectedCategoriesBookId.add(item.book_id)
        }
        return selectedCategoriesBookId
    }

    fun getSelectedCategoriesId(selectedCategories: List<Year>): ArrayList<String> {
        val selectedCategoriesId = ArrayList<String>()
        selectedCategories.forEach { item ->
            selectedCategoriesId.add(item.category_id)
        }
        return selectedCategoriesId
    }

    /**
     * Both values are stored as single ", "-joined strings rather than lists, replacing whatever
     * was stored under this child key.
     */
    private fun addInterestedCategoriesAndInterestedCategoriesRelatedBookIdsToDB(
        databaseReference: DatabaseReference,
        key: String,
        selectedCategories: List<Year>
    ) {
        val selectedCategoriesIdString = getSelectedCategoriesId(selectedCategories).joinToString { it }
        val selectedCategoriesBookIdString =
            getSelectedCategoriesBookId(selectedCategories).joinToString { it }

        databaseReference.child(key).child("intrested_categories")
            .setValue(selectedCategoriesIdString)

        databaseReference.child(key).child("intrested_categories_related_bookIds")
            .setValue(selectedCategoriesBookIdString)

    }

}
