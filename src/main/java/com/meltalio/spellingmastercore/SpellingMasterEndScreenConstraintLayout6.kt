/*
 * Supplies the content of a constraint layout: a button placed by a constraint block and a looping
 * Lottie animation shown only for the currently visible index. Each pass writes contentTracker,
 * which the measure policy in SpellingMasterEndScreenConstraintLayout7 reads, so recomposing this
 * content also re-measures the layout. The effect built from scope, start, end and channel is
 * handed to SideEffect at the end of every pass.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.spellingmasterscore.R

class SpellingMasterEndScreenConstraintLayout6 (
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<kotlin.Unit>,
    private val start: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val end: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val onUserSelect: kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit>,
    private val isLargeScreen: kotlin.Boolean,
    private val readPos: kotlin.Int?,
    private val lottieCompositions: kotlin.collections.List<com.airbnb.lottie.compose.LottieCompositionResult>,
    private val smartCoins: kotlin.Int,
    private val currentVisibleLottieIndexDelegate: androidx.compose.runtime.MutableState<kotlin.Int>
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit> {
    private val content: @Composable () -> kotlin.Unit = {
        with(scope) {
            // Writing the shared tracker invalidates any measure pass that read it, so the layout
            // re-measures after this content changes.
            contentTracker.value = kotlin.Unit
            // Only an Unknown source is replaced; a source that is already set is left as it is.
            if (compositionSource.value === androidx.constraintlayout.compose.CompositionSource.Unknown) {
                compositionSource.value = androidx.constraintlayout.compose.CompositionSource.Content
            }
            // The scope is reset before createRefs, so each composition starts its refs afresh.
            scope.reset()
            val (buttonRef, lottieAnimationRef) = scope.createRefs()
            // The action is rebuilt when onUserSelect or smartCoins changes.
            val buttonAction = remember(onUserSelect, smartCoins) {
                SpellingMasterEndScreenButtonAction(onUserSelect, smartCoins)
            }

            // Remembered with no keys, so one constraint block is built on first composition and
            // reused afterwards.
            val buttonConstraint = remember {
                SpellingMasterEndScreenButtonConstraint()
            }
            // Size follows isLargeScreen: true gives a 160 by 70 dp button and false gives 125 by
            // 48 dp, both clipped to 8 dp rounded corners.
            Button(
                onClick = buttonAction,
                modifier = Modifier
                    .constrainAs(
                        ref = buttonRef,
                        constrainBlock = buttonConstraint
                    ).width(
                        width = if (isLargeScreen) 160.dp else 125.dp
                    ).height(
                        height = if (isLargeScreen) 70.dp else 48.dp
                    ).clip(
                        shape = RoundedCornerShape(size = 8.dp)
                    ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = R.color.SpellingMaster_button_color
                    )
                ),
                content = SpellingMasterEndScreenButtonContent(isLargeScreen)
            )
            // The animation is composed only when readPos is set and equals the visible index. For
            // example, readPos 2 with index 2 shows it, and index 1 leaves it out. readPos must
            // also be a valid index into lottieCompositions, or the lookup throws.
            if (readPos != null && currentVisibleLottieIndexDelegate.value == readPos) {
                // The delegate reads the result's current composition, which can be null until it
                // loads.
                val composition by lottieCompositions[readPos]
                // Loops without end and is 200 dp on large screens, 100 dp otherwise. Its
                // constraint block is rebuilt only when isLargeScreen changes.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .size(size = if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(
                            ref = lottieAnimationRef,
                            constrainBlock =
                                remember(isLargeScreen) {
                                    SpellingMasterEndScreenLottieConstraint(isLargeScreen)
                                },
                        ),
                    iterations = LottieConstants.IterateForever
                )
            }
            // Rebuilt only when scope or channel changes. The start and end states are captured
            // from the first build for those keys.
            val launchEffect = remember(key1 = scope, key2 = channel) {
                SpellingMasterEndScreenLaunchEffect(scope, start, end ,channel)
            }

            // SideEffect runs the effect after every successful composition of this content, not
            // just once.
            SideEffect(
                effect = launchEffect
            )
        }
    }

    override fun invoke(composer: androidx.compose.runtime.Composer, changed: kotlin.Int): kotlin.Unit {
        // A compiled composable lambda takes the composer and the change flags as plain arguments
        @Suppress("UNCHECKED_CAST")
        val compiledContent = content as (androidx.compose.runtime.Composer, kotlin.Int) -> kotlin.Unit
        compiledContent(composer, changed)
    }
}
