/*
 * Builds the children of a constraint layout for an end screen: a sized, rounded button pinned
 * near the top of its parent and, only while the visible index equals playPos, a looping Lottie
 * animation. Each composition pass resets the shared ConstraintLayoutScope, creates two references
 * and constrains one child to each. Once the pass is applied, a remembered
 * WhatIsThisEndScreenConstraintSetCapture snapshots the scope into the start and end states on its
 * first run and sends later snapshots to the channel. The top-level values supply the click
 * action, the top constraint and the button text, and the second layout class reuses them through
 * aliases.
 */
package com.example.whatisthiscore

import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

import com.meltalio.whatisthisscore.R

import kotlinx.coroutines.channels.Channel

// Click handler of the first end-screen button
fun WhatIsThisEndScreenClickAction(onUserSelect: (UserMove, Int) -> Unit, smartCoins: Int): () -> Unit = { onUserSelect(UserMove.AUTO, smartCoins) }

/**
 * Places the child's top 8 dp below the parent's top.
 */
val WhatIsThisEndScreenConstrainTop: ConstrainScope.() -> Unit = { top.linkTo(parent.top, 8.0.dp) }

/**
 * Text size is 24 sp when isLargeScreen is true and 16 sp otherwise.
 */
fun WhatIsThisEndScreenButtonContent(isLargeScreen: Boolean): @Composable RowScope.() -> Unit = { Text(stringResource(id = R.string.skip_ad), fontSize = if (isLargeScreen) 24.sp else 16.sp) }

// Second end-screen button
val WhatIsThisEndScreenAltClickAction = ::WhatIsThisEndScreenClickAction

/**
 * Holds the same lambda instance as WhatIsThisEndScreenConstrainTop, so both buttons get the same
 * 8 dp top margin.
 */
val WhatIsThisEndScreenAltConstrainTop = WhatIsThisEndScreenConstrainTop

/**
 * Uses the same 24 sp / 16 sp sizing as the first button, but with a literal label instead of a
 * string resource.
 */
fun WhatIsThisEndScreenAltButtonContent(isWideScreen: Boolean): @Composable RowScope.() -> Unit = { Text("Ad Free", fontSize = if (isWideScreen) 24.sp else 16.sp) }

/**
 * The constructor takes the states, scope and channel shared with the surrounding layout, plus the
 * screen inputs used to build the children on each call.
 */
class WhatIsThisEndScreenConstraintLayout1(
    private val `$contentTracker`: MutableState<Unit>,
    private val `$compositionSource`: Ref<CompositionSource>,
    private val `$scope`: ConstraintLayoutScope,
    private val `$channel`: Channel<RawConstraintSet>,
    private val `$start`: MutableState<RawConstraintSet?>,
    private val `$end`: MutableState<RawConstraintSet?>,
    private val onUserSelect: (UserMove, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        `$contentTracker`.value = Unit
        // The source is set to Content only when it is still Unknown, so a value set earlier is
        // kept.
        if (`$compositionSource`.value == CompositionSource.Unknown) {
            `$compositionSource`.value = CompositionSource.Content
        }
        // Clears what the last pass recorded in the shared scope, so the references created below
        // start over instead of adding to the old ones.
        `$scope`.reset()
        val layoutScope: ConstraintLayoutScope = `$scope`
        val createRefs = layoutScope.createRefs()
        // The first two references from createRefs are used: one for the button and one for the
        // animation.
        val button: ConstrainedLayoutReference = createRefs.component1()
        val luckyCat: ConstrainedLayoutReference = createRefs.component2()
        // Rebuilt when onUserSelect or smartCoins changes.
        val onClick: () -> Unit = remember(onUserSelect, smartCoins) {
            WhatIsThisEndScreenClickAction(onUserSelect, smartCoins)
        }
        // The lambda is remembered without keys because it is a constant.
        val constrainTop: ConstrainScope.() -> Unit = remember { WhatIsThisEndScreenConstrainTop }
        // The button is 160×70 dp on large screens and 125×48 dp otherwise, with corners clipped
        // to 8 dp.
        Button(
            onClick = onClick,
            modifier = with(layoutScope) { Modifier.constrainAs(button, constrainTop) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.WhatIsThis_button_color)),
            content = WhatIsThisEndScreenButtonContent(isLargeScreen)
        )
        // The animation is only shown while its index is the visible one
        if (playPos != null && currentVisibleLottieIndexDelegate.value == playPos) {
            // playPos must be a valid index into lottieCompositions, otherwise this throws; the
            // value may be null while the composition is still loading.
            val composition: LottieComposition? = lottieCompositions[playPos].value
            // The animation is a square of 200 dp on large screens and 100 dp otherwise.
            val heightAndWidthLuckyCat = if (isLargeScreen) 200.dp else 100.dp
            val lottieModifier: Modifier = Modifier.size(heightAndWidthLuckyCat)
            // The constraint is rebuilt only when isLargeScreen changes.
            val lottieConstraint: ConstrainScope.() -> Unit = remember(isLargeScreen) {
                WhatIsThisEndScreenLottieConstraint(isLargeScreen)
            }
            // An iteration count of Int.MAX_VALUE keeps the animation looping.
            LottieAnimation(
                composition = composition,
                modifier = with(layoutScope) { lottieModifier.constrainAs(luckyCat, lottieConstraint) },
                iterations = Int.MAX_VALUE
            )
        }
        // Keyed only on scope and channel; the start and end states are captured when the lambda
        // is first built.
        val onApplied: () -> Unit = remember(`$scope`, `$channel`) {
            WhatIsThisEndScreenConstraintSetCapture(`$scope`, `$start`, `$end`, `$channel`)
        }
        // SideEffect runs after this pass is applied, so the snapshot includes the constraints
        // just declared. On the first run start and end are both null, so both are set to the same
        // set; on later runs the set goes to trySend, and its result is ignored.
        SideEffect(onApplied)
    }
}
