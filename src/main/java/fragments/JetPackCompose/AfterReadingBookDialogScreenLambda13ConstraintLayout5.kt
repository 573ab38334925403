/*
 * Lays out the after-reading dialog inside a ConstraintLayout as a composable function object.
 * Each run resets the layout scope, creates two references and two guidelines at the halfway
 * points, and places a circular Lottie animation box and a centred column of title, thumbs-up
 * image and points against them. AfterReadingBookDialogScreenLambda41 and
 * AfterReadingBookDialogScreenLambda43 supply the constraint blocks, remembered per orientation
 * and guidelines. Paddings, sizes and text styles switch on isLargeScreen. After both children are
 * declared, a change in the scope's helper hash reports onHelpersChanged as a side effect.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.core.R

/**
 * ConstraintLayout content of the after-reading dialog: a Lottie animation in a
 * circle on one side, and the title, a thumbs-up image and the points on the other.
 */
class AfterReadingBookDialogScreenLambda13ConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val compositionDelegate: LottieCompositionResult,
    private val title: String,
    private val mDefaultColor: Color,
    private val points: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Writes the shared tracker state first in each run, before the scope is touched.
        contentTracker.value = Unit
        // The helper hash is captured before reset so it can be compared with the hash produced by
        // this run's guidelines at the end.
        val helpersHashCode = scope.helpersHashCode
        // Clears references and helpers from the previous run, so createRefs and the guidelines
        // below start from a fresh scope instead of adding to old ones.
        scope.reset()
        val (clImageContainer, clSecondLayoutContainer) = scope.createRefs()
        // Both guidelines sit at 50 percent, so in a 400 dp wide layout the start guideline lies
        // at 200 dp; the children use them to take one half each.
        val guideFromStart = scope.createGuidelineFromStart(0.5f)
        val guideFromTop = scope.createGuidelineFromTop(0.5f)
        Box(
            modifier = with(scope) {
                // fillMaxHeight with aspect ratio 1 makes a square as tall as allowed; with 15 dp
                // padding on a 300 dp height the white circle is 270 dp across.
                Modifier
                    .fillMaxHeight()
                    .aspectRatio(ratio = 1f)
                    .padding(all = if (isLargeScreen) 30.dp else 15.dp)
                    .clip(shape = CircleShape)
                    .background(color = colorResource(R.color.white_color))
                    .constrainAs(clImageContainer, remember(isPortrait, guideFromTop, guideFromStart) {
                        // Remembered with orientation and both guidelines as keys, so the
                        // constraint block is rebuilt only when one of them changes.
                        AfterReadingBookDialogScreenLambda41(
                            isPortrait,
                            guideFromTop,
                            guideFromStart
                        )
                    })
            },
            contentAlignment = Alignment.Center
        ) {
            // While the composition is still loading its value is null, and the animation then
            // draws nothing.
            LottieAnimation(
                composition = compositionDelegate.value,
                modifier = Modifier.fillMaxSize()
            )
        }

        Column(
            modifier = with(scope) {
                // constrainAs comes before padding, so the padding is applied inside the area the
                // constraints give the column.
                Modifier
                    .constrainAs(clSecondLayoutContainer, remember(isPortrait, guideFromTop, guideFromStart) {
                        AfterReadingBookDialogScreenLambda43(
                            isPortrait,
                            guideFromTop,
                            guideFromStart
                        )
                    })
                    .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                    .fillMaxSize()
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title, color = mDefaultColor, fontWeight = FontWeight.Bold,
                style = if (isLargeScreen) MaterialTheme.typography.h4 else MaterialTheme.typography.h5
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // A 70 dp corner radius is at least half of both the 120 dp and 60 dp sizes, so the
            // background is clipped to a circle either way.
            Image(
                painter = painterResource(R.drawable.like_thumbs_up),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 120.dp else 60.dp)
                    .clip(shape = RoundedCornerShape(70.dp))
                    .background(mDefaultColor)
            )

            Spacer(modifier = Modifier.height(if (isLargeScreen) 32.dp else 16.dp))

            // Small screens use h6 with its font size overridden to 18 sp.
            Text(
                text = points, color = mDefaultColor,
                style = if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6.copy(
                    fontSize = 18.sp
                )
            )
        }
        // SideEffect runs the callback only after this composition is applied, and only when this
        // run changed the helpers.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
