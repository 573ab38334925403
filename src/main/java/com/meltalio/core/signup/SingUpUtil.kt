/*
 * Static helpers for the sign-up flow. They store child and book choices in user preferences, add
 * a book to a child's resources in the Firebase Realtime Database, check whether notifications may
 * be shown, and log out. Helpers without a context parameter use the application context, so they
 * can be called from outside an activity.
 */
package com.meltalio.core.signup

import Assemblers.Assembler
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.SkcApplication
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.meltalio.core.R
import model.AgeBook
import model.ChildDetail
import pref.UserPreference
import utils.CommonUtil

class SingUpUtil {
    companion object {
        fun logoutAndClear(context: Activity){
            CommonUtil.showSnackbar(context, context.getString(R.string.something_went_wrong))
            FirebaseMessaging.getInstance().unsubscribeFromTopic(context.getString(R.string.tester))
            UserPreference.getInstance(context).clearWhenUserLogout()
            UserPreference.getInstance(context).isFirstTimeLaunch(false)
            UserPreference.getInstance(context).booksReadCount = 0
            context.startActivity(Assembler.appAssembler.customFireBaseActivity.apply {
                // First the tester topic is dropped, preferences are cleared, first-launch is set
                // to false and the read count is set to 0. Then NEW_TASK with CLEAR_TASK wipes the
                // current task, so back cannot reach the calling activity or anything behind it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
        }

        /**
         * The name is trimmed, so " Kid 1 " is stored as "Kid 1". With a null key the new detail
         * gets no key and the stored childUniqueKey keeps its old value.
         */
        fun addChildDetailToPref(childName: String, avatarUrl: String, age: String, key: String?){
            val childDetail = ChildDetail()
            childDetail.child_avatar = avatarUrl
            childDetail.child_name = childName.trim()
            childDetail.child_age = age
            if (key != null) {
                childDetail.child_unique_key = key
                UserPreference.getInstance(SkcApplication.applicationContext).childUniqueKey=key
            }
            UserPreference.getInstance(SkcApplication.applicationContext).childDetail = childDetail
        }

        fun addSelectedAgeBookToPref(ageBook: AgeBook){
            UserPreference.getInstance(SkcApplication.applicationContext).selectedAgeBook = ageBook
        }

        fun getSelectedAgeBookFromPref(context: Context): AgeBook? {
            return UserPreference.getInstance(context).selectedAgeBook
        }

        fun getSelectedCategoryBooksFromPref(context: Context): ArrayList<String> {
            val selectedCategoriesBookId =
                UserPreference.getInstance(context).getSelectedCategoriesBookId()
            // A null or empty preference gives an empty list. Otherwise "b1, b2 ,b3" becomes [b1,
            // b2, b3].
            return if (selectedCategoriesBookId.isNullOrEmpty()) {
                arrayListOf()
            } else {
                selectedCategoriesBookId.split(",").map { it.trim() }.toCollection(ArrayList())
            }
        }

        /**
         * Writes bookId as both key and value under users/uid/children/uniqueKey/my-resources.
         * updateChildren merges, so other entries stay and adding the same id twice only rewrites
         * one key. Nothing is written if uid or uniqueKey is null.
         */
        fun addBookToMyResources(bookId: String, uid: String?, uniqueKey: String?) {
            if (uid != null && uniqueKey != null) {
                FirebaseDatabase.getInstance().reference.child("users").child(uid).child("children")
                    .child(uniqueKey)
                    .child("my-resources").updateChildren(hashMapOf<String, Any>(bookId to bookId))
            }
        }

        fun isNotificationsAllowed(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                // Below Android 13 there is no runtime permission, so the user's app-level
                // notification setting decides.
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
        }
    }
}
