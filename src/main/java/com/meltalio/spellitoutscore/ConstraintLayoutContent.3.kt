/*
 * Composes the children of a constraint layout: a Continue button that reports a user selection,
 * and a looping animation centred in the parent while the visible animation index equals
 * allDonePos. Each call writes contentTracker, which the measure policy reads, and then resets the
 * scope so refs are rebuilt from scratch. Once the composition is applied, a cached callback sends
 * a signal on the channel if both start and end hold values.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
  private val contentTracker: MutableState<Unit>,
  private val compositionSource: Ref<CompositionSource>,
  private val scope: ConstraintLayoutScope,
  private val channel: Channel<Unit>,
  private val start: MutableState<Any?>,
  private val end: MutableState<Any?>,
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
    // Only the first pass moves the source from Unknown to Content; a value already set to
    // anything else is left alone.
    if (compositionSource.value == CompositionSource.Unknown) {
      compositionSource.value = CompositionSource.Content
    }
    // Clears the refs and constraints recorded by the previous composition so createRefs below
    // starts over instead of adding to them.
    scope.reset()
    with(scope) {
      val (closeButton, imgView) = createRefs()

      val userSelect={
        onUserSelect(ConstraintLayoutState.USER_SELECTED, smartCoins)
      }
      // The empty constrainAs block adds no constraints to the button. Size falls back through
      // takeIf: 160 by 70 dp on large screens, otherwise takeIf yields null and the elvis picks
      // 125 by 48 dp.
      Button(
        onClick = userSelect,
        modifier = Modifier
          .constrainAs(closeButton) {
          }
          .width(160.dp.takeIf { isLargeScreen } ?: 125.dp)
          .height(70.dp.takeIf { isLargeScreen } ?: 48.dp)
          .clip(shape = RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.buttonColors(
          backgroundColor = colorResource(id = R.color.SpellItOut_button_color),
        )

      ) {
        Text("Continue", color = Color.Black, fontSize = if (isLargeScreen) 24.sp else 16.sp)
        Icon(imageVector = Icons.Default.Check, contentDescription ="" , tint = Color.Black)
      }
      if (allDonePos!=null){
        // Reading the state here subscribes this composition, so a change of visible index
        // recomposes and can show or hide the animation; e.g. with allDonePos 3 it shows only
        // while the index is 3.
        val _currentIndex=currentVisibleLottieIndexState.value
        if (allDonePos==_currentIndex) {
          // allDonePos must be a valid index into lottieCompositions; value stays null until that
          // composition has loaded.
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
    // Notifies the channel once both states are set
    val onContentComposed: () -> Unit = remember(scope, channel) {
      {
        // trySend does not suspend and its result is ignored, so a signal the channel cannot take
        // is dropped; the lambda is remembered per scope and channel pair.
        if (start.value != null && end.value != null) {
          channel.trySend(Unit)
        }
      }
    }
    // The check runs only after this composition has been applied, not during it.
    SideEffect(onContentComposed)
  }
}
