/*
 * Composable content for a constraint layout that shows a start button and a looping Lottie
 * animation, each tied to a reference made in the shared scope. Each recomposition writes
 * contentTracker so the measure policy that reads it measures again. It tags the composition
 * source as Content on first use and resets the scope before declaring anything. After
 * composition, a SideEffect hands the scope to CaptureConstraintSet, which shares the start, end
 * and channel objects with this class. The first snapshot seeds both states and later snapshots go
 * to the channel.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<Int>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Signals the measure policy that the content has been recomposed
        contentTracker.value = Unit
        // Only an Unknown source is changed, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // The reset comes before createRefs so each pass declares its references and
            // constraints from scratch rather than adding to the last pass.
            reset()
            val (startButton, lottie) = createRefs()
            val buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.CountTheObjects_button_color)
            )
            // On large screens the button is 160 by 85 dp, otherwise 100 by 50 dp. The constraint
            // block is rebuilt only when isPortrait changes.
            val buttonModifier = Modifier
                .height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp)
                .clip(RoundedCornerShape(4.dp))
                .constrainAs(startButton, remember(isPortrait) {
                    CountTheObjectsStartScreenConstrainPortrait(
                        isPortrait
                    )
                })
            // The tap action is keyed on onStartTap and navController only. A change to
            // selectedCard alone keeps the instance built with the earlier state object.
            Button(
                onClick = remember(onStartTap, navController) {
                    CountTheObjectsStartScreenTapAction(
                        onStartTap,
                        navController,
                        selectedCard
                    )
                },
                modifier = buttonModifier,
                colors = buttonColors,
                content = CountTheObjectsStartScreenButtonContent(isLargeScreen = isLargeScreen),
            )
            // The animation is 150 dp square on large screens and 100 dp otherwise, and loops
            // without end. The composition value is null until the raw resource has loaded.
            LottieAnimation(
                composition = rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.avatar_click)
                ).value,
                modifier = Modifier
                    .size(if (isLargeScreen) 150.dp else 100.dp)
                    .constrainAs(lottie, remember(isLargeScreen) {
                        CountTheObjectsStartScreenConstrainLarge(isLargeScreen)
                    }),
                iterations = LottieConstants.IterateForever,
            )
            // Keyed on scope and channel, so start and end are not keys. A new capture is built
            // only when the scope or channel object changes.
            val capture = remember(scope, channel) {
                CaptureConstraintSet(scope, start, end, channel)
            }
            // SideEffect runs after each successful composition, so the clone holds the
            // constraints declared just above.
            SideEffect(capture)
        }
    }
}
