/*
 * Composable content that fills its box with a centered three-column lazy grid, with 16dp padding
 * and spacing. The grid's items come from GridItemContent, backed by the selected-item and dialog
 * states. Each composition marks contentTracker and records the scope's helper hash before
 * resetting the scope. If the hash has changed afterwards, onHelpersChanged runs after commit.
 */
package fragments.ForYouScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class HelpersGridContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val selectedItem: MutableState<FeatureViewModel?>,
    private val showCustomDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(){
        contentTracker.value = Unit
        // Captured before reset so it can be compared once this composition has finished.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Remembered with no keys, so the first lambda is kept across recompositions. It only
            // forwards the two state holders held by this instance.
            val gridContent: LazyGridScope.() -> Unit = remember {
                {
                    GridItemContent(selectedItem, showCustomDialog)
                }
            }
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.wrapContentHeight(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                content = gridContent
            )
        }

        // For example, a hash of 17 before and 23 after schedules the callback, while equal hashes
        // skip it.
        if(helpersHashCode != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
