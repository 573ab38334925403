/*
 * Composes the end screen's ConstraintLayout content: it resets the scope, creates two references,
 * places a button using a remembered anchor and, when playPos equals the currently visible Lottie
 * index, shows a looping Lottie animation. The scope's helper hash is read before the reset and
 * compared after all children are declared, and onHelpersChanged is scheduled through SideEffect
 * only when the hash differs. isLargeScreen sets the sizes: a 160x70 dp button and 200 dp
 * animation, or 125x48 dp and 100 dp.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

/** Runs the lambda source code to determine helper objects for ConstraintLayout. */
class MatchTheFollowingsEndScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<Unit>,
    private val onUserSelect: (SmartCoinsPopUpType, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(compose: Composer?, it: Int) {
        // A contentTracker state is read at the start of measure in
        // MatchTheFollowingsEndScreenConstraintLayout7, and this write on each content pass is the
        // other side of that link.
        contentTracker.value = Unit
        // The hash is captured before reset so it can be compared once the new children have been
        // declared.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val scope = scope
        // The references are destructured in order: the first constrains the button and the second
        // the animation.
        val constraintLayoutBaseScope = scope.createRefs()
        val button: ConstrainedLayoutReference = constraintLayoutBaseScope.component1()
        val lottieAnimation: ConstrainedLayoutReference = constraintLayoutBaseScope.component2()
        run {

            // Rebuilt when onUserSelect or smartCoins changes.
            val paramsUi: () -> Unit = remember(onUserSelect, smartCoins) {
                MatchTheFollowingsEndScreenSelectAction(onUserSelect, smartCoins)
            }

            // With no keys, the anchor block is created once and reused on every later pass.
            val paramsAnchor: (ConstrainScope.() -> Unit) = remember {
                MatchTheFollowingsEndScreenAnchor()
            }

            Button(
                onClick = paramsUi,
                modifier = with(scope) { Modifier.constrainAs(button, paramsAnchor) }
                    .height( if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(shape = RoundedCornerShape(8.dp)),
                content = MatchTheFollowingsEndScreenButtonContent(isLargeScreen),
                colors =  ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.MatchTheFollowing_button_color)
                )
            )
        }
        // Reading currentVisibleLottieIndexDelegate.value here ties the animation to that state,
        // and playPos must be a valid index into lottieCompositions.
        if (playPos != null) {
            val nowPlayingLottiePos = currentVisibleLottieIndexDelegate.value
            if (playPos == nowPlayingLottiePos) {
                run {
                    // this composable will start animation when composable in screen
                    LottieAnimation(composition = lottieCompositions[playPos].value, modifier = with(scope) {
                        // Keyed on isLargeScreen to match the size chosen just before it, and
                        // iterations of Int.MAX_VALUE keep the animation repeating.
                        Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(lottieAnimation, constrainBlock = remember(isLargeScreen) {
                            MatchTheFollowingsEndScreenConstraintBlock(isLargeScreen)
                        })
                    }, iterations = Int.MAX_VALUE
                    )
                }
            }
        }
        // SideEffect runs onHelpersChanged only after this composition is applied, and only when
        // declaring the children changed the helper hash.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
