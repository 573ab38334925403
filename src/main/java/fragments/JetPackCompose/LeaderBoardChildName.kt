package fragments.JetPackCompose

import android.content.Context
import gardevan.skc.com.backend.body.leaderboard.ValuesItem
import pref.UserPreference

/**
 * A name takes priority, and its first word is shown, so "Sam Lee" becomes "Sam". Without a name,
 * the current child shows as "You" and others show by rank, so rank 7 becomes "Child-7".
 */
fun getChildNameForAnonymous(context: Context, item: ValuesItem): String {
    return when {
        // Named users show their first name
        !item.childName.isNullOrEmpty() -> item.childName?.split(" ")?.firstOrNull()?:""

        // For anonymous users, check if they're the current user
        UserPreference.getInstance(context).childUniqueKey == item.childId -> "You"

        // For other users, show anonymous with rank
        else -> "Child-${item.rank}"
    }
}
