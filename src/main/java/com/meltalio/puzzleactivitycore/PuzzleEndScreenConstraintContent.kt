/*
 * Builds the end screen's ConstraintLayout content each time it is invoked. It writes the shared
 * content tracker, resets the layout scope, creates two refs and emits the button and,
 * conditionally, a looping Lottie animation bound to those refs. The content tracker it writes is
 * read by PuzzleEndScreenMeasurePolicy, so each recomposition here leads to a new measure pass.
 * After composition, a remembered PuzzleEndScreenLayoutSideEffect is run, built from the scope,
 * the start and end states and the channel.
 */
package com.meltalio.puzzleactivitycore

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.compose.ui.node.Ref

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.puzzlescore.R

import kotlinx.coroutines.channels.Channel

/**
 * ConstraintLayout content of the puzzle end screen: the action button and, while the
 * all-done animation is the visible one, that animation.
 */
class PuzzleEndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val onUserSelect: (Boolean, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing this state invalidates any measure pass that reads it, so content changes are
        // re-measured.
        contentTracker.value = Unit
        // The source is only upgraded from Unknown; a value already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first keeps the refs from piling up across recompositions before new
        // ones are created.
        scope.reset()
        val createRefs = scope.createRefs()
        // The first ref goes to the button and the second to the animation.
        val btnLayoutRef = createRefs.component1()
        val donLayoutRef = createRefs.component2()
        // Rebuilt only when the callback or coin count changes; a click always reports true with
        // the current coin count.
        val user = remember(onUserSelect, smartCoins) {
            {
                onUserSelect(true, smartCoins)
            }
        }
        // The button gets an empty constraint block, remembered so the same instance is passed on
        // every composition.
        val buttonConstraints: ConstrainScope.() -> Unit = remember { {} }
        // Large screens get a 160 by 70 dp button, other screens 125 by 48 dp.
        Button(
            user,
            with(scope) { Modifier.constrainAs(btnLayoutRef, buttonConstraints) }.height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                colorResource(id = R.color.Puzzle_button_color),
            ),
            content = PuzzleEndScreenButtonLabel(isLargeScreen),
        )
        // A null position never shows the animation; for example, with allDonePos 2 it appears
        // only while the visible index is 2 and is dropped when that index becomes 1.
        if (allDonePos != null && currentVisibleLottieIndexDelegate.value == allDonePos) {
            // allDonePos must be a valid index into lottieCompositions; the value stays null until
            // that composition has loaded.
            val value = lottieCompositions[allDonePos].value
            val sizeModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
            // Keyed on isLargeScreen, so a fresh empty block is made when the screen size flag
            // changes.
            val animationConstraints: ConstrainScope.() -> Unit = remember(isLargeScreen) { {} }
            // Integer.MAX_VALUE iterations keeps the animation looping for as long as it is shown.
            LottieAnimation(
                value,
                with(scope) { sizeModifier.constrainAs(donLayoutRef, animationConstraints) },
                iterations = Integer.MAX_VALUE,
            )
        }
        // Rebuilt only when scope or channel change; the start and end states are taken from the
        // first build.
        val layoutSideEffect = remember(scope, channel) {
            PuzzleEndScreenLayoutSideEffect(scope, start, end, channel)
        }
        // SideEffect runs after each composition that is applied.
        SideEffect(layoutSideEffect)
    }
}
