/*
 * Composable content for a ConstraintLayout that draws a PLAY button and a looping Lottie
 * animation, each bound to its own constraint reference. Pressing the button runs onStartTap and
 * then navigates to the Game route with the selected card appended. Each executed pass writes
 * contentTracker, which ConstraintMeasurePolicy also takes and reads before measuring. After the
 * pass is applied, a SideEffect hands a copy of the scope's constraints to
 * ConstraintLayoutSetConstraints: the first copy seeds both start and end, and later copies go
 * into the channel.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutEndContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(
            composer,
            "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8"
        )
        // The body runs unless the low two bits of changed equal 2 and the composer may skip; in
        // that case the else branch keeps the previous output and registers no new constraint
        // snapshot.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // Written before any content, so every executed pass touches the state that the
            // measure side reads.
            contentTracker.value = Unit

            if (compositionSource.value == CompositionSource.Unknown) {
                // mark this composition as driven by the content
                compositionSource.value = CompositionSource.Content
            }
            // Clears the previous pass's scope data so the references, constraints and later
            // snapshot reflect only this pass.
            scope.reset()
            scope.run {
                // Must stay paired with the endReplaceGroup call below, or the composer's group
                // stack is left unbalanced.
                composer.startReplaceGroup(-1900547583)
                val (logo, cc) = createRefs()
                val colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.KnowYourColors_button_color)
                )
                // Large screens get a 160 by 85 dp button with 30 sp text, otherwise 100 by 50 dp
                // with 18 sp; selectedCard is read at click time, so the route uses the card
                // chosen at that moment.
                Button(modifier = Modifier
                    .height(if (isLargeScreen) 85.dp else 50.dp)
                    .width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .constrainAs(logo) {

                    },
                    onClick = {
                        onStartTap()
                        navController.navigate("${NavRoutes.Game.route}/${selectedCard.value}")
                    },
                    colors = colors
                ) {
                    Text(
                        modifier = Modifier.wrapContentSize(),
                        text = "PLAY",
                        color = colorResource(R.color.KnowYourColors_card_text_color),
                        fontSize = if (isLargeScreen) 30.sp else 18.sp,
                        fontWeight = FontWeight.W900
                    )
                }
                // The composition stays null until the raw resource loads, and nothing is drawn
                // before then.
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.avatar_click)
                )
                // The empty constrainAs block registers cc without adding constraints;
                // Int.MAX_VALUE iterations keep the animation looping.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .size(if(isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(cc) {

                        },
                    iterations = Int.MAX_VALUE
                )


                composer.endReplaceGroup()
                // Hand the constraints of this composition to start/end or the channel
                val syncConstraints = remember(scope, channel) {
                    // Rebuilt only when scope or channel change; start and end are captured from
                    // the first build under those keys.
                    ConstraintLayoutSetConstraints(scope, start, end, channel)
                }
                // Runs only after this composition is applied, so the snapshot never comes from a
                // discarded pass.
                SideEffect(syncConstraints)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
