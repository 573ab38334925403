/*
 * Composes the content of a constraint layout that holds one full-size button. It writes the
 * content tracker, then clears the scope and takes fresh references, and constrains the button to
 * the first of them. If the scope's helpers hash changed during this pass, it schedules the
 * helpers-changed callback to run after composition is applied.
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController

class ButtonConstraintContentWithHelpers(
  private val `$contentTracker`: MutableState<Unit>,
  private val `$scope`: ConstraintLayoutScope,
  private val `$onHelpersChanged`: () -> Unit,
  private val `$navController`: NavHostController,
  private val `$context`: Context,
  private val `$defaultColor`: Color,
  private val `$selectedItemDelegate`: MutableState<Number>,
  private val `$isLargeScreen`: Boolean,
) {
  @Composable
  operator fun invoke() {
    // Writing the tracker invalidates any measure policy that reads this state, so layout runs
    // again after each recomposition of this content.
    `$contentTracker`.value = Unit
    // The hash is captured before reset so the check below compares the previous pass against this
    // one.
    val prevHashCode: Int = `$scope`.helpersHashCode
    // Reset drops the references from the last pass, so createRefs hands out the same first
    // reference on each recomposition.
    `$scope`.reset()
    val it = `$scope`.createRefs()
    Button(
      onClick =  remember(`$navController`, `$context`) { ButtonClickAction(`$navController`, `$context`, `$selectedItemDelegate`)},
      modifier =  with(`$scope`) {
        // With no keys, remember returns the same constrain block on every pass, so the modifier's
        // constraints do not change identity.
        Modifier.fillMaxSize().constrainAs(it.component1(), remember {
          ButtonConstrainAction})
      },
      colors =  ButtonDefaults.buttonColors(backgroundColor = `$defaultColor`),
      content =  { ButtonContent(`$isLargeScreen`) }
    )
    // Helpers were added or removed during this composition.
    if (`$scope`.helpersHashCode != prevHashCode) {
      // SideEffect defers the callback until composition is applied; with an unchanged hash
      // nothing is scheduled.
      SideEffect(effect = `$onHelpersChanged`)
    }
  }
}
