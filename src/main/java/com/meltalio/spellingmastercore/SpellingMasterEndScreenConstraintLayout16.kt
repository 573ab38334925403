/*
 * Builds the end-screen content inside a ConstraintLayoutScope. It shows a centered button that
 * forwards clicks to a select handler. When quizPos equals the currently visible index, it also
 * shows a looping animation pinned to the top-end corner. Each pass writes contentTracker, marks
 * compositionSource as Content if it was still Unknown, and resets the scope. After the content, a
 * SideEffect snapshots the scope's constraints into a RawConstraintSet: the first snapshot seeds
 * both start and end, and every later one is offered to the channel.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.cache
import androidx.compose.runtime.getValue
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Lambda

/**
 * When quizPos is not null, it indexes lottieCompositions and must be below that list's size.
 */
class SpellingMasterEndScreenConstraintLayout16(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: Function2<Int, Int, Unit>,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        sourceInformation(p1, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // When the low two bits of p2 equal 2 and the composer is skipping, the whole group is
        // skipped, so no content is emitted and no constraint-set side effect is registered for
        // this pass.
        if ((p2 and 3) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -74958949,
                p2,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
            )
            // Writing this state on every pass lets measure policies that read
            // contentTracker.value measure again after the content changes.
            contentTracker.value = Unit
            if (compositionSource.value == CompositionSource.Unknown) compositionSource.value =
                CompositionSource.Content
            // Clears what the previous pass added to the scope, so createRefs and constrainAs
            // start from an empty state on each recomposition.
            scope.reset()
            p1.startReplaceGroup(-1276089269)
            val constrainedLayoutRefs = scope.createRefs()
            val buttonRef = constrainedLayoutRefs.component1()
            val imageRef = constrainedLayoutRefs.component2()

            p1.startReplaceGroup(-1633490746)
            // Rebuilt when onUserSelect or smartCoins changes.
            val onUserSelectLambda = p1.cache(p1.changed(onUserSelect) or p1.changed(smartCoins)) {
                SpellingMasterEndScreenUserSelect(onUserSelect, smartCoins)
            }
            p1.endReplaceGroup()

            p1.startReplaceGroup(1849434622)
            // The constant false key builds this lambda once. It links all four edges to the
            // parent, which centers the button on both axes.
            val buttonConstraints = p1.cache<ConstrainScope.() -> Unit>(false) {
                {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            }
            p1.endReplaceGroup()

            // Large screens get a 160 by 70 dp button and others a 125 by 48 dp one, both clipped
            // to 8 dp rounded corners.
            val buttonModifier = with(scope) {
                Modifier
                    .constrainAs(buttonRef, buttonConstraints)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp))
            }

            // The click calls the cached lambda, so it uses the onUserSelect and smartCoins values
            // from the last time either of them changed.
            Button(
                onClick = { onUserSelectLambda.invoke() },
                modifier = buttonModifier,
                enabled = true,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = com.meltalio.spellingmasterscore.R.color.SpellingMaster_button_color),
                ),
                content = {
                    EndScreenButtonContent(isLargeScreen)
                },
            )

            p1.startReplaceGroup(-2119328117)
            // Only the animation for the current quiz position is shown
            if (quizPos != null && currentVisibleLottieIndexState.value == quizPos)
            {
                val composition by lottieCompositions[quizPos]
                val lottieAnimationSizeModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                p1.startReplaceGroup(5004770)
                // Rebuilt only when isLargeScreen changes. For example, a large screen gives a 200
                // dp square 30 dp below the parent top, and a small screen gives a 100 dp square
                // 10 dp below it, both aligned to the parent end.
                val lottieConstraints = p1.cache<ConstrainScope.() -> Unit>(p1.changed(isLargeScreen)) {
                    {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top, margin = if (isLargeScreen) 30.dp else 10.dp)
                        width = Dimension.value(if (isLargeScreen) 200.dp else 100.dp)
                        height = Dimension.value(if (isLargeScreen) 200.dp else 100.dp)
                    }
                }
                p1.endReplaceGroup()
                // IterateForever keeps the animation looping for as long as this branch stays in
                // composition.
                LottieAnimation(
                    composition = composition,
                    modifier = with(scope) {
                        lottieAnimationSizeModifier.constrainAs(imageRef, lottieConstraints)
                    },
                    iterations = LottieConstants.IterateForever,
                )

            }
            p1.endReplaceGroup()
            p1.endReplaceGroup()
            sourceInformationMarkerStart(p1, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Seeds start/end on first pass, afterwards hands new constraint sets to the channel
            val constraintSetEffect = p1.cache<() -> Unit>(
                p1.changedInstance(scope)
                        or p1.changedInstance(channel)
            ) {
                {
                    val set =
                        RawConstraintSet(scope.containerObject.clone())
                    // While either start or end is unset, both receive this same set. After that,
                    // trySend offers each new set without suspending, and a failed send is
                    // ignored.
                    if (start.value == null || end.value == null) {
                        start.value = set
                        end.value = start.value
                    } else channel.trySend(set)
                }
            }
            sourceInformationMarkerEnd(p1)
            // SideEffect runs the cached lambda after the composition is applied, so the snapshot
            // includes the constraints added above.
            SideEffect(constraintSetEffect)
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
