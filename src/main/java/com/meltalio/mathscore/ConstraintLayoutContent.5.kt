/*
 * Builds a two-part screen inside an outer ConstraintLayout: a colored header whose height depends
 * on screen size, with a nested ConstraintLayout inside it, and below it a Box holding a
 * LazyColumn. The single invoke runs as the composable content of the outer layout; it resets the
 * outer scope, creates two references, pins the header to the parent's top, start and end, and
 * pins the body's top to the header's bottom. The nested layout keeps its Measurer, scope,
 * constraint set and trackers in remembered slots so they survive recomposition, and hands them to
 * a measure policy and a content lambda. Start and end calls on the composer must stay balanced
 * and in this order, since slots are matched by position.
 */
package com.meltalio.mathscore

import VelleLor.Question
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController

/**
 * Every field is fixed for the life of an instance; contentTracker, scope and onHelpersChanged tie
 * this content to the outer layout, while the remaining values only feed the header content and
 * the list.
 */
internal class ConstraintLayoutContent(private val contentTracker: MutableState<Unit>, private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val isLargeScreen: Boolean, private val defaultColor: Color, private val navController: NavController, private val fontSize: Int, private val currentQuestion: Question,private val context: Context,private val path: String) : (Composer, Int) -> Unit  {

    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // Skip only when nothing changed and the composer allows skipping
        if ((changed and 3) != 2 || !composer.skipping) {
            // Tracing happens only while a trace is recording, and it is closed by the matching
            // traceEventEnd near the end of the pass.
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Written on every pass that is not skipped, so readers of this state can learn that
            // the content ran again; whether they see a change depends on the equality policy
            // chosen by whoever created the state.
            contentTracker.value = Unit
            // The hash is captured before reset so the check at the end of the pass can tell
            // whether helpers changed during this pass.
            val helpersHashCode = scope.helpersHashCode
            // Reset has to come before createRefs so each pass hands out the same two references
            // instead of new ones.
            scope.reset()
            composer.startReplaceGroup(-221449314)
            val createRefs = scope.createRefs()
            // The first reference is the header and the second is the body placed below it.
            val component1 = createRefs.component1()
            val component2 = createRefs.component2()
            // Example: on a large screen the header is 70dp tall, otherwise it is 50dp.
            val modifier = Modifier.height((if (isLargeScreen) 70 else 50).dp)
            composer.startReplaceGroup(1849434622)
            var rememberedValue = composer.rememberedValue()
            // The constraint lambda captures nothing, so it is built on the first composition only
            // and reused on every later pass.
            if (rememberedValue === Composer.Empty) {
                rememberedValue = { constraints: ConstrainScope -> with(constraints) { top.linkTo(parent.top); start.linkTo(parent.start); end.linkTo(parent.end) } }
                composer.updateRememberedValue(rememberedValue)
            }
            val function1 = rememberedValue as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            val constrainAs =
                with(scope) { modifier.constrainAs(component1, function1) }.background(defaultColor)
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            val localDensity: CompositionLocal<Density> = LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read here, but the Measurer below is remembered without a key, so it
            // keeps the density from the first composition.
            val density = composer.consume(localDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue2 = composer.rememberedValue()
            if (rememberedValue2 === Composer.Empty) {
                rememberedValue2 = Measurer(density)
                composer.updateRememberedValue(rememberedValue2)
            }
            val measurer = rememberedValue2 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue3 = composer.rememberedValue()
            if (rememberedValue3 === Composer.Empty) {
                // This scope is separate from the outer scope; references created by the header
                // content belong only to the nested layout.
                rememberedValue3 = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedValue3)
            }
            val innerScope = rememberedValue3 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue4 = composer.rememberedValue()
            if (rememberedValue4 === Composer.Empty) {
                // Starts as false; the same state object is passed to both the measure policy and
                // the helpers callback, which is how the two share it.
                rememberedValue4 = mutableStateOf(false)
                composer.updateRememberedValue(rememberedValue4)
            }
            val remeasureRequesterState = rememberedValue4 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue5 = composer.rememberedValue()
            if (rememberedValue5 === Composer.Empty) {
                rememberedValue5 = ConstraintSetForInlineDsl(innerScope)
                composer.updateRememberedValue(rememberedValue5)
            }
            val constraintSet = rememberedValue5 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue6 = composer.rememberedValue()
            if (rememberedValue6 === Composer.Empty) {
                // With neverEqualPolicy every write of Unit counts as a change, whereas under
                // structural equality rewriting Unit would be ignored.
                rememberedValue6 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(rememberedValue6)
            }
            val innerContentTracker = rememberedValue6 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Uses or instead of || so both changed calls always run; each call reads a composer
            // slot, and short-circuiting would shift every later slot read.
            val policyInputsChanged = (composer.changedInstance(measurer) or composer.changed(257))
            var rememberedValue7 = composer.rememberedValue()
            if (policyInputsChanged || rememberedValue7 === Composer.Empty) {
                rememberedValue7 =
                    MeasurePolicyLambda(innerContentTracker, measurer, constraintSet, 257, remeasureRequesterState)
                composer.updateRememberedValue(rememberedValue7)
            }
            val measurePolicy = rememberedValue7 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue8 = composer.rememberedValue()
            if (rememberedValue8 === Composer.Empty) {
                // Built only once, because no inputs are checked before reusing it.
                rememberedValue8 = ConstraintSetLambda(remeasureRequesterState, constraintSet)
                composer.updateRememberedValue(rememberedValue8)
            }
            val onInnerHelpersChanged = rememberedValue8 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The semantics lambda is rebuilt only when a different Measurer instance shows up.
            val measurerChanged = composer.changedInstance(measurer)
            var rememberedValue9 = composer.rememberedValue()
            if (measurerChanged || rememberedValue9 === Composer.Empty) {
                rememberedValue9 = MeasurerSemanticsLambda(measurer)
                composer.updateRememberedValue(rememberedValue9)
            }
            val measurerSemantics = rememberedValue9 as (SemanticsPropertyReceiver) -> Unit
            sourceInformationMarkerEnd(composer)
            // The measurer semantics are added on top of the constrained, colored header modifier,
            // and the content lambda receives the inner tracker, inner scope and helpers callback
            // together with navController and isLargeScreen.
            MultiMeasureLayout(
                constrainAs.semantics(false, measurerSemantics),
                rememberComposableLambda(
                    1200550679,
                    true,
                    ConstraintLayoutContentLambda(
                        innerContentTracker,
                        innerScope,
                        onInnerHelpersChanged,navController,isLargeScreen
                    ),
                    composer,
                    54
                ),
                measurePolicy,
                composer,
                48,
                0
            )
            composer.endReplaceGroup()
            val modifier2 = Modifier
            composer.startReplaceGroup(5004770)
            // The body's constraint captures component1, so it is keyed on that reference and
            // rebuilt whenever it changes.
            val component1Changed = composer.changed(component1)
            var rememberedValue10 = composer.rememberedValue()
            if (component1Changed || rememberedValue10 === Composer.Empty) {
                rememberedValue10 = { constraints: ConstrainScope -> with(constraints) { top.linkTo(component1.bottom) } }
                composer.updateRememberedValue(rememberedValue10)
            }
            val function12 = rememberedValue10 as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            val constrainAs2 = with(scope) { modifier2.constrainAs(component2, function12) }
            sourceInformationMarkerStart(
                composer,
                733328855,
                "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo"
            )
            // Children of the Box are placed at the top start, and the minimum constraints are not
            // passed down to them.
            val maybeCachedBoxMeasurePolicy = maybeCachedBoxMeasurePolicy(
                Alignment.TopStart,
                false
            )
            sourceInformationMarkerStart(
                composer,
                -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            // The key hash, current locals and materialized modifier are read before the node is
            // opened, because they describe the node that is about to be created or reused.
            val currentCompositeKeyHash = composer.compoundKeyHash
            val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val materializeModifier = composer.materializeModifier(
                constrainAs2
            )
            val constructor = ComposeUiNode.Constructor
            sourceInformationMarkerStart(
                composer,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new UI node is created only on first insertion; on later passes the existing node
            // is reused and only updated.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // Updater.set applies a value when the node is being inserted or the value differs
            // from the one stored last time.
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(
                maybeCachedBoxMeasurePolicy,
                ComposeUiNode.SetMeasurePolicy
            )
            updater.set(
                currentCompositionLocalMap,
                ComposeUiNode.SetResolvedCompositionLocals
            )
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is kept in a slot and pushed to the node only on insertion or when it
            // differs from the stored value.
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                composer.updateRememberedValue(currentCompositeKeyHash)
                composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            updater.set(
                materializeModifier,
                ComposeUiNode.SetModifier
            )
            sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
            val boxScope: BoxScope = BoxScopeInstance
            val fillMaxSize = Modifier.fillMaxSize()
            composer.startReplaceGroup(-1224400529)
            // Again or rather than || keeps all four changed calls running so slot positions stay
            // aligned; the list content is rebuilt when font size, question, context or path
            // changes.
            val listInputsChanged =
                composer.changed(fontSize) or composer.changedInstance(currentQuestion) or composer.changedInstance(context) or composer.changed(path)
            var rememberedValue11 = composer.rememberedValue()
            if (listInputsChanged || rememberedValue11 === Composer.Empty) {
                rememberedValue11 = MathFeedBackDialogScreen2Block4(fontSize,currentQuestion,context,path)
                composer.updateRememberedValue(rememberedValue11)
            }
            val listContent = rememberedValue11 as LazyListScope.() -> Unit
            composer.endReplaceGroup()
            // The LazyColumn fills the Box and takes its items from the list content built just
            // above.
            LazyColumn(fillMaxSize, null, null, false, null, null, null, false, listContent, composer, 6, 254)
            sourceInformationMarkerEnd(composer)
            // Closes the Box node; the marker ends that follow balance the markers opened for the
            // Box, the layout, the node and the Box content.
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            // Closes the group opened before createRefs, which balances every group of this pass.
            composer.endReplaceGroup()
            // Runs onHelpersChanged as a side effect after this composition is applied, and only
            // when the helpers hash differs from the one captured before reset.
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect(onHelpersChanged, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When nothing changed and skipping is allowed, the whole group is skipped and the
            // previous UI stays in place.
            composer.skipToGroupEnd()
        }
    }
}
