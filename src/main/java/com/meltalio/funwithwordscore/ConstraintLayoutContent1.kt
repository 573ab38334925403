/*
 * Builds a sign-in button and a looping Lottie avatar inside a ConstraintLayoutScope, with sizes
 * and font size chosen by isLargeScreen. It also records each composed layout as a constraint
 * snapshot. Each invocation marks the content as composed, resets the scope and declares both
 * children with their constraints. Once the composition is applied, it clones the scope's
 * container into a RawConstraintSet that is handed on through start, end or channel.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.funwithwordsscore.R

import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent1(
    val contentTracker:  MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope : ConstraintLayoutScope,
    val channel :Channel<RawConstraintSet>,
   val start : MutableState<RawConstraintSet?>,
    val end : MutableState<RawConstraintSet?>,
    val isLargeScreen: Boolean,
    val isPortrait:Boolean,
    val onStartTap : () -> Unit,
    val navController: NavController,
    val selectedCard: MutableState<Any?>
) :@Composable() () -> Unit {
       @Composable
        override fun invoke(){
            // This write happens on every composition, and ConstraintLayoutMeasurePolicy reads the
            // same kind of state in measure, which ties content recomposition to measurement.
            contentTracker.value = Unit
            val compositionSource: Ref<CompositionSource> = compositionSource
            // Only an Unknown source is replaced, so a source already set to something else is
            // kept.
            if (compositionSource.value === CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            val scope = scope
            // Reset clears the previous pass's references and constraints, so createRefs hands out
            // fresh ones and constrainAs records only this pass.
            scope.reset()
            val (button, avatar) =
                scope.createRefs()

            with(scope) {
                val buttonColors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color)
                )

                // The button is 160 by 85 dp on large screens and 100 by 50 dp otherwise, and it
                // is clipped to 4 dp corners before it is constrained.
                Button(
                    onClick = ButtonTapAction(onStartTap, navController, selectedCard),
                    colors = buttonColors,
                    modifier = Modifier
                        .height(
                            if (isLargeScreen) {
                                85.dp
                            } else {
                                50.dp
                            }
                        )
                        .width(
                            if (isLargeScreen) {
                                160.dp
                            } else {
                                100.dp
                            }
                        )
                        .clip(shape = RoundedCornerShape(4.dp))
                        .constrainAs(
                            button,
                            PortraitButtonConstraints(isPortrait)
                        )   ,

                    ) {
                    val context = LocalContext.current

                    // The label comes from resources and is upper-cased with Kotlin's
                    // locale-independent uppercase. A label wider than the button is ellipsized on
                    // one line.
                    Text(
                        text = context
                            .getString(R.string.sign_in)
                            .uppercase(),

                        fontFamily = FontFamily(Font(R.font.baloo_bhai_regular)),
                        textAlign = TextAlign.Center,
                        color = Color.Black,

                        fontSize = if (isLargeScreen) {
                            24.sp
                        } else {
                            13.sp
                        },
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )


                }
                // The composition loads asynchronously, so it is null at first and LottieAnimation
                // draws nothing until it arrives.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(
                    R.raw.avatar_click))

                LottieAnimation(
                    composition,
                    modifier = Modifier
                        .size(
                            if (isLargeScreen) {
                                150.dp
                            } else {
                                100.dp
                            }
                        ) .constrainAs(
                            avatar,
                            AvatarConstraints(isLargeScreen)
                        ),
                    iterations = LottieConstants.IterateForever,
                    )
            }

            // The first snapshot becomes both start and end; later ones are queued for animation.
            androidx.compose.runtime.SideEffect {
                // This runs after each applied composition, so it sees the constraints declared
                // above. The clone is kept apart from the container that the next reset clears.
                val constraintSet = RawConstraintSet(scope.containerObject.clone())
                val startRef = start
                val endRef = end
                // When either slot is still empty, both get the same snapshot, so there is nothing
                // to animate between them.
                if (startRef.value == null || endRef.value == null) {
                    startRef.value = constraintSet
                    endRef.value = startRef.value
                } else {
                    // trySend does not suspend, and its result is not checked, so a snapshot the
                    // channel cannot take at that moment is not queued.
                    channel.trySend(constraintSet)
                }
            }
        }
}
