/*
 * Draws one reward card: a circular image loaded by ComposeGlideUtil into a native ImageView, with
 * one action below it chosen from the item's redemption state and coin balance. Redeemed rewards
 * get a Share button that turns the image URL into a bitmap in a coroutine and shares it with the
 * selected child's name. Rewards the user cannot afford show how many coins are missing.
 * Affordable rewards get a Shop button that passes the item to onRewardClick. The imageLoader
 * state links the Glide completion callback to the overlay drawn above the image.
 */
package fragments.ForYouScreen.ForYouLoadCard

import CardUtils.getBitmapFromUrl
import SelneVio.SelneVio
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.meltalio.core.R
import fragments.ForYouScreen.ForYouSections.RewardButton
import fragments.ForYouScreen.ForYouSections.shareRewardBitmap
import kotlinx.coroutines.launch
import model.ComposeModel.RewardDisplayItem
import pref.UserPreference
import utils.CommonUtil
import utils.compose.ComposeGlideUtil

@Composable
fun RewardSectionLoadCard(
    borderColor: Color,
    item: RewardDisplayItem,
    url: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onRewardClick: (RewardDisplayItem) -> Unit
) {
    val isRedeemed = item.alreadyRedeemed
    // A null or non-numeric points value counts as 0, so a reward whose points are "abc" is
    // affordable at any non-negative balance.
    val pointsInt = item.points?.toIntOrNull() ?: 0
    // For an unredeemed item, canRedeem and showCoinsAway are opposites, and both are false once
    // the item is redeemed, so exactly one branch of the when below matches.
    val canRedeem = !isRedeemed && item.balance >= pointsInt
    val showCoinsAway = !isRedeemed && item.balance < pointsInt
    val context = LocalContext.current

    // Starts true so the overlay shows before the first load finishes; only the Glide callback
    // sets it to false.
    val imageLoader = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // ✅ Image section (Loader + AndroidView)
        Box(
            modifier = Modifier
                .size(100.dp)
                .clip(CircleShape)
                .border(1.dp, borderColor, CircleShape)
                .background(colorResource(R.color.filter_white)),
            contentAlignment = Alignment.Center
        ) {

            // The factory creates the ImageView once, while the update block starts the Glide load
            // and can run again when Compose reapplies it.
            AndroidView(
                factory = {
                    android.widget.ImageView(it).apply {
                        scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
                    }
                },
                modifier = Modifier.matchParentSize(),
                update = { imageView ->

                    ComposeGlideUtil.loadImage(
                        imageView.context,
                        imageView,
                        url.toString(),
                        R.drawable.profile
                    ) {
                        // Writing this state recomposes the Box, which removes the SelneVio
                        // overlay.
                        imageLoader.value = false  // loading finished
                    }

                }
            )

            // Declared after the AndroidView, so inside the Box it is drawn on top of the image.
            if (imageLoader.value) {
                SelneVio()
            }
        }

        Spacer(Modifier.height(8.dp))

        when {
            // ⭐ REDEEMED → Show Share button
            isRedeemed -> {
                RewardButton(
                    text = stringResource(R.string.Share)
                ) {
                    // The coroutine belongs to this composition's scope, so it is cancelled if the
                    // card leaves the screen before the bitmap arrives.
                    scope.launch {
                        val bitmap = getBitmapFromUrl(context, url)
                        if (bitmap != null) {
                            // If no child is stored, childName is passed as null.
                            val selectedChild = UserPreference.getInstance(context).childDetail
                            shareRewardBitmap(
                                context = context,
                                bitmap = bitmap,
                                childName = selectedChild?.child_name
                            )
                        }else{
                            // A failed bitmap fetch shows a toast instead of sharing.
                            CommonUtil.toastShow(context, context.getString(R.string.something_went_wrong))
                        }
                    }
                }
            }

            // ⭐ Not redeemed but not enough coins
            showCoinsAway -> {
                Text(
                    text = (pointsInt - item.balance).toString() + "\n" + "coins away",
                    color = colorResource(R.color.text_default),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }

            // ⭐ Can redeem → Shop button only
            canRedeem -> {
                RewardButton(
                    text = stringResource(R.string.Shop)
                ) {
                    // Only the item is handed to the caller; redemption itself happens outside
                    // this card.
                    onRewardClick(item)
                }
            }
        }
    }
}
