/*
 * Composes the layout's children: a start button and a looping Lottie avatar, each placed by a
 * reference created after the scope is reset. Tapping the button stores a new Card in
 * selectedCard, calls onStartTap and navigates to drawFragment with that card. The helpers hash is
 * taken before the reset and compared at the end, so onHelpersChanged fires only when this
 * composition changed the helpers. The write to contentTracker comes first, and
 * ConstraintLayoutMeasurePolicy reads that same state while measuring.
 */
package com.meltalio.drawyourdoodlecore

import android.os.Bundle
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Suppress("SpellCheckingInspection")
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<Card?>,
) {

    @Suppress("SpellCheckingInspection")
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Captured before reset() so the check at the end can tell whether this composition
        // produced different helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Destructuring takes exactly two refs from the freshly reset scope: one for the button
        // and one for the avatar.
        val (startTapTarget, avatarTarget) = scope.createRefs()

        val buttonColor = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = (com.meltalio.drawpadscore.R.color.DrawYourDoodle_button_color))
        )
        // Large screens get a 160 by 85 dp button, other screens 100 by 50 dp.
        val buttonWidth = if (isLargeScreen) 160.dp else 100.dp
        val buttonHeight = if (isLargeScreen) 85.dp else 50.dp

        val startTapModifier = androidx.compose.ui.Modifier
            .height(buttonHeight)
            .width(buttonWidth)
            .clip(RoundedCornerShape(4.dp))

        val startTapConstrainedModifier = scope.constrainAs(startTapModifier, startTapTarget) {
            // Portrait pins the button 20 dp from the parent's end, landscape 20 dp from its
            // start, and both centre it vertically.
            if (isPortrait) {
                end.linkTo(parent.end, margin = 20.dp)
            } else {
                start.linkTo(parent.start, margin = 20.dp)
            }
            centerVerticallyTo(parent)
        }

        Button(
            onClick = {
                selectedCard.value = Card(
                    " ", R.raw.a, arrayListOf(),
                    com.meltalio.drawpadscore.DrawPadParameters(
                        displayDownloadButton = true,
                        displayEraseButton = true,
                        displayBrushButton = true,
                        displayBrushSizeSlider = true,
                        displayClearButton = true,
                        displayColorCircle = true,
                        displayBackButton = true,
                        backgroundColor = android.graphics.Color.WHITE,
                        colorList = arrayListOf(Color.Yellow, Color.Green, Color.Blue)
                    )
                )
                selectedCard.value?.let { card ->
                    onStartTap()
                    val bundle = Bundle().apply {
                        // The destination must read the card under this same key, and
                        // putParcelable requires Card to be Parcelable.
                        putParcelable("Card", card)
                    }
                    navController.navigate(R.id.drawFragment, bundle)
                }
            },
            modifier = startTapConstrainedModifier,
            colors = buttonColor
        ) {
            ButtonLabel(isLargeScreen)
        }

        val avatarClickModifier = androidx.compose.ui.Modifier.size(if (isLargeScreen) 150.dp else 100.dp)

        // The composition loads asynchronously, so the delegated value is null until loading
        // finishes.
        val avatarLottieComposition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                com.meltalio.drawpadscore.R.raw.avatar_click
            )
        )

        // Keyed on isLargeScreen, so the anchor is rebuilt only when the screen class changes.
        val avatarAnchor = remember(isLargeScreen) {
            AvatarConstraints(isLargeScreen)
        }

        LottieAnimation(
            composition = avatarLottieComposition,
            modifier = with(scope) { avatarClickModifier.constrainAs(avatarTarget, avatarAnchor) },
            iterations = LottieConstants.IterateForever
        )

        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until this composition has been applied, which keeps
            // it out of the composition itself.
            SideEffect(onHelpersChanged)
        }
    }
}
