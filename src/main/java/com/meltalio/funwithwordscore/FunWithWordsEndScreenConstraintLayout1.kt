/*
 * Composes one pass of an end screen in a constraint layout. It draws a rounded button, sized by
 * isLargeScreen, whose click action comes from onUserSelect and smartCoins. A looping Lottie
 * animation is added only while the shared visible index equals playPos. Each invoke resets the
 * shared scope, then takes refs and constrains both children. After composition applies,
 * FunWithWordsEndScreenConstraintLayout11 snapshots the scope's container and either seeds start
 * and end or sends the snapshot on channel.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.funwithwordsscore.R
import kotlinx.coroutines.channels.Channel

class FunWithWordsEndScreenConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (UserSelect, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit

        // Only moves Unknown to Content; any other value already stored is left alone.
        if (compositionSource.value == CompositionSource.Unknown)
        {
            compositionSource.value = CompositionSource.Content
        }

        // ConstraintLayoutScope needs to be reset before every pass.
        scope.reset()

        // Refs are taken after reset so they belong to this pass; playRef gets constraints only
        // when the animation is drawn.
        val (nextLevelRef, playRef) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val nextLevelClicked = remember(onUserSelect, smartCoins) {
            commonOnUserSelectSmartCoins(onUserSelect, smartCoins)
        }

        // The size is 160 by 70 dp on large screens and 125 by 48 dp otherwise, clipped to 8 dp
        // corners; the remembered function reference keeps the constrain block the same object
        // across recompositions.
        val nextLevelModifier = with(scope) {
            Modifier.constrainAs(
                nextLevelRef,
                constrainBlock = remember { ::ConstraintNoOp })
        }.height(
            if (isLargeScreen) 70.dp else 48.dp
        ).width(
            if (isLargeScreen) 160.dp else 125.dp
        ).clip(
            RoundedCornerShape(
                8.dp
            )
        )

        Button(
            onClick = nextLevelClicked,
            modifier = nextLevelModifier,
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.Fun_With_Words_button_color)),
            content = { EndScreenButtonLabel(isLargeScreen) }
        )

        // Reading the visible index here subscribes this pass to it, so a change recomposes and
        // can show or hide the animation; e.g. playPos 2 with index 2 shows lottieCompositions[2],
        // while index 3 shows nothing.
        if (playPos != null) {
            val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value

            if (currentVisibleLottieIndex == playPos) {
                // playPos must be a valid index into lottieCompositions; value stays null until
                // that composition has loaded.
                val lottieComposition = lottieCompositions[playPos].value

                val lottieSize = if (isLargeScreen) 200.dp else 100.dp
                val sizeModifier = Modifier.size(lottieSize)

                // Keyed on isLargeScreen, so the constrain lambda is only rebuilt when that flag
                // changes.
                val constraints = remember(isLargeScreen) {
                    { constrainScope: ConstrainScope -> ConstrainLargeScreen(constrainScope, isLargeScreen) }
                }

                LottieAnimation(
                    composition = lottieComposition,
                    modifier = with(scope) { sizeModifier.constrainAs(playRef, constraints) },
                    iterations = LottieConstants.IterateForever
                )
            }
        }

        // Hands the updated constraint set to the layout once composition is applied.
        val measurePolicy = remember(scope, channel) {
            // start and end are not keys: the remembered instance keeps the ones it was first
            // built with until scope or channel changes.
            FunWithWordsEndScreenConstraintLayout11(scope, start, end, channel)
        }

        // Runs after every successful composition, so each pass ends with a fresh snapshot.
        SideEffect(measurePolicy)
    }
}
