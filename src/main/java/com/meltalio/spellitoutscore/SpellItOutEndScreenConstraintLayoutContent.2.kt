/*
 * Builds the end screen inside a ConstraintLayout scope: a "next" button centred near the bottom
 * and, when the visible index equals readPos, a looping Lottie animation near the top. On each
 * composition the scope is reset, two refs are created and each child is bound to one of them with
 * constrainAs. After composition is applied, a SideEffect clones the scope's container into a
 * RawConstraintSet. That set follows the same start/end/channel rule as
 * SpellItOutEndScreenSnapshotSet. The write to contentTracker pairs with the read of that state in
 * SpellItOutEndScreenMeasurePolicy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellitoutscore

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

/**
 * Every size, margin and text size below depends on isLargeScreen.
 */
internal class SpellItOutEndScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int?, Boolean) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // Marks that the content was composed so the measure policy runs again.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; any other value already stored is left as
        // it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs makes each composition start with no references, so ref1 and
        // ref2 are created fresh instead of being added to the previous pass.
        scope.reset()
        val createRefs = scope.createRefs()
        val ref1 = createRefs.component1()
        val ref2 = createRefs.component2()
        // Keyed on onUserSelect and smartCoins, so a new coin count gives a new lambda; with 12
        // coins a click calls onUserSelect(12, true).
        val onClick: () -> Unit = remember(onUserSelect, smartCoins) {
            {
                onUserSelect.invoke(smartCoins, true)
            }
        }
        // Has no keys, so the same block is kept for the composition's lifetime; it centres the
        // button horizontally and sets it 20 dp above the parent's bottom.
        val buttonConstraints = remember<ConstrainScope.() -> Unit> {
            {
                linkTo(start = parent.start, end = parent.end)
                bottom.linkTo(parent.bottom, margin = 20.dp)
            }
        }
        // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, clipped to 8 dp
        // rounded corners.
        Button(
            onClick = onClick,
            modifier = with(scope) { Modifier.constrainAs(ref1, buttonConstraints) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.SpellItOut_button_color)),
        ) {
            MyText(
                text = stringResource(R.string.next),
                color = colorResource(R.color.CustomButtonTextColor),
                textSize = if (isLargeScreen) 30 else 25,
                textAlign = TextAlign.Center,
                font = AnlantaFontFamily(),
            )
        }
        // A null readPos hides the animation. With readPos 2, it shows only while the visible
        // index is also 2. readPos must be a valid index into lottieCompositions, or the lookup
        // below throws.
        if (readPos != null && currentVisibleLottieIndexDelegate.value == readPos) {
            val composition = lottieCompositions[readPos].value
            val lottieModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
            // Keyed on isLargeScreen so the top margin, 50 dp on large screens and 40 dp
            // otherwise, is rebuilt when that flag changes.
            val lottieConstraints = remember<ConstrainScope.() -> Unit>(isLargeScreen) {
                {
                    linkTo(start = parent.start, end = parent.end)
                    top.linkTo(parent.top, margin = if (isLargeScreen) 50.dp else 40.dp)
                }
            }
            // With Int.MAX_VALUE iterations the animation keeps repeating while it is shown.
            LottieAnimation(
                composition = composition,
                modifier = with(scope) { lottieModifier.constrainAs(ref2, lottieConstraints) },
                iterations = Int.MAX_VALUE,
            )
        }
        // The first snapshot seeds start and end; later snapshots are sent to the channel.
        val snapshotEffect: () -> Unit = remember(scope, channel) {
            {
                // Cloning keeps the snapshot separate from the container that the next composition
                // rewrites.
                val snapConstraintSet = RawConstraintSet(scope.containerObject.clone())
                if (start.value != null && end.value != null) {
                    // trySend does not suspend; if the channel cannot take the set, its failure
                    // result is ignored and the snapshot is dropped.
                    channel.trySend(snapConstraintSet)
                } else {
                    start.value = snapConstraintSet
                    // start and end now refer to the same snapshot object.
                    end.value = start.value
                }
            }
        }
        // SideEffect runs after each composition that is applied, so the snapshot holds the
        // constraints just set by constrainAs.
        SideEffect(snapshotEffect)
    }
}
