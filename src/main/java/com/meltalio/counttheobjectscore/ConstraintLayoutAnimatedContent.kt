/*
 * Draws the start screen's button and a looping Lottie animation inside a ConstraintLayout scope,
 * then snapshots the resulting constraints after each composition. Each invocation writes the
 * content tracker, clears the scope, creates two references and constrains both composables to the
 * parent. A remembered ConstraintSetSnapshotAction then runs as a SideEffect. On the first pass it
 * seeds the shared start and end states, and on later passes it sends the new snapshot through the
 * channel. The composition source ref changes from Unknown to Content at most once and is left
 * alone afterwards.
 */
package com.meltalio.counttheobjectscore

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.channels.Channel

/**
 * Content for animated compositions in the ConstraintLayout.
 */
@PublishedApi
internal class ConstraintLayoutAnimatedContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardState: MutableState<String?>,
) {
    @Suppress("LongMethod")
    @Composable
    operator fun invoke() {
        // Writing this state marks the content as changed, and ConstraintLayoutMeasurePolicy reads
        // the same state in measure, so every recomposition of this content invalidates
        // measurement.
        contentTracker.value = Unit
        // Only the Unknown value is replaced, so a source already recorded as something else is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset has to come before createRefs so that the refs and constraints are rebuilt
        // from scratch on each pass.
        scope.reset()
        // Destructuring takes the first two references: one for the button and one for the
        // animation.
        val (startButton, animation) = scope.createRefs()
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.CountTheObjects_button_color)
        )
        // The button is 160 by 85 dp on large screens and 100 by 50 dp otherwise, clipped to 4 dp
        // rounded corners.
        Button(
            onClick = remember(onStartTap, navController) {
                // On tap, the caller's callback runs first, then the selected card is cleared, and
                // then the app navigates to the game screen.
                val tap: () -> Unit = {
                    onStartTap()
                    selectedCardState.value = null
                    navController.navigate(Screen.GameScreen.route)
                }
                tap
            },
            modifier = with(scope) {
                Modifier
                    .height(if (isLargeScreen) 85.dp else 50.dp)
                    .width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(shape = RoundedCornerShape(size = 4.dp))
                    .constrainAs(
                        startButton,
                        remember {
                            // The remember has no keys, so this block is built once. It centres
                            // the button horizontally and pins its bottom 10 dp above the parent's
                            // bottom.
                            val block: ConstrainScope.() -> Unit = {
                                centerHorizontallyTo(parent)
                                bottom.linkTo(anchor = parent.bottom, margin = 10.dp)
                            }
                            block
                        }
                    )
            },
            colors = buttonColors,
            content = {
                Text(
                    text = if (isLargeScreen) "START" else "→",
                    color = colorResource(id = R.color.white),
                    fontSize = if (isLargeScreen) 20.sp else 16.sp,
                    fontFamily = FontFamily(
                        Font(resId = R.font.neutrix_mega_wide_condensed)
                    )
                )
            }
        )
        // The composition loads from the raw resource, and the delegated value stays null until
        // loading finishes.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(resId = R.raw.avatar_click)
        )
        LottieAnimation(
            composition = composition,
            modifier = with(scope) {
                Modifier.size(size = if (isLargeScreen) 150.dp else 100.dp).constrainAs(
                    animation,
                    remember(isLargeScreen) {
                        // This block is keyed on isLargeScreen because the top margin depends on
                        // it. Large screens get 10 dp, while other screens get -8 dp, which lifts
                        // the animation 8 dp above the parent's top. Linking both start and end to
                        // the parent with zero margins centres it horizontally.
                        val block: ConstrainScope.() -> Unit = {
                            top.linkTo(
                                anchor = parent.top,
                                margin = if (isLargeScreen) 10.dp else (-8).dp
                            )
                            start.linkTo(anchor = parent.start, margin = 0.dp)
                            end.linkTo(anchor = parent.end, margin = 0.dp)
                        }
                        block
                    }
                )
            },
            iterations = LottieConstants.IterateForever
        )
        // The action is remembered on scope and channel, so the same object is reused across
        // recompositions while it reads the start and end states passed here.
        val action = remember(scope, channel) {
            ConstraintSetSnapshotAction(scope, start, end, channel)
        }
        // SideEffect runs after each successful composition, so the action clones the constraints
        // declared during this pass rather than stale ones.
        SideEffect(action)
    }
}
