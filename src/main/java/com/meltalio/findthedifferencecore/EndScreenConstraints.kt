/*
 * Content body of an outer constraint layout that hosts the end screen. On each run it writes the
 * outer content tracker, marks content as the composition source and resets the outer scope. It
 * then builds an inner full-size layout on a background color, remembering a Measurer, a scope, a
 * force-recomposition flag, an inline constraint set and a content tracker. From these it derives
 * a measure policy and design-info semantics, and it passes every screen parameter on to
 * ConstraintLayoutBody. A side effect then captures the outer scope's constraints through
 * CaptureConstraintSet. The remembered slots are read in a fixed order, so adding, removing or
 * reordering them shifts every later slot.
 */
package com.meltalio.findthedifferencecore

import Screen.FindTheDifferencesScreenClassifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.internal.rememberComposableLambda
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
import androidx.navigation.NavController
import com.meltalio.findthedifferencescore.R
import kotlinx.coroutines.channels.Channel

/**
 * Most parameters are passed unchanged to ConstraintLayoutBody; the first six tie this body to the
 * outer layout's state and its capture of constraint sets.
 */
internal class EndScreenConstraints(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<RawConstraintSet>, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val isLargeScreen: Boolean, private val isPortrait: Boolean, private val PLAY_ACTIVITYS: String, private val mHasQuiz: Boolean, private val mReadAgain: Boolean, private val isSmallDevice: Boolean, private val READ_AGAINS: String, private val ALL_DONES: String, private val QUIZ_AGAINS: String, private val visibleButtons: List<*>, private val isFoldable: State<*>, private val onUserSelect: (String, Int) -> Unit, private val lottieCompositions: List<*>, private val smartCoins: Int, private val currentVisibleLottieIndex: MutableState<*>, private val showDialog: State<*>, private val navController: NavController, private val mDefaultColor: Long, private val screenClassifier: FindTheDifferencesScreenClassifier) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The body runs unless the low two bits of changed equal 2 while the composer is skipping;
        // in that case the whole group is skipped at the else branch.
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // Writing to contentTracker tells every reader of that state that the content has run
            // again.
            contentTracker.value = Unit
            // Only Unknown is changed to Content; a source that is already set is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears the constraints from the previous pass so the content below can declare them
            // again before CaptureConstraintSet snapshots the scope.
            scope.reset()
            composer.startReplaceGroup(-1972653707)
            val then: Modifier = Modifier.fillMaxSize().background(colorResource(R.color.start_And_End_Background, composer, 0))
            // Inner ConstraintLayout holding the end screen content
            composer.startReplaceGroup(-1003410150)
            sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            composer.startReplaceGroup(212064437)
            sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read only to build the Measurer. The Measurer is created once per slot,
            // so a later density change does not replace it.
            val density: Density = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Each remember block reads its slot, builds the value only when the slot is
            // Composer.Empty, and stores it, so the value survives recomposition.
            var rememberedMeasurer: Any? = composer.rememberedValue()
            if (rememberedMeasurer == Composer.Empty) {
                rememberedMeasurer = Measurer(density)
                composer.updateRememberedValue(rememberedMeasurer)
            }
            val measurer = rememberedMeasurer as Measurer
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedScope: Any? = composer.rememberedValue()
            if (rememberedScope == Composer.Empty) {
                rememberedScope = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedScope)
            }
            val layoutScope = rememberedScope as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedRecomposition: Any? = composer.rememberedValue()
            if (rememberedRecomposition == Composer.Empty) {
                rememberedRecomposition = mutableStateOf(false)
                composer.updateRememberedValue(rememberedRecomposition)
            }
            // The same flag is shared by the measure policy and the helpers-changed action, so
            // either of them can request a new pass.
            val forceRecomposition = rememberedRecomposition as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedConstraintSet: Any? = composer.rememberedValue()
            if (rememberedConstraintSet == Composer.Empty) {
                // The constraint set wraps layoutScope, so constraints that the body declares
                // through that scope are what measurement sees.
                rememberedConstraintSet = ConstraintSetForInlineDsl(layoutScope)
                composer.updateRememberedValue(rememberedConstraintSet)
            }
            val constraintSet = rememberedConstraintSet as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedTracker: Any? = composer.rememberedValue()
            if (rememberedTracker == Composer.Empty) {
                // neverEqualPolicy makes each write of Unit count as a change; with equality
                // checks, writing Unit again would not notify anyone.
                rememberedTracker = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(rememberedTracker)
            }
            val layoutContentTracker = rememberedTracker as MutableState<Unit>
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The policy is rebuilt when a different Measurer instance is remembered or when the
            // changed check reports a change; otherwise the stored policy is reused.
            val policyInvalid: Boolean = composer.changedInstance(measurer) or composer.changed(257)
            var rememberedPolicy: Any? = composer.rememberedValue()
            if (policyInvalid || rememberedPolicy == Composer.Empty) {
                rememberedPolicy = ConstraintMeasurePolicy(layoutContentTracker, measurer, constraintSet, 257, forceRecomposition)
                composer.updateRememberedValue(rememberedPolicy)
            }
            val measurePolicy = rememberedPolicy as MeasurePolicy
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedHelpersChanged: Any? = composer.rememberedValue()
            if (rememberedHelpersChanged == Composer.Empty) {
                // Built once and never rebuilt, because it has no keys and both of its inputs are
                // remembered for the life of this slot.
                rememberedHelpersChanged = HelpersChangedAction(forceRecomposition, constraintSet)
                composer.updateRememberedValue(rememberedHelpersChanged)
            }
            val onHelpersChanged = rememberedHelpersChanged as () -> Unit
            sourceInformationMarkerEnd(composer)

            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The semantics are keyed on the Measurer alone, so the design info always comes from
            // the current Measurer.
            val semanticsInvalid: Boolean = composer.changedInstance(measurer)
            var rememberedSemantics: Any? = composer.rememberedValue()
            if (semanticsInvalid || rememberedSemantics == Composer.Empty) {
                rememberedSemantics = DesignInfoSemantics(measurer)
                composer.updateRememberedValue(rememberedSemantics)
            }
            val designInfo = rememberedSemantics as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)

            // The layout combines the full-size background modifier with the design-info
            // semantics, the remembered body lambda and the policy that measures it.
            MultiMeasureLayout(then.semantics(properties = designInfo), rememberComposableLambda(1200550679, true,
                    ConstraintLayoutBody(layoutContentTracker, layoutScope, onHelpersChanged, isLargeScreen, isPortrait, PLAY_ACTIVITYS, mHasQuiz, mReadAgain, isSmallDevice, READ_AGAINS, ALL_DONES, QUIZ_AGAINS, visibleButtons, isFoldable, onUserSelect, lottieCompositions, smartCoins, currentVisibleLottieIndex, showDialog, navController, mDefaultColor, screenClassifier), composer, 54) as (Composer, Int) -> Unit, measurePolicy, composer, 48, 0)
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Only a new scope or channel instance yields a new capture action; start and end are
            // not keys, so the stored action keeps the references it was built with.
            val invalid: Boolean = composer.changedInstance(scope) or composer.changedInstance(channel)
            var rememberedValue: Any? = composer.rememberedValue()
            if (invalid || rememberedValue == Composer.Empty) {
                rememberedValue = CaptureConstraintSet(scope, start, end, channel)
                composer.updateRememberedValue(rememberedValue)
            }
            sourceInformationMarkerEnd(composer)
            // SideEffect runs after the composition is applied, so the capture sees the
            // constraints the content just declared rather than a half-built scope.
            SideEffect(rememberedValue as () -> Unit, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
        } else {
            // Skipped groups keep their earlier output; nothing in this body, including the
            // capture, runs again.
            composer.skipToGroupEnd()
        }
    }
}
