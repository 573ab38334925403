/*
 * Supplies the body of a constraint layout that also publishes its constraints, as a function
 * object Compose calls with a Composer and a change mask. A run that is not skipped writes the
 * content tracker and marks the composition source as Content if it was still Unknown. It then
 * resets the scope and emits a Close button with a looping Lottie animation stacked above it.
 * After the content, a remembered ConstraintSetSnapshot runs as a side effect on each applied
 * composition: the first run fills the start and end states, later runs send the current
 * constraint set through the channel.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.sequencingscore.R
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContentWithSideEffect(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardDelegate: MutableState<String?>
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // This parses as (changed and 3) != 2, because infix calls bind tighter than !=; with
        // changed = 2 and a skipping composer the else branch runs.
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            contentTracker.value = Unit
            // Only the Unknown value is overwritten, so a source already set elsewhere stays as it
            // is across passes.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            scope.reset()
            val content: @Composable () -> Unit = {
                with(scope) {
                    // The first reference goes to the button and the second to the animation, by
                    // destructuring order.
                    val (startButtonRef: ConstrainedLayoutReference, lottieAnimationRef: ConstrainedLayoutReference) = createRefs()
                    // A tap calls onStartTap before clearing the selected card; the button
                    // measures 160 by 85 dp on large screens and 100 by 50 dp otherwise.
                    androidx.compose.material.Button(
                        onClick = {
                            onStartTap.invoke()
                            selectedCardDelegate.value = null
                        },
                        modifier = Modifier
                            .height(if (isLargeScreen) 85.dp else 50.dp)
                            .width(if (isLargeScreen) 160.dp else 100.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .constrainAs(startButtonRef) {
                                // Inside constrainAs, start and end are the anchors of the
                                // constrained item, because the lambda's receiver is searched
                                // before the class fields with the same names.
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom, 50.dp)
                            },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.ImageSequencing_button_color)
                        )
                    ) {
                        androidx.compose.material3.Text(
                            "Close",
                            modifier = Modifier.padding(if (isLargeScreen) 20.dp else 5.dp),
                            fontSize = if (isLargeScreen) 26.sp else 14.sp,
                            color = Color.White,
                            fontFamily = FontFamily(Font(R.font.roboto_bold)),
                            textAlign = TextAlign.Center
                        )
                    }
                    //==== LottieAnimation
                    val lottieAnimation by rememberLottieComposition(
                        spec = LottieCompositionSpec.RawRes(R.raw.avatar_click)
                    )
                    LottieAnimation(
                        composition = lottieAnimation,
                        modifier = Modifier
                            .size(if (isLargeScreen) 150.dp else 100.dp)
                            .constrainAs(lottieAnimationRef) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                // Bottom offset is the button margin plus the button height: 50 +
                                // 85 = 135 dp or 50 + 50 = 100 dp, which puts the animation
                                // directly on top of the button.
                                bottom.linkTo(parent.bottom, if (isLargeScreen) 135.dp else 100.dp)
                            },
                        iterations = LottieConstants.IterateForever
                    )
                }
                val snapshot = remember(scope, channel) {
                    // The instance is kept across passes until scope or channel changes; the
                    // SideEffect below runs it after every applied composition, once this pass's
                    // constraints are declared.
                    ConstraintSetSnapshot(
                        scope,
                        start,
                        end,
                        channel
                    )
                }
                androidx.compose.runtime.SideEffect(snapshot)
            }
            // run the composable content with the composer handed to this lambda
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, 0)
            // Closes the trace section opened above, only while tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // On a skipped run the composer keeps the previous group, so no side effect is
            // scheduled and no snapshot is taken.
            composer.skipToGroupEnd()
        }
    }
}
