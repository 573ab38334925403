/*
 * Composes the search header's ConstraintLayout content. It resets the outer scope, constrains one
 * ref with SearchHeaderConstrain and builds a padded, colored modifier. It then builds an inner
 * layout: remembered measurer, scope, measure policy, reset hook and semantics, with
 * ConstraintLayoutContent laid out through MultiMeasureLayout. A SideEffect then hands the outer
 * scope's constraints to CaptureConstraintSet.
 */
package CardUtils

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.channels.Channel

internal class SearchHeaderContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val mDefaultColor: Color,
    private val isSearchScreen: Boolean,
    private val onSearchTextChanged: (String) -> Unit,
    private val focusManager: FocusManager,
    private val searchInPlace: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    private val activity: Activity,
    private val internalSearchText: MutableState<String>,
    private val currentSearchText: String,
    private val context: Context,
    private val placeholder: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The tracker holds no data; only the write on each composition matters.
        contentTracker.value = Unit

        // Only an Unknown source becomes Content; a source that is already set stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Resetting before createRefs makes each composition declare its refs and constraints from
        // scratch instead of adding to the previous ones.
        scope.reset()
        val (ref) = scope.createRefs()

        // On the search screen the padding is 8 dp vertical, 0 dp horizontal and then 16 dp at the
        // start only. Elsewhere it is 8 dp vertical and 16 dp on both sides. The background comes
        // first, so it also fills the padded area.
        val composable = with(scope) { Modifier.constrainAs(ref, SearchHeaderConstrain) }
            .background(mDefaultColor)
            .padding(vertical = 8.dp)
            .padding(
                horizontal = if (isSearchScreen) 0.dp else 16.dp
            )
            .padding(
                start = if (isSearchScreen) 16.dp else 0.dp
            )

        val density = LocalDensity.current
        // remember has no key here, so the measurer keeps the density read in the first
        // composition.
        val measurer = remember { Measurer(density) }

        val composable2 =
            remember { ConstraintLayoutScope() }

        // This flag is shared by the measure policy and the reset hook.
        val state = remember { mutableStateOf(false) }

        val constraintSet = remember { ConstraintSetForInlineDsl(composable2) }

        // neverEqualPolicy counts every write of Unit as a change, so this state serves only as an
        // invalidation signal.
        val callbacks =
            remember {
                mutableStateOf(
                    Unit,
                    neverEqualPolicy()
                )
            }

        val trackedCallbacks = callbacks
        val invalid = trackedCallbacks
        // locals is a fixed key, so the policy is rebuilt only when the measurer changes.
        val locals = 257
        val policy = remember(measurer, locals) {
            ConstraintLayoutMeasurePolicy(invalid, measurer, constraintSet, locals, state)
        }

        // The reset hook works on the same flag and constraint set as the policy.
        val onReset = remember { ConstraintLayoutReset(state, constraintSet) }

        val measurePolicy = policy
        // Unlike the remembered pieces, this content is rebuilt on every composition, so it always
        // gets the current callbacks and search values.
        val function =
            ConstraintLayoutContent(
                invalid,
                composable2,
                onReset,
                onSearchTextChanged,
                focusManager,
                searchInPlace,
                lifecycleOwner,
                isSearchScreen,
                activity,
                internalSearchText,
                mDefaultColor,
                currentSearchText,
                context,
                placeholder
            )

        // Keyed on the measurer, so the semantics block is rebuilt only together with it.
        val block: SemanticsPropertyReceiver.() -> Unit =
            remember(measurer) {
                ConstraintLayoutSemantics(
                    measurer
                )
            }

        // MultiMeasureLayout lets the policy measure a child more than once per pass. The Suppress
        // only silences its deprecation warning, and semantics(false, ...) does not merge
        // descendants.
        @Suppress("DEPRECATION")
        MultiMeasureLayout(
            modifier = composable.semantics(false, block),
            measurePolicy = measurePolicy,
            content = function
        )
        // The capture object is reused while scope and channel stay the same.
        val function3 = remember(scope, channel) {
            CaptureConstraintSet(
                scope,
                start,
                end,
                channel
            )
        }
        // SideEffect runs after each successful composition, so it captures the constraints
        // declared earlier in this pass.
        SideEffect(function3)
    }
}
