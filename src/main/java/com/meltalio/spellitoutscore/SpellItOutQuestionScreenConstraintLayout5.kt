/*
 * Lays out four regions inside a parent ConstraintLayout scope, running as the composable content
 * block that the parent calls with a Composer and a change mask. Each run resets the parent scope,
 * issues four references and attaches each region to one of them with constrainAs. The constraint
 * lambdas chain the regions together: the second captures component1, the third captures
 * component2 and component4, and the fourth captures component3. Every region is itself a nested
 * constraint layout with its own remembered Measurer, scope, flag, constraint set and measure
 * policy, and it receives part of the constructor's values. The parent's helper hash is compared
 * before and after, and onHelpersChanged is scheduled as a side effect when it differs.
 */
package com.meltalio.spellitoutscore

import ZenvoVia.SpellItOutQuestion
import Util.SpellItOutViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

/**
 * invoke itself uses only contentTracker, constraintScope, onHelpersChanged, isLargeScreen and
 * defaultColor. Every other value is only forwarded, unchanged, into the nested regions:
 * onSpellItOutComplete to the first, the choice, colour, click and image values to the third, and
 * the navigation, view model and card values to the fourth. As a Function2 of Composer and Int, it
 * can only be called where a Composer exists, inside composition.
 */
@OptIn(InternalComposeApi::class)
class SpellItOutQuestionScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val defaultColor: Long,
    private val onSpellItOutComplete: OnSpellItOutComplete,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val currentQuestion: SpellItOutQuestion?,
    private val isLandscape: Boolean,
    private val context: Context,
    private val imageBitmap: ImageBitmap?,
    private val underscoresDelegate: MutableState<List<String>>,
    private val screenWidthDp: Int,
    private val shuffledChoices: List<String>,
    private val clickedPositions: SnapshotStateList<Int>,
    private val buttonColor: Long,
    private val backgroundColors: SnapshotStateList<SpellItOutChoiceBackGroundColor>,
    private val currentIndexDelegate: MutableState<Int>,
    private val soundResources: List<Int>,
    private val wrongResources: List<Int>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val question: List<Int>,
    private val questionViewModel: SpellItOutViewModel,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The Composer matches each remember read, group and layout call to its slot by position. So
     * every run must make the same calls in the same order. The four region blocks must also keep
     * this order, or the remembered Measurers and scopes would be handed back to the wrong region.
     */
    override fun invoke(composer: Composer, i: Int) {
        // Records source-location strings for tooling only; it has no effect on measurement or
        // drawing.
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // The low two bits of i are tested here. When they equal 2 and the Composer allows
        // skipping, the previous output is kept and nothing below runs. For example, i = 6 gives 6
        // and 3 = 2 and may skip, while i = 7 gives 3 and always runs the body.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Start and end of the trace section are each guarded by the same check, so they stay
        // paired.
        if (isTraceInProgress()) {
            traceEventStart(1200550679,
                i,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
        }
        // Written at the start of every run that is not skipped, so anything reading
        // contentTracker sees a write each time this block executes.
        contentTracker.value = Unit
        // Read before reset so that the value compared at the end is the one left by the previous
        // run, not one produced during this run.
        val identityHashCode: Int = constraintScope.helpersHashCode
        // Clears the parent scope before any references are issued, so this run's createRefs and
        // constrainAs calls describe the layout afresh instead of adding to the last run's
        // declarations.
        constraintScope.reset()
        val constraintLayoutScope: ConstraintLayoutScope = constraintScope
        // Outer replace group, closed by the second of the two endReplaceGroup calls at the
        // bottom. All four regions sit inside it, so starts and ends must stay balanced when a
        // region is added or removed.
        composer.startReplaceGroup(542875440)
        // Exactly four references are destructured. Each is attached to one region in order below,
        // and each is also captured by a neighbouring region's constraint lambda.
        val createRefs: ConstraintLayoutScope.ConstrainedLayoutReferences = constraintLayoutScope.createRefs()
        val component1: ConstrainedLayoutReference = createRefs.component1()
        val component2: ConstrainedLayoutReference = createRefs.component2()
        val component3: ConstrainedLayoutReference = createRefs.component3()
        val component4: ConstrainedLayoutReference = createRefs.component4()
        // First region gets a fixed height of 70 dp when isLargeScreen is true, otherwise 50 dp.
        val modifier: Modifier = Modifier.height(Dp(if (isLargeScreen) 70f else 50f))
        composer.startReplaceGroup(1849434622)
        // Remembered with no key. On the first run the slot is Empty and the constraint object is
        // stored; every later run reads back that same instance, so it is never rebuilt.
        var rememberedValue: Any? = composer.rememberedValue()
        if (rememberedValue === Composer.Companion.Empty) {
            rememberedValue = SpellItOutQuestionScreenLambda5111
            composer.updateRememberedValue(rememberedValue)
        }
        // This unchecked cast holds only while this slot is written by this step alone; inserting
        // another remember call ahead of it would return a different object here.
        val function1 = rememberedValue as Function1<ConstrainScope, Unit>
        composer.endReplaceGroup()
        // constrainAs is a member of the scope, hence with(constraintLayoutScope). The background
        // comes after it in the chain. Color(ULong) treats defaultColor's bits as a packed Color
        // value, so the Long must hold such a value, not a plain ARGB integer.
        val modifier2: Modifier = with(constraintLayoutScope) {
            modifier.constrainAs(component1, function1)
        }.background(Color(defaultColor.toULong()))
        // Group for the first nested layout, closed by endReplaceGroup just after its
        // MultiMeasureLayout. The same start, empty inner group and end pattern repeats for each
        // region.
        composer.startReplaceGroup(-1003410150)
        sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
        // An empty group that only carries source information. It still opens and closes a group,
        // so removing it changes the group structure the Composer expects.
        composer.startReplaceGroup(212064437)
        sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
        composer.endReplaceGroup()
        val localDensity: CompositionLocal<Density> = LocalDensity
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        // Reads the current Density from composition for the nested Measurer.
        val consume: Any = composer.consume(localDensity)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue2: Any? = composer.rememberedValue()
        val measurer: Measurer
        // The Density is used only when the Measurer is first created. Later runs return the
        // stored instance even if the Density read above is different.
        if (rememberedValue2 === Composer.Companion.Empty) {
            measurer = Measurer(consume as Density)
            composer.updateRememberedValue(measurer)
        } else {
            measurer = rememberedValue2 as Measurer
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue3: Any? = composer.rememberedValue()
        val constraintLayoutScope2: ConstraintLayoutScope
        if (rememberedValue3 === Composer.Companion.Empty) {
            // A scope owned by this region alone, distinct from the parent constraintScope. It is
            // wrapped by the constraint set below and handed to the region's content lambda.
            constraintLayoutScope2 = ConstraintLayoutScope()
            composer.updateRememberedValue(constraintLayoutScope2)
        } else {
            constraintLayoutScope2 = rememberedValue3 as ConstraintLayoutScope
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue4: Any? = composer.rememberedValue()
        val mutableState: MutableState<Boolean>
        if (rememberedValue4 === Composer.Companion.Empty) {
            // Flag that starts at false. The measure policy and the Function0 built below are both
            // given this same state object, so a write by either is seen by the other.
            val mutableStateOf: MutableState<Boolean> = mutableStateOf(false)
            composer.updateRememberedValue(mutableStateOf)
            mutableState = mutableStateOf
        } else {
            mutableState = rememberedValue4 as MutableState<Boolean>
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue5: Any? = composer.rememberedValue()
        val constraintSetForInlineDsl: ConstraintSetForInlineDsl
        if (rememberedValue5 === Composer.Companion.Empty) {
            // Built once around the region's own scope. The measure policy and the remembered
            // Function0 both hold this same instance.
            constraintSetForInlineDsl = ConstraintSetForInlineDsl(constraintLayoutScope2)
            composer.updateRememberedValue(constraintSetForInlineDsl)
        } else {
            constraintSetForInlineDsl = rememberedValue5 as ConstraintSetForInlineDsl
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue6: Any? = composer.rememberedValue()
        val mutableState2: MutableState<Unit>
        if (rememberedValue6 === Composer.Companion.Empty) {
            // neverEqualPolicy makes each write count as a change even though the value is always
            // Unit. This state goes to both the measure policy and the content lambda.
            val mutableStateOf2: MutableState<Unit> =
                mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(mutableStateOf2)
            mutableState2 = mutableStateOf2
        } else {
            mutableState2 = rememberedValue6 as MutableState<Unit>
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
        // Uses the non-short-circuit or so that both changed checks run on every pass. Each check
        // consumes a slot, so skipping the second when the first is true would shift every later
        // read. The policy is rebuilt when the Measurer is a different instance from last run.
        val changed: Boolean = composer.changedInstance(measurer) or composer.changed(257)
        var rememberedValue7: Any? = composer.rememberedValue()
        if (changed || rememberedValue7 === Composer.Companion.Empty) {
            // The policy receives the Unit state, the Measurer, the constraint set, the constant
            // 257 and the Boolean flag. The Unit state is also given to the content lambda, and
            // the flag to the Function0.
            rememberedValue7 = SpellItOutQuestionScreenInnerConstraintLayout2(mutableState2,
                measurer,
                constraintSetForInlineDsl,
                257,
                mutableState)
            composer.updateRememberedValue(rememberedValue7)
        }
        // MultiMeasureLayout below takes this object as the region's measurement rule.
        val function12 = rememberedValue7 as MeasurePolicy
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue8: Any? = composer.rememberedValue()
        // No key, so this Function0 is created once with the flag and constraint set from the
        // first run. That stays consistent because both of those are also remembered without a key
        // and never replaced.
        if (rememberedValue8 === Composer.Companion.Empty) {
            rememberedValue8 =
                SpellItOutQuestionScreenInnerConstraintLayout3(mutableState, constraintSetForInlineDsl)
            composer.updateRememberedValue(rememberedValue8)
        }
        val function0 = rememberedValue8 as Function0<Unit>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
        // The semantics lambda is rebuilt only when the Measurer instance changes.
        val changed2: Boolean = composer.changedInstance(measurer)
        var rememberedValue9: Any? = composer.rememberedValue()
        if (changed2 || rememberedValue9 === Composer.Companion.Empty) {
            rememberedValue9 =
                SpellItOutQuestionScreenInnerConstraintLayout4(measurer)
            composer.updateRememberedValue(rememberedValue9)
        }
        val function13 = rememberedValue9 as Function1<SemanticsPropertyReceiver, Unit>
        sourceInformationMarkerEnd(composer)
        // Passing false leaves this region's semantics unmerged with its descendants. The chain
        // now runs height, constraint, background, then semantics.
        val semantics: Modifier = modifier2.semantics(false, function13)
        // MultiMeasureLayout permits the policy to measure a child more than once in a pass.
        // Beyond its layout objects, the first region's content gets only onSpellItOutComplete,
        // mediaPlayerDelegate and isLargeScreen.
        MultiMeasureLayout(semantics,
            rememberComposableLambda(1200550679,
                true,
                SpellItOutQuestionScreenInnerConstraintLayout5(
                    mutableState2,
                    constraintLayoutScope2,
                    function0,
                    onSpellItOutComplete,
                    mediaPlayerDelegate,
                    isLargeScreen
                ),
                composer,
                54),
            function12,
            composer,
            48,
            0
        )
        // Closes the group opened for the first region.
        composer.endReplaceGroup()
        // Second region starts from a bare Modifier, with no fixed height, unlike the first and
        // fourth regions.
        val modifier3: Modifier = Modifier
        composer.startReplaceGroup(5004770)
        // The constraint lambda for component2 captures component1. It is rebuilt whenever that
        // reference differs from the last run and is reused otherwise.
        val changed3: Boolean = composer.changed(component1)
        var rememberedValue10: Any? = composer.rememberedValue()
        if (changed3 || rememberedValue10 === Composer.Companion.Empty) {
            rememberedValue10 = SpellItOutQuestionScreenLambda5131(component1)
            composer.updateRememberedValue(rememberedValue10)
        }
        val function14 = rememberedValue10 as Function1<ConstrainScope, Unit>
        composer.endReplaceGroup()
        val modifier4: Modifier = with(constraintLayoutScope) {
            modifier3.constrainAs(component2, function14)
        }.background(Color(defaultColor.toULong()))
        composer.startReplaceGroup(-1003410150)
        sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
        composer.startReplaceGroup(212064437)
        sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
        composer.endReplaceGroup()
        // Second region repeats the first region's nested setup. It gets its own Measurer, scope,
        // flag, constraint set and Unit state, because each remember reads its own slot; nothing
        // is shared with the first region.
        val localDensity2: CompositionLocal<Density> = LocalDensity
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        val consume2: Any = composer.consume(localDensity2)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue11: Any? = composer.rememberedValue()
        val measurer2: Measurer
        if (rememberedValue11 === Composer.Companion.Empty) {
            measurer2 = Measurer(consume2 as Density)
            composer.updateRememberedValue(measurer2)
        } else {
            measurer2 = rememberedValue11 as Measurer
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue12: Any? = composer.rememberedValue()
        val constraintLayoutScope3: ConstraintLayoutScope
        if (rememberedValue12 === Composer.Companion.Empty) {
            constraintLayoutScope3 = ConstraintLayoutScope()
            composer.updateRememberedValue(constraintLayoutScope3)
        } else {
            constraintLayoutScope3 = rememberedValue12 as ConstraintLayoutScope
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue13: Any? = composer.rememberedValue()
        val mutableState3: MutableState<Boolean>
        if (rememberedValue13 === Composer.Companion.Empty) {
            val mutableStateOf3: MutableState<Boolean> = mutableStateOf(false)
            composer.updateRememberedValue(mutableStateOf3)
            mutableState3 = mutableStateOf3
        } else {
            mutableState3 = rememberedValue13 as MutableState<Boolean>
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue14: Any? = composer.rememberedValue()
        val constraintSetForInlineDsl2: ConstraintSetForInlineDsl
        if (rememberedValue14 === Composer.Companion.Empty) {
            constraintSetForInlineDsl2 = ConstraintSetForInlineDsl(constraintLayoutScope3)
            composer.updateRememberedValue(constraintSetForInlineDsl2)
        } else {
            constraintSetForInlineDsl2 = rememberedValue14 as ConstraintSetForInlineDsl
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue15: Any? = composer.rememberedValue()
        val mutableState4: MutableState<Unit>
        if (rememberedValue15 === Composer.Companion.Empty) {
            val mutableStateOf4: MutableState<Unit> =
                mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(mutableStateOf4)
            mutableState4 = mutableStateOf4
        } else {
            mutableState4 = rememberedValue15 as MutableState<Unit>
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
        // Same rule as the first region: the policy is rebuilt only on a new Measurer instance,
        // and both checks run.
        val changed4: Boolean = composer.changedInstance(measurer2) or composer.changed(257)
        var rememberedValue16: Any? = composer.rememberedValue()
        if (changed4 || rememberedValue16 === Composer.Companion.Empty) {
            // Same construction as the first region's policy, but over this region's own state,
            // Measurer and constraint set.
            rememberedValue16 = SpellItOutQuestionScreenInnerConstraintLayout7(mutableState4,
                measurer2,
                constraintSetForInlineDsl2,
                257,
                mutableState3)
            composer.updateRememberedValue(rememberedValue16)
        }
        val function15 = rememberedValue16 as MeasurePolicy
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue17: Any? = composer.rememberedValue()
        // Created once and kept, as with the first region's Function0.
        if (rememberedValue17 === Composer.Companion.Empty) {
            rememberedValue17 =
                SpellItOutQuestionScreenInnerConstraintLayout8(mutableState3, constraintSetForInlineDsl2)
            composer.updateRememberedValue(rememberedValue17)
        }
        val function02 = rememberedValue17 as Function0<Unit>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
        val changed5: Boolean = composer.changedInstance(measurer2)
        var rememberedValue18: Any? = composer.rememberedValue()
        if (changed5 || rememberedValue18 === Composer.Companion.Empty) {
            rememberedValue18 =
                SpellItOutQuestionScreenInnerConstraintLayout9(measurer2)
            composer.updateRememberedValue(rememberedValue18)
        }
        val function19 = rememberedValue18 as Function1<SemanticsPropertyReceiver, Unit>
        sourceInformationMarkerEnd(composer)
        val semantics3: Modifier = modifier4.semantics(false, function19)
        // Second region's content receives isLargeScreen and currentQuestion, which is nullable
        // and forwarded as is.
        MultiMeasureLayout(semantics3,
            rememberComposableLambda(1200550679,
                true,
                SpellItOutQuestionScreenInnerConstraintLayout10(
                    mutableState4,
                    constraintLayoutScope3,
                    function02,
                    isLargeScreen,
                    currentQuestion
                ),
                composer,
                54),
            function15,
            composer,
            48,
            0
        )
        composer.endReplaceGroup()
        val modifier5: Modifier = Modifier
        composer.startReplaceGroup(-1633490746)
        // component3's constraints depend on two references. The lambda captures component2 and
        // component4 and is rebuilt when either changes. Both changed calls always run because or
        // does not short-circuit.
        val changed6: Boolean = composer.changed(component2) or composer.changed(component4)
        var rememberedValue19: Any? = composer.rememberedValue()
        if (changed6 || rememberedValue19 === Composer.Companion.Empty) {
            rememberedValue19 =
                SpellItOutQuestionScreenLambda5151(component2, component4)
            composer.updateRememberedValue(rememberedValue19)
        }
        val function16 = rememberedValue19 as Function1<ConstrainScope, Unit>
        composer.endReplaceGroup()
        // Padding is applied after constrainAs, at 8 dp when isLargeScreen is true and 4 dp
        // otherwise, so it sits inside the area that the constraints give component3.
        val modifier6: Modifier = with(constraintLayoutScope) {
            modifier5.constrainAs(component3, function16)
        }.padding(Dp(if (isLargeScreen) 8f else 4f))
        composer.startReplaceGroup(-1003410150)
        sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
        composer.startReplaceGroup(212064437)
        sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
        composer.endReplaceGroup()
        // Third region repeats the nested setup with its own remembered Measurer, scope, flag,
        // constraint set and Unit state.
        val localDensity3: CompositionLocal<Density> = LocalDensity
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        val consume3: Any = composer.consume(localDensity3)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue20: Any? = composer.rememberedValue()
        val measurer3: Measurer
        if (rememberedValue20 === Composer.Companion.Empty) {
            measurer3 = Measurer(consume3 as Density)
            composer.updateRememberedValue(measurer3)
        } else {
            measurer3 = rememberedValue20 as Measurer
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue21: Any? = composer.rememberedValue()
        val constraintLayoutScope4: ConstraintLayoutScope
        if (rememberedValue21 === Composer.Companion.Empty) {
            constraintLayoutScope4 = ConstraintLayoutScope()
            composer.updateRememberedValue(constraintLayoutScope4)
        } else {
            constraintLayoutScope4 = rememberedValue21 as ConstraintLayoutScope
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue22: Any? = composer.rememberedValue()
        val mutableState5: MutableState<Boolean>
        if (rememberedValue22 === Composer.Companion.Empty) {
            val mutableStateOf5: MutableState<Boolean> = mutableStateOf(false)
            composer.updateRememberedValue(mutableStateOf5)
            mutableState5 = mutableStateOf5
        } else {
            mutableState5 = rememberedValue22 as MutableState<Boolean>
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue23: Any? = composer.rememberedValue()
        val constraintSetForInlineDsl3: ConstraintSetForInlineDsl
        if (rememberedValue23 === Composer.Companion.Empty) {
            constraintSetForInlineDsl3 = ConstraintSetForInlineDsl(constraintLayoutScope4)
            composer.updateRememberedValue(constraintSetForInlineDsl3)
        } else {
            constraintSetForInlineDsl3 = rememberedValue23 as ConstraintSetForInlineDsl
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue24: Any? = composer.rememberedValue()
        val mutableState6: MutableState<Unit>
        if (rememberedValue24 === Composer.Companion.Empty) {
            val mutableStateOf6: MutableState<Unit> =
                mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(mutableStateOf6)
            mutableState6 = mutableStateOf6
        } else {
            mutableState6 = rememberedValue24 as MutableState<Unit>
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
        val changed7: Boolean = composer.changedInstance(measurer3) or composer.changed(257)
        var rememberedValue25: Any? = composer.rememberedValue()
        if (changed7 || rememberedValue25 === Composer.Companion.Empty) {
            rememberedValue25 = SpellItOutQuestionScreenInnerConstraintLayout12(mutableState6,
                measurer3,
                constraintSetForInlineDsl3,
                257,
                mutableState5)
            composer.updateRememberedValue(rememberedValue25)
        }
        val function17 = rememberedValue25 as MeasurePolicy
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue26: Any? = composer.rememberedValue()
        if (rememberedValue26 === Composer.Companion.Empty) {
            rememberedValue26 =
                SpellItOutQuestionScreenInnerConstraintLayout13(mutableState5, constraintSetForInlineDsl3)
            composer.updateRememberedValue(rememberedValue26)
        }
        val function03 = rememberedValue26 as Function0<Unit>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
        val changed8: Boolean = composer.changedInstance(measurer3)
        var rememberedValue27: Any? = composer.rememberedValue()
        if (changed8 || rememberedValue27 === Composer.Companion.Empty) {
            rememberedValue27 =
                SpellItOutQuestionScreenInnerConstraintLayout14(measurer3)
            composer.updateRememberedValue(rememberedValue27)
        }
        val function18 = rememberedValue27 as Function1<SemanticsPropertyReceiver, Unit>
        sourceInformationMarkerEnd(composer)
        val semantics5: Modifier = modifier6.semantics(false, function18)
        // Third region receives the most input. This includes isLandscape, the question, the
        // image, colours, shuffledChoices, clickedPositions, backgroundColors, the underscores and
        // index states, context, the media player state, and the Int lists soundResources and
        // wrongResources.
        MultiMeasureLayout(semantics5,
            rememberComposableLambda(1200550679,
                true,
                SpellItOutQuestionScreenInnerConstraintLayout15(
                    mutableState6,
                    constraintLayoutScope4,
                    function03,
                    isLandscape,
                    isLargeScreen,
                    currentQuestion,
                    context,
                    mediaPlayerDelegate,
                    imageBitmap,
                    defaultColor,
                    underscoresDelegate,
                    screenWidthDp,
                    shuffledChoices,
                    clickedPositions,
                    buttonColor,
                    backgroundColors,
                    currentIndexDelegate,
                    soundResources,
                    wrongResources
                ),
                composer,
                54),
            function17,
            composer,
            48,
            0
        )
        composer.endReplaceGroup()
        // Fourth region uses the first region's height rule. For example, with isLargeScreen
        // false, both are 50 dp tall.
        val modifier7: Modifier = Modifier.height(Dp(if (isLargeScreen) 70f else 50f))
        composer.startReplaceGroup(5004770)
        // The constraint lambda for component4 captures component3 and is rebuilt only when that
        // reference changes.
        val changed9: Boolean = composer.changed(component3)
        var rememberedValue28: Any? = composer.rememberedValue()
        if (changed9 || rememberedValue28 === Composer.Companion.Empty) {
            rememberedValue28 = SpellItOutQuestionScreenLambda5171(component3)
            composer.updateRememberedValue(rememberedValue28)
        }
        val function110 = rememberedValue28 as Function1<ConstrainScope, Unit>
        composer.endReplaceGroup()
        val modifier8: Modifier = with(constraintLayoutScope) {
            modifier7.constrainAs(component4, function110)
        }.background(Color(defaultColor.toULong()))
        composer.startReplaceGroup(-1003410150)
        sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
        composer.startReplaceGroup(212064437)
        sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
        composer.endReplaceGroup()
        // Fourth region repeats the nested setup once more with its own remembered objects.
        val localDensity4: CompositionLocal<Density> = LocalDensity
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        val consume4: Any = composer.consume(localDensity4)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue29: Any? = composer.rememberedValue()
        val measurer4: Measurer
        if (rememberedValue29 === Composer.Companion.Empty) {
            measurer4 = Measurer(consume4 as Density)
            composer.updateRememberedValue(measurer4)
        } else {
            measurer4 = rememberedValue29 as Measurer
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue30: Any? = composer.rememberedValue()
        val constraintLayoutScope5: ConstraintLayoutScope
        if (rememberedValue30 === Composer.Companion.Empty) {
            constraintLayoutScope5 = ConstraintLayoutScope()
            composer.updateRememberedValue(constraintLayoutScope5)
        } else {
            constraintLayoutScope5 = rememberedValue30 as ConstraintLayoutScope
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue31: Any? = composer.rememberedValue()
        val mutableState7: MutableState<Boolean>
        if (rememberedValue31 === Composer.Companion.Empty) {
            val mutableStateOf7: MutableState<Boolean> = mutableStateOf(false)
            composer.updateRememberedValue(mutableStateOf7)
            mutableState7 = mutableStateOf7
        } else {
            mutableState7 = rememberedValue31 as MutableState<Boolean>
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue32: Any? = composer.rememberedValue()
        val constraintSetForInlineDsl4: ConstraintSetForInlineDsl
        if (rememberedValue32 === Composer.Companion.Empty) {
            constraintSetForInlineDsl4 = ConstraintSetForInlineDsl(constraintLayoutScope5)
            composer.updateRememberedValue(constraintSetForInlineDsl4)
        } else {
            constraintSetForInlineDsl4 = rememberedValue32 as ConstraintSetForInlineDsl
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue33: Any? = composer.rememberedValue()
        val mutableState8: MutableState<Unit>
        if (rememberedValue33 === Composer.Companion.Empty) {
            val mutableStateOf8: MutableState<Unit> =
                mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(mutableStateOf8)
            mutableState8 = mutableStateOf8
        } else {
            mutableState8 = rememberedValue33 as MutableState<Unit>
        }
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
        val changed10: Boolean = composer.changedInstance(measurer4) or composer.changed(257)
        var rememberedValue34: Any? = composer.rememberedValue()
        if (changed10 || rememberedValue34 === Composer.Companion.Empty) {
            rememberedValue34 = SpellItOutQuestionScreenInnerConstraintLayout17(mutableState8,
                measurer4,
                constraintSetForInlineDsl4,
                257,
                mutableState7)
            composer.updateRememberedValue(rememberedValue34)
        }
        val function111 = rememberedValue34 as MeasurePolicy
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberedValue35: Any? = composer.rememberedValue()
        if (rememberedValue35 === Composer.Companion.Empty) {
            rememberedValue35 =
                SpellItOutQuestionScreenInnerConstraintLayout18(mutableState7, constraintSetForInlineDsl4)
            composer.updateRememberedValue(rememberedValue35)
        }
        val function04 = rememberedValue35 as Function0<Unit>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
        val changed11: Boolean = composer.changedInstance(measurer4)
        var rememberedValue36: Any? = composer.rememberedValue()
        if (changed11 || rememberedValue36 === Composer.Companion.Empty) {
            rememberedValue36 =
                SpellItOutQuestionScreenInnerConstraintLayout19(measurer4)
            composer.updateRememberedValue(rememberedValue36)
        }
        val function112 = rememberedValue36 as Function1<SemanticsPropertyReceiver, Unit>
        sourceInformationMarkerEnd(composer)
        val semantics7: Modifier = modifier8.semantics(false, function112)
        // Fourth region gets navController, questionViewModel, selectedCardNumber, question, mSize
        // and hasPlayedAudio. It also shares underscoresDelegate, currentIndexDelegate and
        // mediaPlayerDelegate with the third region, so a value written through one region's copy
        // is the one the other reads.
        MultiMeasureLayout(semantics7,
            rememberComposableLambda(1200550679,
                true,
                SpellItOutQuestionScreenInnerConstraintLayout20(
                    mutableState8,
                    constraintLayoutScope5,
                    function04,
                    mSize,
                    selectedCardNumber,
                    question,
                    questionViewModel,
                    underscoresDelegate,
                    context,
                    navController,
                    hasPlayedAudio,
                    currentIndexDelegate,
                    currentQuestion,
                    defaultColor,
                    isLargeScreen,
                    mediaPlayerDelegate
                ),
                composer,
                54),
            function111,
            composer,
            48,
            0
        )
        // Closes the group opened for the fourth region.
        composer.endReplaceGroup()
        // Closes the outer group opened before createRefs.
        composer.endReplaceGroup()
        // A differing hash means the helpers declared in the parent scope during this run differ
        // from those of the previous run.
        if (constraintScope.helpersHashCode != identityHashCode) {
            // SideEffect runs onHelpersChanged only after this composition is applied, so the
            // callback does not fire for a composition that is discarded.
            SideEffect(onHelpersChanged, composer, 6)
        }
        // Ends the trace section opened at the top, under the same guard.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
