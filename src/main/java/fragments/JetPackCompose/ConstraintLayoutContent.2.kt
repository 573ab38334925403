/*
 * Composes the content of a full-size constraint layout and passes title, points, badges and
 * callbacks through to ConstraintLayoutBody. First it marks the content as composed and resets the
 * outer layout scope. It then remembers a measurer, an inner scope, two states, a measure policy,
 * a reset callback and a semantics lambda, and uses them to build a MultiMeasureLayout. After
 * composition, a remembered side effect builds a constraint set from the outer scope and publishes
 * it.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import com.meltalio.core.R
import kotlinx.coroutines.channels.Channel

/**
 * Each invoke call receives a Composer and changed bits from the runtime; the shared state objects
 * passed in here outlive any single call.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val points: String,
    private val onDismiss: () -> Unit,
    private val title: String,
    private val spanCount: Int,
    private val displayBadges: SnapshotStateList<*>,
    private val context: Context,
    private val onShareRequested: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // Nothing changed and the composer allows skipping this group.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
        }
        // Marks that the content has composed at least once; the value stays Unit afterwards.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already recorded elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Runs on every pass before anything below; the side effect at the end builds its
        // constraint set from this same scope.
        scope.reset()
        // The replace groups opened here must stay balanced with the two endReplaceGroup calls
        // after MultiMeasureLayout.
        composer.startReplaceGroup(-158090366)
        val modifier = Modifier.fillMaxSize().background(colorResource(R.color.filter_white, composer, 0))
        composer.startReplaceGroup(-1003410150)
        sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
        composer.startReplaceGroup(212064437)
        sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
        composer.endReplaceGroup()
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        // Density is read on every pass, but it only matters when the Measurer is first created,
        // because that remember block has no key.
        val density: Density = composer.consume(LocalDensity)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
        // Each remember block reads the next slot by position, and Composer.Empty means the slot
        // was never written. Reordering these blocks or skipping one conditionally would give
        // stored values to the wrong variables.
        var rememberedMeasurer = composer.rememberedValue()
        if (rememberedMeasurer === Composer.Companion.Empty) {
            val newMeasurer = Measurer(density)
            composer.updateRememberedValue(newMeasurer)
            rememberedMeasurer = newMeasurer
        }
        val measurer = rememberedMeasurer as Measurer
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedScope = composer.rememberedValue()
        if (rememberedScope === Composer.Companion.Empty) {
            // This inner scope is separate from the constructor's scope; the inline DSL and
            // ConstraintLayoutBody both use it.
            val constraintLayoutScope = ConstraintLayoutScope()
            composer.updateRememberedValue(constraintLayoutScope)
            rememberedScope = constraintLayoutScope
        }
        val layoutScope = rememberedScope as ConstraintLayoutScope
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedFlag = composer.rememberedValue()
        if (rememberedFlag === Composer.Companion.Empty) {
            // Shared by the measure policy and the reset callback, and starts as false.
            val mutableStateOf = mutableStateOf(false)
            composer.updateRememberedValue(mutableStateOf)
            rememberedFlag = mutableStateOf
        }
        val flagState = rememberedFlag as MutableState<*>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedDsl = composer.rememberedValue()
        if (rememberedDsl === Composer.Companion.Empty) {
            val constraintSetForInlineDsl = ConstraintSetForInlineDsl(layoutScope)
            composer.updateRememberedValue(constraintSetForInlineDsl)
            rememberedDsl = constraintSetForInlineDsl
        }
        val inlineDsl = rememberedDsl as ConstraintSetForInlineDsl
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedTrigger = composer.rememberedValue()
        if (rememberedTrigger === Composer.Companion.Empty) {
            // neverEqualPolicy makes every write a change, so writing Unit over Unit still
            // invalidates readers such as the policy and the body.
            val mutableStateOf2 = mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(mutableStateOf2)
            rememberedTrigger = mutableStateOf2
        }
        val triggerState = rememberedTrigger as MutableState<*>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
        // Uses or rather than || so that both change checks run on every pass and their slots stay
        // in position. Because 257 is a fixed value, in practice only the first pass or a new
        // measurer instance rebuilds the policy.
        val policyInvalid = (composer.changedInstance(measurer) or composer.changed(257))
        var rememberedPolicy = composer.rememberedValue()
        if (policyInvalid || rememberedPolicy === Composer.Companion.Empty) {
            val constraintLayoutMeasurePolicy = ConstraintLayoutMeasurePolicy(triggerState, measurer, inlineDsl, 257, flagState)
            composer.updateRememberedValue(constraintLayoutMeasurePolicy)
            rememberedPolicy = constraintLayoutMeasurePolicy
        }
        val measurePolicy = rememberedPolicy as MeasurePolicy
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedReset = composer.rememberedValue()
        // Remembered without keys, so it keeps the first flagState and inlineDsl; neither is ever
        // replaced after its own remember block creates it.
        if (rememberedReset === Composer.Companion.Empty) {
            val constraintLayoutReset = ConstraintLayoutReset(flagState, inlineDsl)
            composer.updateRememberedValue(constraintLayoutReset)
            rememberedReset = constraintLayoutReset
        }
        @Suppress("UNCHECKED_CAST")
        val onReset = rememberedReset as () -> Unit
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
        // The semantics lambda depends only on the measurer, so it is recreated only when that
        // instance changes.
        val measurerChanged = composer.changedInstance(measurer)
        var rememberedSemantics = composer.rememberedValue()
        if (measurerChanged || rememberedSemantics === Composer.Companion.Empty) {
            val constraintLayoutMeasurer = ConstraintLayoutMeasurer(measurer)
            composer.updateRememberedValue(constraintLayoutMeasurer)
            rememberedSemantics = constraintLayoutMeasurer
        }
        @Suppress("UNCHECKED_CAST")
        val semanticsProperties = rememberedSemantics as SemanticsPropertyReceiver.() -> Unit
        sourceInformationMarkerEnd(composer)
        // The semantics call passes false as its merge-descendants argument. The body lambda
        // receives the trigger state, the inner scope and the reset callback together with the
        // arguments.
        MultiMeasureLayout(
            modifier.semantics(false, semanticsProperties),
            rememberComposableLambda(1200550679, true, ConstraintLayoutBody(triggerState, layoutScope, onReset, isLargeScreen, points, onDismiss, title, spanCount, displayBadges, context, onShareRequested), composer, 54),
            measurePolicy,
            composer,
            48,
            0
        )
        // Closes both replace groups opened before the modifier was built; the third group was
        // closed right after it opened.
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
        // The side effect is recreated only when the outer scope or channel instance changes;
        // start and end are captured but are not keys.
        val sideEffectInvalid = composer.changedInstance(scope) or composer.changedInstance(channel)
        var rememberedSideEffect = composer.rememberedValue()
        if (sideEffectInvalid || rememberedSideEffect === Composer.Companion.Empty) {
            val constraintLayoutSideEffect = ConstraintLayoutSideEffect(scope, start, end, channel)
            composer.updateRememberedValue(constraintLayoutSideEffect)
            rememberedSideEffect = constraintLayoutSideEffect
        }
        @Suppress("UNCHECKED_CAST")
        val sideEffect = rememberedSideEffect as () -> Unit
        sourceInformationMarkerEnd(composer)
        // SideEffect runs the callback after each composition of this content is applied, so the
        // scope it reads already holds this pass's constraints.
        SideEffect(sideEffect, composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
