package com.meltalio.guesswhatcore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
import com.meltalio.guesswhatscore.R
import kotlinx.coroutines.channels.Channel

/**
 * 自定义的ConstraintLayout内容Lambda类
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: Function2<*, *, *>,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // When the low two bits of p2 equal 2 and the composer is skipping, nothing below runs and
        // the group is skipped at the end.
        if ((p2 and 3) != 2 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949,
                    p2,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            val contentTracker = contentTracker
            // ConstraintLayoutPolicy reads this state while measuring, so writing it on every
            // content pass makes the layout measure again after recomposition.
            contentTracker.value = Unit
            // Marked as Content only the first time; a source already set is left unchanged.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears the references from the previous pass so createRefs below starts from an
            // empty scope.
            scope.reset()
            // Closed by the second endReplaceGroup after the Lottie block; every start needs a
            // matching end in the same order.
            p1.startReplaceGroup(138591378)

            val createRefs = scope.createRefs()
            val component1 = createRefs.component1()
            val component2 = createRefs.component2()

            p1.startReplaceGroup(-1633490746)
            // The click action is rebuilt when onUserSelect or smartCoins changes.
            val onClick = p1.changed(onUserSelect or p1.changed(smartCoins)
            var userSelectAction = p1.rememberedValue()
            if (onClick || userSelectAction == androidx.compose.runtime.Composer.Companion.Empty) {
                userSelectAction = UserSelectAction(onUserSelect, smartCoins)
                p1.updateRememberedValue(userSelectAction)
            }
            p1.endReplaceGroup()
            val UserSelectAction2 = userSelectAction as () -> Unit

            val buttonModifier = Modifier
            p1.startReplaceGroup(1849434622)
            var buttonConstrainBlock = p1.rememberedValue()
            // No key, so the shared ButtonConstrainBlock is stored once and reused on every pass.
            if (buttonConstrainBlock == androidx.compose.runtime.Composer.Companion.Empty) {
                buttonConstrainBlock = ButtonConstrainBlock
                p1.updateRememberedValue(buttonConstrainBlock)
            }
            p1.endReplaceGroup()
            val buttonConstrainBlock2 = buttonConstrainBlock as ConstrainScope.() -> Unit

            // Large screens get 160x70 dp and others 125x48 dp, both clipped to 8 dp corners.
            Button(
                onClick = UserSelectAction2,
                modifier = with(scope) { buttonModifier.constrainAs(component1, buttonConstrainBlock2) }
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.GuessWhat_button_color)
                ),
                content = rememberComposableLambda(-1121174286, true, ButtonContent(isLargeScreen))
                        as @Composable RowScope.() -> Unit
            )

            p1.startReplaceGroup(-549672759)
            // The animation shows only while quizPos is the visible index. quizPos must be a valid
            // index into lottieCompositions, or the list lookup throws.
            if (quizPos != null) {
                val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
                val currentVisibleLottieIndex2 = currentVisibleLottieIndex

                if (currentVisibleLottieIndex2 == quizPos) {
                    val composition = lottieCompositions[quizPos].value
                    // The animation is 200 dp on large screens and 100 dp otherwise.
                    val sizeModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)

                    p1.startReplaceGroup(5004770)
                    // Keyed on isLargeScreen, so the size constraints are rebuilt when the screen
                    // class flips.
                    val lottieConstraintsChanged = p1.changed(isLargeScreen)
                    var lottieConstraints = p1.rememberedValue()
                    if (lottieConstraintsChanged || lottieConstraints == androidx.compose.runtime.Composer.Companion.Empty) {
                        lottieConstraints = LottieSizeConstraints(isLargeScreen)
                        p1.updateRememberedValue(lottieConstraints)
                    }
                    p1.endReplaceGroup()
                    val LottieSizeConstraints3 = lottieConstraints as ConstrainScope.() -> Unit

                    // Int.MAX_VALUE iterations make the animation loop for as long as it stays
                    // composed.
                    LottieAnimation(
                        composition,
                        with(scope) { sizeModifier.constrainAs(component2, LottieSizeConstraints3) },
                        iterations = Int.MAX_VALUE
                    )
                }
            }
            // Closes the group opened before the quizPos check.
            p1.endReplaceGroup()
            // Closes the outer group opened right after scope.reset.
            p1.endReplaceGroup()

            sourceInformationMarkerStart(p1, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Rebuilt only when the scope or channel instance changes; start and end are captured
            // but not used as keys.
            val changedInstance = p1.changedInstance(scope) or p1.changedInstance(channel)
            var rememberedValue3 = p1.rememberedValue()
            if (changedInstance || rememberedValue3 == Composer.Empty) {
                rememberedValue3 = ConstraintSetUpdate(scope, start, end, channel)
                p1.updateRememberedValue(rememberedValue3)
            }
            val constraintSetUpdate = rememberedValue3 as () -> Unit
            sourceInformationMarkerEnd(p1)

            // Runs after each successful composition, so the constraints are captured once the
            // children have applied constrainAs.
            SideEffect(constraintSetUpdate)

            if (isTraceInProgress()) {
                traceEventEnd()
            }

        } else {
            p1.skipToGroupEnd()
        }
    }
}
