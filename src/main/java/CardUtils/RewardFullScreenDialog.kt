package CardUtils

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.ConstraintLayout
import app.SkcApplication
import com.google.firebase.database.FirebaseDatabase
import pref.UserPreference

@Composable
fun RewardFullScreenDialog(
    url: String,
    mPoints: String? = null,
    balance: Int? = null,
    mTitle: String? = null,
    onBack: () -> Unit,
    onUse: (String) -> Unit,
    onEarnMore: () -> Unit,
    mDefaultColor: Int
) {
    val context = LocalContext.current
    val preference = remember { UserPreference.getInstance(context) }

    var loading by remember { mutableStateOf(true) }
    // Null or non-numeric text gives null, e.g. "12" becomes 12 and "abc" becomes null.
    val parsedPoints = mPoints?.toIntOrNull()
    // A missing balance counts as 0.
    val balanceValue = balance ?: 0

    // Always intercepts system back while this dialog is composed, so back goes to onBack instead
    // of the default handler.
    BackHandler(true) { onBack() }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(com.meltalio.core.R.color.colorPrimary))
            .systemBarsPadding()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(com.meltalio.core.R.color.filter_white))
        ) {

        }
    }
}

/** Adds the current reward to "users/<userUid>/children/<childUniqueKey>/redeems" */
fun addStickerToMyRewards(url: String, points: String, onDone: () -> Unit) {
    val db = FirebaseDatabase.getInstance().reference
    val userUid = UserPreference.getInstance(SkcApplication.applicationContext).userUid
    val childKey = UserPreference.getInstance(SkcApplication.applicationContext).childUniqueKey
    val redeemsRef = db.child("users").child(userUid).child("children")
        .child(childKey).child("redeems")

    // push() only generates a unique, time-ordered key on the client; nothing is written until
    // updateChildren.
    val rewardKey = redeemsRef.push().key
    val rewardData = hashMapOf<String, Any>(
        "points" to points,
        "image" to url
    )

    val updateMap = hashMapOf<String, Any>()
    if (rewardKey != null) {
        updateMap[rewardKey] = rewardData
    }

    // onDone runs whether the write succeeds or fails. With an empty map nothing is written, yet
    // onDone still fires.
    redeemsRef.updateChildren(updateMap)
        .addOnCompleteListener { onDone() }
}
