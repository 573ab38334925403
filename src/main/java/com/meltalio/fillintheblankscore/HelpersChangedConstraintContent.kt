/*
 * Composable content for a constraint layout that marks the shared Unit tracker, clears the
 * ConstraintLayoutScope and then declares a start button and a looping Lottie animation, both
 * constrained to the parent, with sizes chosen by isLargeScreen. The scope's helpersHashCode is
 * read before the reset and compared after the declarations, and only a difference schedules
 * onHelpersChanged. The button calls onStartTap and then navigates to the fill-in-the-blanks route
 * for the selected card.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

class HelpersChangedConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: androidx.compose.runtime.MutableState<Resource?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Written on every invocation, so that each pass touches the same tracker the measure
        // policy reads.
        contentTracker.value = Unit
        // Read before reset so that the check at the end compares this pass with the previous one.
        val previousHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // References are created after the reset, so each pass declares its two children from
            // an emptied scope.
            val (button, lottie) = createRefs()
            // The tap needs a selected card: selectedCard.value!! throws if it is null, after
            // onStartTap has already run, and then the route is never built.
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
                            // Linking all four sides to the parent with zero margins centres the
                            // button. For example, a 100dp-wide button in a 300dp-wide parent gets
                            // 100dp on each side.
                            val endMargin = 0.dp
                            end.linkTo(parent.end, margin = endMargin)
                            val topMargin = 0.dp
                            top.linkTo(parent.top, margin = topMargin)
                            val startMargin = 0.dp
                            start.linkTo(parent.start, margin = startMargin)
                            val bottomMargin = 0.dp
                            bottom.linkTo(parent.bottom, margin = bottomMargin)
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
                                fontSize =
                                    if (isLargeScreen) {
                                        // Large screens get an 85 by 160 dp button with 28 sp
                                        // text. Other screens get 50 by 100 dp with 16 sp.
                                        28.sp
                                    } else {
                                        16.sp
                                    },
                                fontWeight = FontWeight(800),
                                color = Color(0xFFF7F7F7)
                            )
                    )
                }
            )
            // The composition is remembered across recompositions, and the delegated value stays
            // null until the raw resource has loaded.
            val composition by
            rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.avatar_click)
            )
            LottieAnimation(
                composition,
                modifier =
                    Modifier.size(if (isLargeScreen) 150.dp else 100.dp).constrainAs(lottie) {
                            // Zero top and bottom margins centre the animation vertically in the
                            // parent.
                            val topMargin =
                                if (isLargeScreen) {
                                    0.dp
                                } else {
                                    0.dp
                                }
                            top.linkTo(parent.top, margin = topMargin)
                            val bottomMargin =
                                if (isLargeScreen) {
                                    0.dp
                                } else {
                                    0.dp
                                }
                            bottom.linkTo(parent.bottom, margin = bottomMargin)
                            // On screens that are not large, a -20dp start margin pulls the
                            // animation 20dp toward the parent's start edge. Large screens use
                            // 0dp.
                            val startMargin =
                                if (isLargeScreen) {
                                    0.dp
                                } else {
                                    (-20).dp
                                }
                            start.linkTo(parent.start, margin = startMargin)
                        },
                iterations = LottieConstants.IterateForever

            )
        }
        // SideEffect runs only after the composition commits, and it is scheduled only when the
        // helper hash changed, so onHelpersChanged does not fire on every recomposition.
        if (scope.helpersHashCode != previousHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
