/*
 * Supplies the body of a constraint layout as a function object that Compose calls with a Composer
 * and a change mask. Each run that is not skipped writes the content tracker, resets the scope,
 * then emits a Close button and a looping Lottie animation. Both are centred horizontally and
 * anchored near the parent's bottom, with sizes picked by isLargeScreen. If the scope's helpers
 * hash differs once the content has run, onHelpersChanged is scheduled as a side effect.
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
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.sequencingscore.R

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardDelegate: MutableState<String?>
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // The body runs unless the low two bits of changed equal 2 and the composer allows
        // skipping; for example changed = 6 gives 6 and 3 = 2, so with skipping on the else branch
        // keeps the previous output.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }

            //trigger re-composition of ConstraintLayout
            contentTracker.value = Unit
            // Read before reset so the value from the previous pass can be compared with the one
            // left after this pass's content declares its references.
            val helpersHash = scope.helpersHashCode
            scope.reset()

            val content: @Composable () -> Unit = {
                with(scope) {
                    // createRefs hands back references in order, so the first is tied to the
                    // button and the second to the animation purely by destructuring position.
                    val (startButtonRef: ConstrainedLayoutReference, lottieAnimationRef: ConstrainedLayoutReference) = createRefs()
                    // A tap calls onStartTap first and then sets the selected card to null; the
                    // button is 160 by 85 dp on large screens and 100 by 50 dp otherwise.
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
                    // Plays the avatar animation without end, sized 150 dp square on large screens
                    // and 100 dp otherwise.
                    LottieAnimation(
                        composition = lottieAnimation,
                        modifier = Modifier
                            .size(if (isLargeScreen) 150.dp else 100.dp)
                            .constrainAs(lottieAnimationRef) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                // The offset equals the button's bottom margin plus its height: 50
                                // + 85 = 135 dp on large screens and 50 + 50 = 100 dp otherwise,
                                // so the animation's bottom edge sits on the button's top edge.
                                bottom.linkTo(parent.bottom, if (isLargeScreen) 135.dp else 100.dp)
                            },
                        iterations = LottieConstants.IterateForever
                    )
                }
                if (helpersHash != scope.helpersHashCode) {
                    // Runs onHelpersChanged after the composition is applied, and only on passes
                    // where the helpers hash changed.
                    androidx.compose.runtime.SideEffect(onHelpersChanged)
                }
            }
            // run the composable content with the composer handed to this lambda
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, 0)
            // Ends the trace section opened above, only while tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // On a skipped run nothing is emitted again and the composer keeps the group from the
            // last pass.
            composer.skipToGroupEnd()
        }
    }
}
