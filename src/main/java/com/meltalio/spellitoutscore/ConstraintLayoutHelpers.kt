/*
 * Composes the same Continue button and conditional animation as the content variant, but tracks
 * helper changes instead of signalling a channel. The scope's helpersHashCode is read before the
 * reset and compared after the children are built; if composing them changed it, onHelpersChanged
 * runs as a side effect once the composition is applied.
 */
package com.meltalio.spellitoutscore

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

class ConstraintLayoutHelpers(
  private val contentTracker: MutableState<Unit>,
  private val scope: ConstraintLayoutScope,
  private val onHelpersChanged: () -> Unit,
  private val onUserSelect: (ConstraintLayoutState, Int) -> Unit,
  private val isLargeScreen: Boolean,
  private val allDonePos: Int?,
  private val lottieCompositions: List<LottieCompositionResult>,
  private val smartCoins: Int,
  private val currentVisibleLottieIndexState: MutableState<Int>
) {

  @Composable
  operator fun invoke() {
    // Marks the content as recomposed so the measure policy runs again
    contentTracker.value = Unit
    // Captured before reset so the value left by the previous composition can be compared with the
    // one the new children produce.
    val helpersHashCode = scope.helpersHashCode
    scope.reset()
    with(scope) {
      val (closeButton, imgView) = createRefs()

      val userSelect={
        onUserSelect(ConstraintLayoutState.USER_SELECTED, smartCoins)
      }
      // Clicking reports USER_SELECTED with smartCoins; the button is 160 by 70 dp on large
      // screens and 125 by 48 dp otherwise.
      Button(
        onClick = userSelect,
        modifier = Modifier
          .constrainAs(
            closeButton){

          }
          .width(160.dp.takeIf { isLargeScreen } ?: 125.dp)
          .height(70.dp.takeIf { isLargeScreen } ?: 48.dp)
          .clip(shape = RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.buttonColors(
          backgroundColor = colorResource(id = R.color.SpellItOut_button_color),
        )

      ) {
        Text(text = "Continue", color = Color.Black, fontSize = if (isLargeScreen) 24.sp else 16.sp)
        Icon(imageVector = Icons.Default.Check, contentDescription ="" , tint = Color.Black)
      }

      // Shown only while allDonePos equals the visible index, which must be in range for
      // lottieCompositions; reading the state makes index changes recompose this block.
      if (allDonePos!=null){
        val _currentIndex=currentVisibleLottieIndexState.value
        if (allDonePos==_currentIndex) {
          val composition = lottieCompositions[allDonePos].value
          LottieAnimation(
            composition = composition,
            modifier = Modifier
              .size(200.dp.takeIf { isLargeScreen } ?: 100.dp)
              .constrainAs(imgView) {
                centerTo(parent)
              },
            iterations = LottieConstants.IterateForever,
          )
        }
      }
    }
    // Equal codes mean no helper changed, so no callback is scheduled for this pass.
    if (scope.helpersHashCode != helpersHashCode) {
      SideEffect(onHelpersChanged)
    }
  }
}
