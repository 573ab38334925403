package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.findthedifferencescore.R
import kotlinx.coroutines.channels.Channel

/**
 * ConstraintLayout content of the Find the Difference end screen.
 * Renders the select button and, while the play position is the visible Lottie index,
 * a looping Lottie animation; afterwards the constraint set is captured in a side effect.
 * 
 * @param contentTracker Mutable state marked whenever the content is composed
 * @param compositionSource Reference tracking the source of composition
 * @param scope The ConstraintLayoutScope for building constraints
 * @param channel Channel for sending constraint set updates
 * @param start Mutable state holding the start constraint set
 * @param end Mutable state holding the end constraint set
 * @param onUserSelect Callback invoked when user selects an option
 * @param isLargeScreen Whether the larger sizes are used
 * @param playPos Index of the Lottie animation shown next to the button
 * @param lottieCompositions List of Lottie composition results
 * @param smartCoins Smart coins value passed on selection
 * @param currentVisibleLottieIndexDelegate State tracking the currently visible Lottie index
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Any, Any) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Written at the start of every composition of this content, before the scope is reset.
        contentTracker.value = Unit
        // Only an Unknown source becomes Content. A source set earlier is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the refs and constraints of the previous pass, so createRefs below starts again
        // from the same first refs and constraints are not added twice.
        scope.reset()
        with(scope) {
            val (submitButton, lottieRef) = scope.createRefs()

            // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
            val onClickAction = remember(onUserSelect, smartCoins) { PlayUserSelectAction(onUserSelect, smartCoins) }
            // Large screens get a 160 x 70 dp button, others 125 x 48 dp, clipped to 8 dp corners.
            Button(
                modifier = Modifier
                    .constrainAs(submitButton, ButtonConstraintBlock)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                onClick = onClickAction,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.FindTheDifference_button_color)
                )
            ) {
                // A single centered line across the button width. Large screens use the landscape
                // string.
                Text(
                    text = if (isLargeScreen) stringResource(R.string.FindTheDifference_button_select_answer_landscape) else stringResource(R.string.FindTheDifference_button_select_answer),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    modifier = Modifier.fillMaxWidth(),
                    style = BrandFamilyTextStyle.sp_14_normal.copy(
                        fontWeight = FontWeight(580),
                        shadow = Shadow(
                            color = Color.Gray,
                            offset = Offset(3.0f, 3.0f),
                            blurRadius = 5f
                        ),
                        color = colorResource(id = R.color.black_000)
                    )
                )
            }

            // Reading the visible index here makes this content recompose when it changes. The
            // animation shows only while it equals playPos.
            if (playPos != null) {
                val currentIndex = currentVisibleLottieIndexDelegate.value
                if (playPos != null && currentIndex == playPos) {
                    // playPos must be a valid index into lottieCompositions. The value is null
                    // until that result has loaded.
                    val composition =
                        lottieCompositions[playPos].value
                    // 200 dp on large screens, 100 dp otherwise, set before the constraints are
                    // applied.
                    val animatable =
                        Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                    // Loops for as long as this index stays visible. It leaves the composition
                    // when the visible index moves on.
                    LottieAnimation(
                        composition = composition,
                        modifier = animatable.constrainAs(lottieRef, PlayLottieSize(isLargeScreen)),
                        iterations = LottieConstants.IterateForever,
                    )
                }
            }
        }
        // Keyed on scope and channel only. Start and end are captured once per key and are not
        // refreshed by later compositions.
        val onContentChanged = remember(scope, channel) { ConstraintSetCapture(scope, start, end, channel) }
        // Runs after every successful composition, so each snapshot holds the constraints built in
        // this pass.
        SideEffect(onContentChanged)
    }
}
