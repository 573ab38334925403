/*
 * Acts as the ConstraintLayout content body that shows the shop rewards in a one-column lazy grid.
 * Each run resets the layout scope and sets the grid's top offset from the card height. It builds
 * the items from a remembered RewardsGridItemAction and calls onHelpersChanged after composition
 * if the scope's helpers hash changed.
 */
package torvelix.UiScreens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlin.jvm.internal.Lambda
import model.ComposeModel.shopRewardsItemList
import torvelix.Interface.RewardsCardClickListener

internal class RewardsGridContent(
  private val contentTracker: MutableState<Unit?>,
  private val scope: ConstraintLayoutScope,
  private val onHelpersChanged: () -> Unit,
  private val rewardsCardClickListener: RewardsCardClickListener,
  private val context: Context,
  private val cardHeightState: MutableState<Float>,
  private val currentIndex: MutableState<Int?>
) : Lambda(2),
  Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, i: Int) {
    sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
    // The low two bits of i equal to 2 mean nothing changed, so if the composer may skip, the
    // previous output is kept and nothing below runs.
    if (i and 3 == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1200550679, i, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
      }
      contentTracker.value = Unit
      // The hash is read before reset so that, after the grid is composed, it can be compared with
      // the new value to detect changed helpers.
      val helpersHashCode = scope.helpersHashCode
      scope.reset()
      composer.startReplaceGroup(897163457)
      // A single reward gets a larger top offset than a list of rewards
      val topPadding = if (shopRewardsItemList.size == 1) {
        Dp(cardHeightState.value / 10)
      } else {
        Dp(cardHeightState.value / 28)
      }
      val gridCells: GridCells = GridCells.Fixed(1)
      val gridModifier: Modifier = Modifier.fillMaxSize().padding(top = topPadding)
      val contentPadding: PaddingValues = PaddingValues(8.dp)
      val verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(16.dp)
      composer.startReplaceGroup(-1224400529)
      // The item builder is rebuilt only when the listener or context instance changes; otherwise
      // the remembered one is reused together with the state objects it captured.
      val changed = composer.changedInstance(rewardsCardClickListener) or composer.changedInstance(context)
      var gridItems: Any? = composer.rememberedValue()
      if (changed || gridItems === Composer.Empty) {
        gridItems = RewardsGridItemAction(140, currentIndex, rewardsCardClickListener, context, cardHeightState)
        composer.updateRememberedValue(gridItems)
      }
      @Suppress("UNCHECKED_CAST")
      val gridContent = gridItems as LazyGridScope.() -> Unit
      composer.endReplaceGroup()
      LazyVerticalGrid(
        columns = gridCells,
        modifier = gridModifier,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = Arrangement.Center,
        content = gridContent
      )
      composer.endReplaceGroup()
      // SideEffect defers onHelpersChanged until this composition has been applied.
      if (scope.helpersHashCode != helpersHashCode) {
        SideEffect(onHelpersChanged)
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
