/*
 * Composes the end-screen children inside a ConstraintLayout scope: a centered NEXT button and, on
 * the matching page, a looping "all done" Lottie animation. Each call to invoke first writes
 * contentTracker and moves compositionSource from Unknown to Content. It then resets the scope and
 * creates fresh references before emitting any child. Clicks go out through onUserSelect with
 * DrawWhem.Next and the coin count. After every successful composition the scope and the current
 * start/end markers are sent through the channel, so whatever reads that channel sees the
 * constraints this pass built.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

/**
 * Holds every input the content needs; invoke reads currentVisibleLottieIndexDelegate, start and
 * end on each call, while allDonePos, smartCoins and isLargeScreen are fixed per instance.
 */
class DrawYourDoodleEndScreenConstraintContent(  private val contentTracker: MutableState<Unit>,
                                           private val compositionSource: Ref<CompositionSource>,
                                           private val scope: ConstraintLayoutScope,
                                           private val channel: Channel<Any>,
                                           private val start: MutableState<Any>,
                                           private val end: MutableState<Any>,
                                           private val onUserSelect: (DrawWhem, Int) -> Unit,
                                           private val isLargeScreen:Boolean,
                                           private val allDonePos: Int?,
                                           private val lottieCompositions: List<LottieCompositionResult>,
                                           private val smartCoins:Int,
                                           private val currentVisibleLottieIndexDelegate: MutableState<Int>
                                         ) {


    /**
     * Must be called from a composition; the steps run in a fixed order: state writes, scope
     * reset, ref creation, children, then the post-composition send.
     */
    @Composable
    operator fun invoke() {
        // Written on every composition so anything reading contentTracker, such as a measure pass,
        // can be tied to content changes.
        contentTracker.value = Unit
        // Only Unknown is promoted; any other source already set is left untouched.
        if (compositionSource.value == CompositionSource.Unknown)
            compositionSource.value = CompositionSource.Content
        // Clears the previous pass's references so createRefs starts again from the first one and
        // the same children get the same refs each time.
        scope.reset()
        // Both refs are created on every pass, even when the animation is not shown, so the
        // button's ref stays first.
        val (buttonNextGame, lottieAllDone) = scope.createRefs()
        // Keyed on the callback and smartCoins, so the click lambda keeps its identity across
        // recompositions until either of them changes.
        val onUserSelect = remember(onUserSelect, smartCoins) {
             {
                // Sends the coin count captured when this lambda was remembered, e.g. smartCoins
                // 40 reports (Next, 40).
                onUserSelect(DrawWhem.Next,smartCoins)
            }
        }
        val drawYourDoodleNextButtonModifier = Modifier
        // Remembered without keys, so the constraint block keeps one identity; it centers the
        // button horizontally and vertically in the parent.
        val drawYourDoodleNextButtonConstraints = remember<ConstrainScope.() -> Unit> {
            {
                centerTo(parent)
            }
        }
        // Sized 160×70 dp on large screens and 125×48 dp otherwise, clipped to 8 dp rounded
        // corners; the background color comes from the com.meltalio.drawpadscore resources.
        Button(
            modifier = with(scope) {
                drawYourDoodleNextButtonModifier
                    .constrainAs(buttonNextGame, drawYourDoodleNextButtonConstraints)
            }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            onClick = onUserSelect,
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = com.meltalio.drawpadscore.R.color.DrawYourDoodle_button_color))
        ) {
            // Lays out label, gap and arrow in one line, centered on the vertical axis.
            Row(modifier = Modifier.then(Modifier), verticalAlignment = Alignment.CenterVertically) {
                // Label is 14 sp on large screens and 10 sp otherwise, at weight 900 in white.
                Text(
                    text = "NEXT",
                    style = androidx.compose.ui.text.TextStyle(
                        fontSize = if (isLargeScreen) 14.sp else 10.sp,
                        fontFamily = FontFamily(Font(R.font.abeezee)),
                        fontWeight = FontWeight(weight = 900),
                        color = Color.White
                    ),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.then(Modifier)
                )
                Spacer(
                    modifier =
                    Modifier
                        .then(Modifier)
                        .width(8.dp)
                        .height(8.dp)
                )
                // ContentScale.None draws the arrow without scaling it to the 16 dp or 12 dp box.
                Image(
                    painter = painterResource(id = R.drawable.ic_right_arrow),
                    contentDescription = "Navigate",
                    contentScale = ContentScale.None,
                    modifier = Modifier
                        .then(Modifier)
                        .width(if (isLargeScreen) 16.dp else 12.dp)
                        .height(if (isLargeScreen) 16.dp else 12.dp)
                )
            }
        }

        // The animation appears only when allDonePos is non-null and equals the visible index:
        // with allDonePos 3, index 3 shows it and index 2 shows nothing.
        allDonePos?.let { allDonePosition ->
            val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
            if (currentVisibleLottieIndex == allDonePosition) {
                // Delegating to the composition result yields its current value, which is null
                // until loading finishes; allDonePosition must be a valid index into
                // lottieCompositions.
                val composition by lottieCompositions[allDonePosition]
                // Recreated only when isLargeScreen changes; the 200 dp or 100 dp constraint
                // dimensions match the modifier size below.
                val topLottieSize = remember<ConstrainScope.() -> Unit>(isLargeScreen) {
                    {
                        width = Dimension.value(if (isLargeScreen) 200.dp else 100.dp)
                        height = Dimension.value(if (isLargeScreen) 200.dp else 100.dp)
                    }
                }
                LottieAnimation(
                    composition = composition,
                    iterations = Int.MAX_VALUE,
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(
                                ref = lottieAllDone,
                                constrainBlock = topLottieSize
                            )
                    }
                        .then(Modifier)
                )
            }
        }

        // Hands the current scope and its start/end markers to the layout after each composition
        val notifyLayout = remember(scope, channel) {
            {
                // trySend does not suspend; its result is ignored, so a send that cannot be
                // delivered is dropped.
                channel.trySend(Triple(scope, start.value, end.value))
                // Makes the lambda return Unit instead of the ChannelResult, as SideEffect
                // expects.
                Unit
            }
        }
        // Runs only after the composition is applied, so the sent scope already holds this pass's
        // constraints.
        SideEffect(notifyLayout)
    }

}
