/*
 * Composable content for a ConstraintLayout that shows a PLAY button and a looping Lottie
 * animation, with the button running onStartTap before navigating to the Game route for the
 * selected card. Each executed pass writes contentTracker, clears the scope and declares two
 * references. It hands no constraint sets on. Instead it compares the scope's helper hash from
 * before and after the content and, only when the two differ, schedules onHelpersChanged to run
 * once the composition is applied.
 */
package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

class ConstraintLayoutStartContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // The body runs unless the low two bits of changed equal 2 and the composer may skip; then
        // the else branch keeps the previous output and schedules no callback.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Written before any content, so every executed pass touches the state read during
            // measuring.
            contentTracker.value = Unit
            // Captured before reset so the check after the content weighs the previous pass's
            // helper hash against this pass's; an unchanged hash schedules nothing.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            scope.run {
                // Must stay paired with the endReplaceGroup call below, or the composer's group
                // stack is left unbalanced.
                composer.startReplaceGroup(-1654920182)
                val (logo, cc) = createRefs()
                val colors1 = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.KnowYourColors_button_color)
                )
                // Large screens get a 160 by 85 dp button with 30 sp text, otherwise 100 by 50 dp
                // with 18 sp; selectedCard is read at click time.
                Button(modifier = Modifier
                    .height(
                        if (isLargeScreen) {
                            85.dp
                        } else {
                            50.dp
                        }
                    )
                    .width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .constrainAs(logo) { },
                    onClick = {
                        onStartTap()
                        navController.navigate("${NavRoutes.Game.route}/${selectedCard.value}")
                    },
                    colors = colors1
                ) {
                    Text(
                        modifier = Modifier.wrapContentSize(),
                        text = "PLAY",
                        color = colorResource(
                            id = R.color.KnowYourColors_card_text_color
                        ),
                        fontSize = if (isLargeScreen) {
                            30.sp
                        } else {
                            18.sp
                        },
                        fontWeight = FontWeight(weight = 900)
                    )
                }

                // The composition stays null until the raw resource loads, and nothing is drawn
                // before then.
                val composition1 by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.avatar_click)
                )
                // The empty constrainAs block registers cc without constraints; Int.MAX_VALUE
                // iterations keep the animation looping.
                LottieAnimation(
                    composition = composition1,
                    modifier = Modifier
                        .size(if (isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(cc) { },
                    iterations = Int.MAX_VALUE
                )
                composer.endReplaceGroup()
                // Notify the layout when the helper set changed during this composition
                if (scope.helpersHashCode != helpersHashCode) {
                    // Deferred until the composition is applied, so a discarded pass never
                    // triggers the callback.
                    SideEffect(onHelpersChanged)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
