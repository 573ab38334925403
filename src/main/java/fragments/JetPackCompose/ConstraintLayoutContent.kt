/*
 * Content of a constraint layout, written as a composable lambda. Each composition writes
 * `contentTracker`, sets the composition source to `Content` if it is still `Unknown`, resets the
 * scope, and creates two refs and two guidelines at the halfway points. A circular box with a
 * Lottie animation and a centred column of title, thumbs-up image and points text are then
 * constrained through blocks that are remembered and keyed on orientation and the guidelines.
 * Paddings, sizes and text styles switch on `isLargeScreen`. After composition, a `SideEffect`
 * runs a remembered `ConstraintLayoutSideEffect` built from the scope, `start`, `end` and
 * `channel`.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.core.R
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val compositionDelegate: LottieCompositionResult,
    private val title: String,
    private val defaultColor: Color,
    private val points: String,
) : @Composable () -> Unit {

    //  This is the content of the ConstraintLayout.
    @Composable
    override fun invoke() {
        // `ConstraintLayoutMeasurePolicy` reads this state inside measure, so this write is what
        // links recomposition of the content to re-measurement of the layout.
        contentTracker.value = Unit
        // Only an `Unknown` source is changed to `Content`; any other value already set is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before `createRefs` and the guideline calls below means each composition pass
        // builds its references in a fresh scope.
        scope.reset()

        val (startBoxRef, endColumnRef) = scope.createRefs()

        // Guidelines for responsive layout.
        val startGuideline = scope.createGuidelineFromStart(0.5f)
        // Both guidelines sit at 0.5, splitting width and height in half, and both are passed as
        // keys and arguments to the two constraint blocks.
        val topGuideline = scope.createGuidelineFromTop(0.5f)

        // First Box - Start content
        Box(
            modifier = with(scope) {
                // `aspectRatio(1f)` after `fillMaxHeight` gives a square whose side follows the
                // height. Padding comes before `clip` and `background`, so the white circle is
                // inset by 30dp on large screens or 15dp otherwise.
                Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f) // Ensure Box is a perfect square (circle)
                    .padding(if (isLargeScreen) 30.dp else 15.dp)
                    .clip(CircleShape) // Clip Box to make it circular
                    .background(colorResource(id = R.color.white_color))
                    .constrainAs(
                        ref = startBoxRef,
                        constrainBlock = remember(isPortrait, topGuideline, startGuideline) {
                            // Keyed on `isPortrait` and both guidelines, the block instance is
                            // reused across recompositions and rebuilt only when one of those keys
                            // changes.
                            BoxConstraintBlock(isPortrait, topGuideline, startGuideline)
                        }
                    )
            },
            contentAlignment = Alignment.Center // Center the content inside the Box
        ) {
            // `fillMaxSize` stretches the animation over the whole clipped box, so it is drawn
            // inside the circle.
            LottieAnimation(
                modifier = Modifier.fillMaxSize(), // Ensure the animation fills the Box
                composition = compositionDelegate.value
            )
        }

        // Second Column - End content
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = endColumnRef,
                    constrainBlock = remember(isPortrait, topGuideline, startGuideline) {
                        // Same keys as the box block, so both children get new constraint blocks
                        // together when orientation or the guidelines change.
                        ColumnConstraintBlock(
                            isPortrait,
                            topGuideline,
                            startGuideline
                        )
                    }
                )
            }
                .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Large screens use `h4` and others `h5`, always bold and tinted with `defaultColor`.
            Text(
                text = title,
                color = defaultColor,
                fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) {
                    MaterialTheme.typography.h4
                } else {
                    MaterialTheme.typography.h5
                }
            )
            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))
            // The corner radius of 70dp is more than half of either size, 60dp or 120dp. Compose
            // clamps corners to half the smaller side, so the clip comes out as a circle filled
            // with `defaultColor`.
            Image(
                painter = painterResource(id = R.drawable.like_thumbs_up),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 60.dp)
                    .clip(RoundedCornerShape(70.dp))
                    .background(defaultColor)
            )
            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))
            Text(
                text = points,
                color = defaultColor,
                style = if (isLargeScreen) {
                    MaterialTheme.typography.h5
                } else {
                    // Small screens take `h6` but override its font size to 18sp.
                    MaterialTheme.typography.h6.copy(fontSize = 18.sp)
                }
            )
        }

        // `SideEffect` runs after every successful composition. Its effect object is remembered
        // per scope and channel, so the same instance is invoked each time.
        SideEffect(
            effect = remember(scope, channel) { ConstraintLayoutSideEffect(scope, start, end, channel) }
        )
    }
}
