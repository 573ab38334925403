/*
 * Supplies the composable content of a ConstraintLayout that shows a "Done" button and, when its
 * position is the visible one, a looping Lottie animation. Each invocation writes contentTracker
 * so that a measure policy reading it measures again, resets the layout scope, and then declares
 * the children against fresh references. Sizes switch between two sets depending on isLargeScreen.
 * After the composition commits, a SideEffect hands scope, start, end and channel to
 * ReapplyConstraintsEffect.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.drawpadscore.R
import kotlinx.coroutines.channels.Channel

internal class ConstraintContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val onUserSelect: (Int, Int) -> kotlin.Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> kotlin.Unit {

    @Composable
    override fun invoke() {
        // notify readers that the content was recomposed
        contentTracker.value = Unit
        // The source is only marked as Content while it is still Unknown, so a source that was
        // already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs so that each recomposition declares its references
        // from a clean state instead of piling onto the previous pass.
        scope.reset()
        with(scope) {

            val (button, lottie) = createRefs()

            // remember without keys keeps the same ConstrainDefault instance for the whole life of
            // this composition.
            val constraintDefault = remember { ConstrainDefault }
            // Keyed on onUserSelect and smartCoins: a change to either makes a new callback
            // instance.
            val onClick = remember(onUserSelect, smartCoins) { UserSelectCallback(onUserSelect, smartCoins) }

            // With isLargeScreen the button is 160 by 70 dp, otherwise 125 by 48 dp, and it is
            // clipped to 8 dp rounded corners.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .constrainAs(button, constraintDefault)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.DrawYourDoodle_button_color)
                )
            ) {
                // The text size follows the same switch, 24 sp on large screens and 16 sp
                // otherwise.
                Text(
                    text = "Done",
                    color = Color.White,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily.SansSerif,
                    fontSize = if (isLargeScreen) 24.sp else 16.sp
                )

                Icon(
                    modifier = Modifier.size(if (isLargeScreen) 32.dp else 24.dp),
                    imageVector = Icons.Default.Check,
                    tint = Color.White,
                    contentDescription = ""
                )
            }

            // A null allDonePos shows no animation. Otherwise it must be a valid index into
            // lottieCompositions. For example, with allDonePos 2 the animation appears only while
            // the visible index is also 2.
            allDonePos?.let {
                if (currentVisibleLottieIndexDelegate.value == it) {
                    // The composition result's value can still be null while it is loading.
                    val composition = lottieCompositions[it].value
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(
                                lottie, remember(isLargeScreen) {
                                    // This is remembered with isLargeScreen as its key, so a new
                                    // constraint is built only when the screen flag changes.
                                    LargeScreenConstraint(largeScreen = isLargeScreen)
                                }
                            ),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }
        // The effect is remembered with only scope and channel as keys, so a change of start or
        // end alone reuses the existing instance.
        SideEffect(
            effect = remember(scope, channel) { ReapplyConstraintsEffect(scope, start, end, channel) }
        )
    }

}
