/*
 * Lays out the subscription screen at full size on white using a hand-built constraint layout. A
 * remembered Measurer sizes the children against a constraint set drawn from a shared scope. The
 * screen's state holders go to ConstraintLayoutContent along with that scope, a content tracker
 * and a remeasure callback. The measure pass reads both the tracker and the remeasure flag, so any
 * write to either makes measurement run again.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionResult

internal class SubscriptionReEnforceContent(
    private val isLargeScreen: Boolean,
    private val isSmallDevice: Boolean,
    private val onClose: () -> Unit,
    private val headerText: MutableState<String>,
    private val lottieUrl: MutableState<String>,
    private val messageText: MutableState<String>,
    private val items: MutableState<List<String>>,
    private val onMyList: () -> Unit,
    private val button1: MutableState<String>,
    private val button2: MutableState<String>
) {
    @Composable

    operator fun invoke() {
        val modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
        val optimizationLevel = 257
        val density = LocalDensity.current
        // Created once with the density seen on first composition and kept across recompositions.
        val measurer = remember { Measurer(density) }

        val scope = remember { ConstraintLayoutScope() }
        val remeasureRequesterState = remember { mutableStateOf(false) }
        val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
        // neverEqualPolicy makes every write, even of Unit, count as a change and invalidate its
        // readers.
        val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // Rebuilt only if the measurer or the optimization level changes; both stay fixed here, so
        // it is built once.
        val measurePolicy = remember(measurer, optimizationLevel) {
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    // Reads subscribe the measurement to content changes and remeasure requests
                    contentTracker.value
                    val size = measurer.performMeasure(
                        constraints, layoutDirection, constraintSet, measurables, optimizationLevel
                    )
                    remeasureRequesterState.value
                    return layout(size.width, size.height) {
                        with(measurer) { performLayout(measurables) }
                    }
                }
            }
        }
        // Flipping the flag invalidates the measure pass that reads it, and marking the set dirty
        // makes the measurer rebuild its constraints from the scope on the next pass.
        val remeasure = {
            remeasureRequesterState.value = !remeasureRequesterState.value
            constraintSet.knownDirty = true
        }

        // The semantics expose the measurer as the design info provider for tooling.
        return MultiMeasureLayout(
            modifier = modifier.semantics { designInfoProvider = measurer },
            content = {
                ConstraintLayoutContent(
                    contentTracker, scope, remeasure,
                    isLargeScreen, isSmallDevice, onClose,
                    headerText, lottieUrl, messageText,
                    items, onMyList, button1, button2
                )
            },
            measurePolicy = measurePolicy,
        )
    }

    companion object {
        /**
         * Returns the loaded composition, or null while it is still loading or if loading failed.
         */
        fun LottieCompositionResult.toLottieComposition(): LottieComposition? {
            return this.value
        }
    }
}
