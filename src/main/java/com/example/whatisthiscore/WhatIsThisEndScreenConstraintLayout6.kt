/*
 * Supplies the body of a ConstraintLayout on the end screen. On each composition it records that
 * content was recomposed, resets the layout scope and creates two references. The first reference
 * places a bottom-centred button that calls onUserSelect with true and smartCoins. The second
 * places a looping Lottie animation just above the button, shown only while the visible index
 * equals readPos. Click and constraint lambdas are remembered against their inputs. A SideEffect
 * then moves the end state into start, stores the scope as the new end and sends it on the
 * channel.
 */
package com.example.whatisthiscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.whatisthisscore.R
import kotlinx.coroutines.channels.Channel

internal class `WhatIsThisEndScreenConstraintLayout6`(
    private val `$contentTracker`: MutableState<Unit>,
    private val `$compositionSource`: Ref<CompositionSource>,
    private val `$scope`: ConstraintLayoutScope,
    private val `$channel`: Channel<Any>,
    private val `$start`: MutableState<Any>,
    private val `$end`: MutableState<Any>,
    private val `$onUserSelect`: (Boolean, Int) -> Unit,
    private val `$isLargeScreen`: Boolean,
    private val `$readPos`: Int?,
    private val `$lottieCompositions`: List<LottieCompositionResult>,
    private val `$smartCoins`: Int,
    private val `$currentVisibleLottieIndexDelegate`: MutableState<Int>
) : Function2<Composer, Int, Unit> {
    /**
     * The low two bits of $changed equal 2 only when the caller reports nothing changed; if the
     * composer is also skipping, the whole body is bypassed via skipToGroupEnd.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(`$composer`: Composer, `$changed`: Int) {
        sourceInformation(
            `$composer`,
            "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8"
        )
        if ((`$changed` and 3) != 2 || !`$composer`.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949,
                    `$changed`,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // Writing this state on every content pass invalidates any measure pass that read it,
            // so the layout is measured again after the content changes.
            `$contentTracker`.value = Unit
            // Only the first pass moves the source from Unknown to Content; later passes leave it
            // as it is.
            if (`$compositionSource`.value == CompositionSource.Unknown) {
                `$compositionSource`.value = CompositionSource.Content
            }
            // Clearing the scope first lets createRefs hand out references in the same order on
            // every pass, so the button and the animation keep their identities.
            `$scope`.reset()
            `$composer`.startReplaceGroup(-813565578)
            // The first reference constrains the button and the second constrains the Lottie
            // animation.
            val reference = `$scope`.createRefs()
            val ref_button_left = reference.component1()
            val ref_lottie_start = reference.component2()
            `$composer`.startReplaceGroup(-1633490746)
            // The click lambda is rebuilt only when $onUserSelect or $smartCoins changes; otherwise the
            // remembered instance from an earlier composition is reused.
            val onUserSelectChanged = `$composer`.changed(`$onUserSelect`) or `$composer`.changed(`$smartCoins`)
            var onClick = `$composer`.rememberedValue()
            if (onUserSelectChanged || onClick === Composer.Empty) {
                onClick = { `$onUserSelect`(true, `$smartCoins`) }
                `$composer`.updateRememberedValue(onClick)
            }
            `$composer`.endReplaceGroup()
            `$composer`.startReplaceGroup(1849434622)
            // No key is checked here because the block captures no changing value, so it is built
            // once and reused; it centres the button horizontally against the parent's bottom
            // edge.
            var buttonConstraints = `$composer`.rememberedValue()
            if (buttonConstraints === Composer.Empty) {
                val block: ConstrainScope.() -> Unit = {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                buttonConstraints = block
                `$composer`.updateRememberedValue(buttonConstraints)
            }
            `$composer`.endReplaceGroup()
            // The large layout gives the button 160 by 70 dp with "home" at 18 sp, and the small
            // layout gives 125 by 48 dp with "quit" at 10 sp.
            Button(
                onClick = onClick as () -> Unit,
                modifier = with(`$scope`) {
                    Modifier.constrainAs(ref_button_left, buttonConstraints as ConstrainScope.() -> Unit)
                }
                    .width(if (`$isLargeScreen`) 160.dp else 125.dp)
                    .height(if (`$isLargeScreen`) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.WhatIsThis_button_color)
                ),
                content = {
                    Text(
                        text = stringResource(
                            id = if (`$isLargeScreen`) R.string.home else R.string.quit
                        ),
                        fontSize = if (`$isLargeScreen`) 18.sp else 10.sp
                    )
                }
            )
            `$composer`.startReplaceGroup(-26200744)
            // When readPos is 2 and the visible index is 2, composition 2 is shown; for any other
            // pair nothing is drawn, and readPos must be a valid index into lottieCompositions.
            if (`$readPos` != null) {
                if (`$currentVisibleLottieIndexDelegate`.value == `$readPos`) {
                    val lottieComposition = `$lottieCompositions`[`$readPos`].value
                    val lottieSize = Modifier.size(if (`$isLargeScreen`) 200.dp else 100.dp)
                    `$composer`.startReplaceGroup(5004770)
                    val isLargeScreenChanged = `$composer`.changed(`$isLargeScreen`)
                    var lottieConstraints = `$composer`.rememberedValue()
                    // The block captures $isLargeScreen for its margin, so it is rebuilt when that
                    // flag changes. A bottom margin of 70 or 48 dp equals the button height, which
                    // puts the animation directly above the button.
                    if (isLargeScreenChanged || lottieConstraints === Composer.Empty) {
                        val block: ConstrainScope.() -> Unit = {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom, margin = if (`$isLargeScreen`) 70.dp else 48.dp)
                        }
                        lottieConstraints = block
                        `$composer`.updateRememberedValue(lottieConstraints)
                    }
                    `$composer`.endReplaceGroup()
                    // With Int.MAX_VALUE iterations the animation keeps looping for as long as it
                    // stays in composition.
                    LottieAnimation(
                        composition = lottieComposition,
                        modifier = with(`$scope`) {
                            lottieSize.constrainAs(ref_lottie_start, lottieConstraints as ConstrainScope.() -> Unit)
                        },
                        iterations = Int.MAX_VALUE
                    )
                }
            }
            `$composer`.endReplaceGroup()
            // Closes the group opened before the references were created, so start and end groups
            // stay balanced.
            `$composer`.endReplaceGroup()
            sourceInformationMarkerStart(`$composer`, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The effect lambda captures the scope and the channel, so a new instance of either
            // forces it to be rebuilt.
            val effectChanged = `$composer`.changedInstance(`$scope`) or `$composer`.changedInstance(`$channel`)
            var effect = `$composer`.rememberedValue()
            if (effectChanged || effect === Composer.Empty) {
                // The order matters: start takes the old end before end is overwritten with this
                // scope. trySend does not suspend, so a channel that cannot accept the scope is
                // not waited on.
                effect = {
                    `$start`.value = `$end`.value
                    `$end`.value = `$scope`
                    `$channel`.trySend(`$scope`)
                }
                `$composer`.updateRememberedValue(effect)
            }
            sourceInformationMarkerEnd(`$composer`)
            // SideEffect runs only after this composition has been applied, so the state shifts
            // and the send never happen for a discarded pass.
            SideEffect(effect as () -> Unit)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
