/*
 * Composable content for a constraint layout that keeps start and end constraint states. It marks
 * the Unit tracker, settles the composition source, resets the scope and then declares a centred
 * button and a bottom-end Lottie animation. Their anchors depend on orientation and screen size.
 * After each committed composition, the scope's container object is captured as a
 * RawConstraintSet. The first capture seeds both start and end, and later captures are sent into
 * the channel.
 */
package com.meltalio.fillintheblankscore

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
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
import kotlinx.coroutines.channels.Channel

class StartScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: androidx.compose.runtime.MutableState<RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: androidx.compose.runtime.MutableState<Resource?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only the Unknown source is replaced, so a source set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset so that the constraints recorded for the snapshot below come from
        // this pass.
        scope.reset()
        with(scope) {
            val (button, lottie) = createRefs()

            Button(
                onClick = {
                    onStartTap()
                    navController.navigate("fill_in_the_blanks_screen/${selectedCard.value!!.id}")
                },
                modifier =
                    Modifier.height(if (isLargeScreen) 85.dp else 50.dp)
                        .width(if (isLargeScreen) 160.dp else 100.dp)
                        .clip(RoundedCornerShape(4.dp))

                        .constrainAs(button) {
                            // Portrait anchors the button's top at a -60dp margin from the parent
                            // top. Landscape anchors its bottom at -25dp from the parent bottom.
                            if (isPortrait) {
                                top.linkTo(
                                    parent.top,
                                    margin = (-60).dp
                                )
                            } else {
                                bottom.linkTo(parent.bottom, margin = (-25).dp)
                            }
                            // Linking both start and end centres the button horizontally. For
                            // example, a 100dp button in a 360dp parent gets 130dp on each side.
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                colors =
                    ButtonDefaults.buttonColors(
                        backgroundColor =
                            colorResource(id = R.color.FillInTheBlanks_button_color)
                    ),
                content = {
                    Text(
                        modifier = Modifier,
                        text =
                            if (isLargeScreen) {
                                "Click Me"
                            } else {
                                "Click Me"
                            },
                        style =
                            TextStyle(
                                fontSize = if (isLargeScreen) 28.sp else 16.sp,
                                fontWeight = FontWeight(800),
                                color = Color(0xFFF7F7F7)
                            )
                    )
                }
            )
            val composition by
            rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.avatar_click)
            )
            LottieAnimation(
                composition,
                modifier =
                    Modifier.size(if (isLargeScreen) 150.dp else 100.dp).constrainAs(lottie) {
                            // The animation sits at the bottom-end corner. Screens that are not
                            // large use a -20dp end margin, which shifts it 20dp toward the end
                            // edge.
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end, margin = if (isLargeScreen) 0.dp else (-20).dp)
                        },
                iterations = LottieConstants.IterateForever

            )
        }
        // SideEffect runs after every successful composition, so a fresh snapshot is taken each
        // time the content recomposes.
        SideEffect {
            // The container object holds what the constrainAs blocks declared in this pass.
            val currentState = RawConstraintSet(scope.containerObject.clone())

            if (start.value != null && end.value != null) {
                // trySend does not suspend, which lets it run from SideEffect. Whether the state
                // is accepted depends on the channel's capacity.
                channel.trySend(currentState)
            } else {
                // If either state is still null, both are overwritten, and end then refers to the
                // same set as start.
                start.value = currentState
                end.value = start.value
            }
        }
    }
}
