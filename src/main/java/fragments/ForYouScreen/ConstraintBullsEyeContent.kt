/*
 * Draws a full-size decorative bull's-eye image as constraint layout content and reports when
 * composing it changed the scope's helpers.
 */
package fragments.ForYouScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ConstraintBullsEyeContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Taken before reset, so the check below catches helpers added or removed while this
        // content composed.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        Image(
            painter = painterResource(id = com.meltalio.core.R.drawable.for_you_bulls_eye),
            contentDescription = null, // decorative element
            modifier = Modifier.fillMaxSize()
        )

        if (helpersHashCode != scope.helpersHashCode) {
            // Deferred until the composition is applied, so the callback never runs for a
            // discarded composition.
            SideEffect { onHelpersChanged() }
        }
    }
}
