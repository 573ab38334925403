/*
 * Rebuilds the same button and optional Lottie animation inside a ConstraintLayout scope, but this
 * time with constraint blocks on both. A call writes the tracker state, records the scope's
 * helpers hash, resets the scope and recreates two references. It emits the button and, when
 * readPos equals the current visible index, the animation. Only when the helpers hash differs
 * after the rebuild does it schedule onHelpersChanged as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

class FindTheObjectsHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<Unit>,
    private val onUserSelect: (String, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {

        // These are declared outside the with block so that the references made inside it can be
        // assigned to them.
        lateinit var image: ConstrainedLayoutReference;
        lateinit var image2: ConstrainedLayoutReference;

        contentTracker.value = Unit
        // Remember the helpers state before rebuilding the constraints
        val ref = scope.helpersHashCode
        // The reset drops the previous pass's constraints, so any difference in helpersHashCode
        // found later comes from this rebuild.
        scope.reset()
        with(scope) {
            val (image1, image21) = scope.createRefs()
            image = image1
            image2 = image21
            // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
            val onClickButton = remember(onUserSelect, smartCoins) {
                FindTheObjectsButtonClick(
                    onUserSelect,
                    smartCoins
                )
            }
            // The button is placed by FindTheObjectsConstraintBlock and is 160 by 70 dp on large
            // screens, 125 by 48 dp otherwise.
            Button(onClick = onClickButton, modifier = Modifier
                .constrainAs(image) {
                    FindTheObjectsConstraintBlock()

                } .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp).clip(RoundedCornerShape(8.dp)),  colors = ButtonDefaults.buttonColors(
                colorResource(id = R.color.KnowYourColors_button_color)
            ), content = {
                FindTheObjectsButtonContent(isLargeScreen)
            })
            // The animation is drawn only when readPos is set and equals the visible index. For
            // example, readPos 1 with visible index 1 plays composition 1.
            if (readPos != null) {
                val currentVisibleIndex = currentVisibleLottieIndexDelegate.value
                if (readPos == currentVisibleIndex) {
                    // The delegate yields the loaded composition, or null while it is still
                    // loading.
                    val composition by lottieCompositions[readPos]

                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(image2) {

                                FindTheObjectsLottieBlock(isLargeScreen)
                            },
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }
        // If the helpers hash is unchanged, no side effect is scheduled and onHelpersChanged is
        // not called this pass.
        if (scope.helpersHashCode != ref) {
            SideEffect(onHelpersChanged)
        }
    }
}
