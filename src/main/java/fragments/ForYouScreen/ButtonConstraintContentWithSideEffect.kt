/*
 * Composes the same full-size button as the helpers variant and also reports where the content
 * came from and hands constraints back through a side effect. Each pass writes the content
 * tracker, marks the composition source as Content when it is still Unknown, then resets the scope
 * and takes fresh references. After composition is applied, the remembered side-effect action
 * receives the scope, the start and end states and the channel.
 */
package fragments.ForYouScreen

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.channels.Channel

class ButtonConstraintContentWithSideEffect(
  private val `$contentTracker`: MutableState<Unit>,
  private val `$compositionSource`: Ref<CompositionSource>,
  private val `$scope`: ConstraintLayoutScope,
  private val `$channel`: Channel<Any>,
  private val `$start`: MutableState<Any>,
  private val `$end`: MutableState<Any>,
  private val `$navController`: NavHostController,
  private val `$context`: Context,
  private val `$defaultColor`: Color,
  private val `$selectedItemDelegate`: MutableState<Number>,
  private val `$isLargeScreen`: Boolean,
) {
  @Composable
  operator fun invoke() {
    // This write is what invalidates a measure policy that reads the tracker, so measuring follows
    // every recomposition.
    `$contentTracker`.value = Unit
    // Only an Unknown source is replaced, so a source that was already set is left untouched.
    if (`$compositionSource`.value == CompositionSource.Unknown) {
      `$compositionSource`.value = CompositionSource.Content
    }
    // Resetting first keeps reference creation repeatable; the first reference is the same on
    // every pass.
    `$scope`.reset()
    val it = `$scope`.createRefs()
    // The click action is rebuilt only when the nav controller or context changes. A new
    // $selectedItemDelegate alone keeps the old instance, which still holds the earlier delegate.
    Button(
      onClick =  remember(`$navController`, `$context`) { ButtonClickAction(`$navController`, `$context`, `$selectedItemDelegate`)},
      modifier =  with(`$scope`) {
        Modifier.fillMaxSize().constrainAs(it.component1(), remember {
          ButtonConstrainAction})
      },
      colors =  ButtonDefaults.buttonColors(backgroundColor = `$defaultColor`),
      content =  { ButtonContent(`$isLargeScreen`) }
    )
    // Hands the updated constraints back to the layout once composition is applied.
    SideEffect(
      effect = remember(`$scope`, `$channel`) { SideEffectAction(`$scope`, `$start`, `$end`, `$channel`) }
    )
  }
}
