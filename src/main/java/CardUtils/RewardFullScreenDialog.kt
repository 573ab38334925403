/*
 * Shows a full-screen reward detail page and records redeemed rewards in Firebase. The composable
 * parses the optional price and balance, then lets the Use/Redeem button choose between an
 * insufficient-coins dialog and a claim action. addStickerToMyRewards writes one reward entry
 * under the current child's redeems node and then calls its callback.
 */
package CardUtils

import androidx.activity.compose.BackHandler
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import utils.DialogUtil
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

/**
 * A non-numeric or null mPoints gives parsedPoints null, which hides the price line, labels the
 * button "Use" and skips the balance check.
 */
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
    // remember keeps the same preference instance across recompositions instead of fetching it on
    // each one.
    val preference = remember { UserPreference.getInstance(context) }

    // Starts true and is handed to the image loader; nothing else here reads it.
    val loading = remember { mutableStateOf(true) }
    val parsedPoints = mPoints?.toIntOrNull()
    // A null balance counts as 0, so any priced reward is then unaffordable.
    val balanceValue = balance ?: 0

    // Enabled unconditionally, so the system back gesture always goes to onBack while this screen
    // is shown.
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
            // The price reference is only constrained when a price exists; the button anchors to
            // the title with a 48dp gap so its position does not depend on the price line.
            val (back, image, title, price, use, earnMore) = createRefs()
            Text("<", Modifier.constrainAs(back) { top.linkTo(parent.top, 16.dp); start.linkTo(parent.start, 16.dp) }
                .clickable { onBack() }, fontSize = 28.sp, color = Color(mDefaultColor))
            // The factory builds the ImageView once, while update runs on recomposition with the
            // same url and loading state.
            AndroidView(
                factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.FIT_CENTER } },
                modifier = Modifier.size(220.dp).constrainAs(image) { centerHorizontallyTo(parent); top.linkTo(back.bottom, 24.dp) },
                update = RewardImageLoader(context, url, loading)
            )
            Text(mTitle ?: "", Modifier.constrainAs(title) { centerHorizontallyTo(parent); top.linkTo(image.bottom, 16.dp) },
                fontSize = 22.sp, fontWeight = FontWeight.Bold)
            if (parsedPoints != null) {
                Text("$parsedPoints Smart Coins (you have $balanceValue)",
                    Modifier.constrainAs(price) { centerHorizontallyTo(parent); top.linkTo(title.bottom, 8.dp) }, fontSize = 16.sp)
            }
            // A priced reward needs a balance that covers it; otherwise the earn-more dialog shows
            Button(
                onClick = {
                    if (parsedPoints != null && balanceValue < parsedPoints) {
                        DialogUtil.showInsufficientSmartCoinsDialog(context)
                    } else {
                        // The action is built and invoked at once on each click.
                        RewardClaimAction(parsedPoints, context, mTitle, mPoints, url, onUse)()
                    }
                },
                modifier = Modifier.constrainAs(use) { centerHorizontallyTo(parent); top.linkTo(title.bottom, 48.dp) },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(mDefaultColor))
            ) { Text(if (parsedPoints != null) "Redeem" else "Use", color = Color.White) }
            TextButton(
                onClick = EarnMoreAction(onEarnMore),
                modifier = Modifier.constrainAs(earnMore) { centerHorizontallyTo(parent); top.linkTo(use.bottom, 8.dp) }
            ) { Text("Earn More", color = Color(mDefaultColor)) }
        }
    }
}

/** Adds the current reward to "users/<userUid>/children/<childUniqueKey>/redeems" */
fun addStickerToMyRewards(url: String, points: String, onDone: () -> Unit) {
    val db = FirebaseDatabase.getInstance().reference
    // The user uid and child key both come from stored preferences and together form the database
    // path.
    val userUid = UserPreference.getInstance(SkcApplication.applicationContext).userUid
    val childKey = UserPreference.getInstance(SkcApplication.applicationContext).childUniqueKey
    val redeemsRef = db.child("users").child(userUid).child("children")
        .child(childKey).child("redeems")

    // push() creates a unique child key on the client without writing anything, so each redeem
    // gets its own entry.
    val rewardKey = redeemsRef.push().key
    val rewardData = hashMapOf<String, Any>(
        "points" to points,
        "image" to url
    )

    // Passing a map keyed by the new key to updateChildren writes the entry at redeems/<key>
    // without touching sibling entries.
    val updateMap = hashMapOf<String, Any>()
    if (rewardKey != null) {
        updateMap[rewardKey] = rewardData
    }

    // onDone runs only when the write succeeds. With an empty map nothing is written, yet
    // onDone still fires.
    redeemsRef.updateChildren(updateMap)
        .addOnSuccessListener { onDone() }
}
