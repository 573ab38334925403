/*
 * Builds one quiz question screen as a constraint layout with six regions: a top bar, a score and
 * progress region, the question with audio playback, a fourth padded region, the answer choices
 * and a bottom bar. Each run first resets the outer ConstraintLayoutScope and creates six
 * references. It then makes a constrainAs modifier for each region from a remembered constraint
 * block, and hosts that region in its own nested MultiMeasureLayout, which has its own remembered
 * Measurer, scope, constraint set and measure policy. Constraint blocks take the references of
 * neighbouring regions, so each block is remembered against the references and flags it uses.
 * Several regions receive the same MutableState, SnapshotStateList, Ref and MediaPlayer holders,
 * so they work on shared instances rather than separate values. After every region is emitted, a
 * change in the outer scope's helper hash schedules onHelpersChanged as a side effect.
 */
package com.meltalio.quizscore

import BeltaRen.Question
import BeltaRen.QuizQuiz
import Util.QuizViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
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
import kotlin.jvm.internal.Ref

/**
 * Composable body of the outer constraint layout, called with a Composer and change flags (arity
 * 2). The first three fields come from the enclosing layout: contentTracker, the scope used for
 * every constrainAs call, and the callback run when helpers change. The remaining fields are
 * screen values that are passed unchanged into the six region content lambdas on each run. The
 * only screen values read directly here are isLargeScreen, isLandscape and mDefaultColor, which
 * decide sizes, padding, background and one constraint key.
 */
class `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$$inlined$ConstraintLayout$5`(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,

    // Parameters from QuizQuestionScreen
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val isLandscape: Boolean,
    private val onQuizComplete: OnQuizComplete,
    private val quiz: QuizQuiz,
    private val bitmap: Bitmap?,
    private val isReviewMode: Boolean,
    private val totalScore: Int,
    private val shuffledQuestions: List<Question>,
    private val quizViewModel: QuizViewModel,
    private val correctColor: Color,
    private val incorrectColor: Color,
    private val circleColors: SnapshotStateList<Color>,
    private val currentQuestionIndex: MutableState<Int>,
    private val score: MutableState<Int>,
    private val currentQuestion: Question?,
    private val isPlaying: MutableState<Boolean>,
    private val shouldPlay: MutableState<Boolean>,
    private val audioQueue: List<String>,
    private val audioFilePath: String?,
    private val audioFilePathOptions: Map<String, String>,
    private val currentIndex: Ref.IntRef,
    private val context: Context,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val audioHandler: Ref.ObjectRef<Handler>,
    private val shuffledChoices: List<String?>,
    private val selectedCardIndex: MutableState<Int?>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val isFirstQuestion: Boolean,
    private val navController: NavController,
    private val showDialog: MutableState<Boolean>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // Emits the six regions in a fixed order inside one replace group. remember slots are matched
    // by position in the composition, so the order and count of
    // rememberedValue/updateRememberedValue pairs must stay the same from run to run. Adding a
    // remember call inside a condition, or reordering two sections, would make stored values land
    // in the wrong slots and fail the casts that follow each lookup.
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Records source positions for tooling only. The string has no effect on layout or
        // behaviour.
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // Skips when the low two bits of the flags equal 2 and the composer permits skipping,
        // meaning no input to this body is marked as changed. The previous output is kept as it
        // was.
        if ((changedFlags and 3) == 2 && composer.skipping) {
            // skipToGroupEnd must be used here so the composer moves past this group's stored
            // slots. Returning without it would leave the slot table misaligned.
            composer.skipToGroupEnd()
            return
        }
        // Trace events are emitted only while a trace is being recorded. The skip branch above
        // returns before this point, so it needs no matching traceEventEnd.
        if (isTraceInProgress()) {
            traceEventStart(
                1200550679,
                changedFlags,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
            )
        }
        // Writes the tracker received from the enclosing layout on every run of this content.
        // Whatever reads that state sees a new write each time the content recomposes.
        contentTracker.value = Unit
        // Captures the helper hash before reset so it can be compared once all regions have
        // declared their constraints for this run.
        val helpersHashCode = this.scope.helpersHashCode
        // Starts this run's constraint declarations from a cleared scope. It must come before
        // createRefs, or references and helpers from the previous run would be mixed with the new
        // ones.
        this.scope.reset()
        // Opens the group that encloses all six regions. It is closed by the second of the two
        // endReplaceGroup calls after the bottom bar, so any new section must sit between those
        // points.
        composer.startReplaceGroup(2032641285)
        // Creates every reference up front. A region can therefore be constrained against one
        // declared later; the answer choices use the bottom bar's reference before the bottom
        // bar's own constrainAs runs.
        val createRef = this.scope.createRefs()
        // References one to six are used in order for the top bar, score, question, padded region,
        // answer choices and bottom bar. Each is passed to exactly one constrainAs call.
        val component1: ConstrainedLayoutReference = createRef.component1()
        val component2: ConstrainedLayoutReference = createRef.component2()
        val component3: ConstrainedLayoutReference = createRef.component3()
        val component4: ConstrainedLayoutReference = createRef.component4()
        val component5: ConstrainedLayoutReference = createRef.component5()
        val component6: ConstrainedLayoutReference = createRef.component6()

        // Top bar
        val modifierHeight0 = Modifier.height(
            (if (isLargeScreen) Dp(70.0f) else Dp(50.0f))
        )
        // The top bar's height was chosen just above: 70dp when isLargeScreen is true, 50dp
        // otherwise. Its constraint block takes no captured values, so it is remembered with no
        // key. The shared INSTANCE is stored on the first composition and read back on every later
        // one.
        composer.startReplaceGroup(1849434622)
        var rememberObserver0 = composer.rememberedValue()
        // Composer.Empty marks a slot that has never been written. Any other stored object is
        // reused as it is.
        if (rememberObserver0 == Composer.Empty) {
            rememberObserver0 = `QuizQuestionScreenKt$QuizQuestionScreen$9$1$1$1`.INSTANCE
            composer.updateRememberedValue(rememberObserver0)
        }
        // Closes the small group around the remembered constraint block. It must pair with the
        // start just above it, or the nested layout's group keys below would shift.
        composer.endReplaceGroup()
        // Applies the height first, then the constraints, then the mDefaultColor background.
        // Because of that order, the fill covers the 70dp or 50dp box that the layout places for
        // reference one.
        val modifierBackground = this.scope.constrainAs(
            modifierHeight0,
            component1,
            rememberObserver0 as Function1<ConstrainScope, Unit>
        ).background(mDefaultColor)
        // Opens the nested constraint layout that hosts the top bar's content. This group is
        // closed right after its MultiMeasureLayout call.
        composer.startReplaceGroup(-1003410150)
        // Tooling-only source information for the nested layout. It is repeated unchanged in every
        // section and does not alter behaviour.
        sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
        // Opens and closes an inner group that holds nothing but source information. The start and
        // end must stay paired.
        composer.startReplaceGroup(212064437)
        sourceInformation(
            composer,
            "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
        )
        composer.endReplaceGroup()
        // Reads LocalDensity through the composer, which also records this composition as a reader
        // of that local.
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        val currentValue = composer.consume<Density>(LocalDensity)
        sourceInformationMarkerEnd(composer)
        // The Measurer is remembered without a key. It is built from the density read on first
        // composition and then reused; the density read on later runs is not passed into it.
        sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver = composer.rememberedValue()
        if (rememberObserver == Composer.Empty) {
            rememberObserver = Measurer(currentValue)
            composer.updateRememberedValue(rememberObserver)
        }
        val measurer = rememberObserver as Measurer
        sourceInformationMarkerEnd(composer)
        // This local, named scope, shadows the field of the same name. Every constrainAs call in
        // this method uses this.scope explicitly to reach the outer scope, not this nested one.
        sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver2 = composer.rememberedValue()
        if (rememberObserver2 == Composer.Empty) {
            rememberObserver2 = ConstraintLayoutScope()
            composer.updateRememberedValue(rememberObserver2)
        }
        val scope = rememberObserver2 as ConstraintLayoutScope
        sourceInformationMarkerEnd(composer)
        // Boolean state that starts at false. The same instance goes to both the measure policy
        // and the remembered function0 below, so the two share it.
        sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver3 = composer.rememberedValue()
        if (rememberObserver3 == Composer.Empty) {
            rememberObserver3 = mutableStateOf(false)
            composer.updateRememberedValue(rememberObserver3)
        }
        val mutableState = rememberObserver3 as MutableState<Boolean>
        sourceInformationMarkerEnd(composer)
        // Binds a constraint set to the nested scope created just above. Both are remembered once,
        // so they stay paired for the life of this slot.
        sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver4 = composer.rememberedValue()
        if (rememberObserver4 == Composer.Empty) {
            rememberObserver4 = ConstraintSetForInlineDsl(scope)
            composer.updateRememberedValue(rememberObserver4)
        }
        val constraintSetForInlineDsl = rememberObserver4 as ConstraintSetForInlineDsl
        sourceInformationMarkerEnd(composer)
        // Unit state under neverEqualPolicy. Writing Unit again still counts as a change for its
        // readers, even though the value never differs. The same instance goes to both the measure
        // policy and the content lambda.
        sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver5 = composer.rememberedValue()
        if (rememberObserver5 == Composer.Empty) {
            rememberObserver5 = mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(rememberObserver5)
        }
        val mutableState2 = rememberObserver5 as MutableState<Unit>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
        // changedInstance compares the Measurer by identity. Because the Measurer is remembered
        // once, this normally reports true only on first composition. The constant 257 is also
        // compared against its stored copy and passed to the policy.
        val changed = composer.changedInstance(
            measurer
        ) or composer.changed(257)
        var rememberObserver6 = composer.rememberedValue()
        // Rebuilds the measure policy when either check reports a change or the slot is empty.
        // Otherwise the stored policy is kept together with the state objects it captured.
        if (changed || rememberObserver6 == Composer.Empty) {
            rememberObserver6 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$2`(
                    mutableState2, measurer, constraintSetForInlineDsl, 257, mutableState
                )
            composer.updateRememberedValue(rememberObserver6)
        }
        val multiMeasurePolicy = rememberObserver6 as MeasurePolicy
        sourceInformationMarkerEnd(composer)
        // function0 captures only the Boolean state and the constraint set, both of which are
        // remembered once. It is therefore stored once with no key and then handed to the content
        // lambda.
        sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver7 = composer.rememberedValue()
        if (rememberObserver7 == Composer.Empty) {
            rememberObserver7 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$3`(
                    mutableState,
                    constraintSetForInlineDsl
                )
            composer.updateRememberedValue(rememberObserver7)
        }
        val function0 = rememberObserver7 as Function0<*>
        sourceInformationMarkerEnd(composer)
        // The semantics lambda is keyed on the Measurer instance. A new Measurer would also bring
        // a new semantics lambda.
        sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
        val changedInstance = composer.changedInstance(measurer)
        var rememberObserver8 = composer.rememberedValue()
        if (changedInstance || rememberObserver8 == Composer.Empty) {
            rememberObserver8 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$4`(
                    measurer
                )
            composer.updateRememberedValue(rememberObserver8)
        }
        sourceInformationMarkerEnd(composer)
        // Hosts the top bar: mergeDescendants is false, so child semantics are not merged into
        // this node. The content lambda is rebuilt on each run with the current onQuizComplete,
        // quiz, isLargeScreen and bitmap, and it is the only region that receives onQuizComplete
        // or bitmap.
        MultiMeasureLayout(
            modifierBackground.semantics(
                false,
                rememberObserver8 as Function1<SemanticsPropertyReceiver, Unit>
            ), rememberComposableLambda(
                1200550679,
                true,
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$5`(
                    mutableState2, scope, function0, onQuizComplete, quiz, isLargeScreen, bitmap
                ),
                composer,
                54
            ), multiMeasurePolicy, composer, 48, 0
        )
        // Closes the top bar's nested layout group opened before its sourceInformation call.
        composer.endReplaceGroup()

        // Score and progress circles
        composer.startReplaceGroup(5004770)
        // The score region's constraint block takes reference one, so it is placed relative to the
        // top bar. It is rebuilt whenever the composer reports that reference as changed.
        val changed2 = composer.changed(
            component1
        )
        var rememberObserver9 = composer.rememberedValue()
        if (changed2 || rememberObserver9 == Composer.Empty) {
            rememberObserver9 = `QuizQuestionScreenKt$QuizQuestionScreen$9$1$3$1`(
                component1
            )
            composer.updateRememberedValue(rememberObserver9)
        }
        composer.endReplaceGroup()
        // Uses a plain Modifier, so unlike the two bars this region gets no fixed height or
        // background here. Its size comes from its content and constraints.
        val modifierConstrainAs = this.scope.constrainAs(
            Modifier,
            component2,
            rememberObserver9 as Function1<ConstrainScope, Unit>
        )
        // Second nested layout, with the same setup as the top bar. Its Measurer, scope, states
        // and policy occupy their own slots and are separate objects from the top bar's.
        composer.startReplaceGroup(-1003410150)
        sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
        composer.startReplaceGroup(212064437)
        sourceInformation(
            composer,
            "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
        )
        composer.endReplaceGroup()
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        // Density is read again for this region's Measurer. The same first-composition-only rule
        // applies.
        val currentValue2 = composer.consume<Density>(LocalDensity)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver11 = composer.rememberedValue()
        if (rememberObserver11 == Composer.Empty) {
            rememberObserver11 = Measurer(currentValue2)
            composer.updateRememberedValue(rememberObserver11)
        }
        val measurer2 = rememberObserver11 as Measurer
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
        // scope2 is this region's own nested scope. It is not the outer this.scope that places the
        // region.
        var rememberObserver12 = composer.rememberedValue()
        if (rememberObserver12 == Composer.Empty) {
            rememberObserver12 = ConstraintLayoutScope()
            composer.updateRememberedValue(rememberObserver12)
        }
        val scope2 = rememberObserver12 as ConstraintLayoutScope
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
        // mutableState3 starts false and is shared by this region's policy and function02 only.
        var rememberObserver13 = composer.rememberedValue()
        if (rememberObserver13 == Composer.Empty) {
            rememberObserver13 = mutableStateOf(false)
            composer.updateRememberedValue(rememberObserver13)
        }
        val mutableState3 = rememberObserver13 as MutableState<Boolean>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver14 = composer.rememberedValue()
        if (rememberObserver14 == Composer.Empty) {
            rememberObserver14 = ConstraintSetForInlineDsl(scope2)
            composer.updateRememberedValue(rememberObserver14)
        }
        val constraintSetForInlineDsl2 = rememberObserver14 as ConstraintSetForInlineDsl
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
        // mutableState4 is the never-equal tracker for this region. It links the measure policy
        // and the content lambda passed below.
        var rememberObserver15 = composer.rememberedValue()
        if (rememberObserver15 == Composer.Empty) {
            rememberObserver15 = mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(rememberObserver15)
        }
        val mutableState4 = rememberObserver15 as MutableState<Unit>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
        // The key check is the same as in the top bar: Measurer identity plus the stored 257.
        val changed3 = composer.changedInstance(
            measurer2
        ) or composer.changed(257)
        var rememberObserver16 = composer.rememberedValue()
        if (changed3 || rememberObserver16 == Composer.Empty) {
            rememberObserver16 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$7`(
                    mutableState4,
                    measurer2,
                    constraintSetForInlineDsl2,
                    257,
                    mutableState3
                )
            composer.updateRememberedValue(rememberObserver16)
        }
        val multiMeasurePolicy2 = rememberObserver16 as MeasurePolicy
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
        // function02 is remembered once with no key, like the top bar's function0.
        var rememberObserver17 = composer.rememberedValue()
        if (rememberObserver17 == Composer.Empty) {
            rememberObserver17 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$8`(
                    mutableState3, constraintSetForInlineDsl2
                )
            composer.updateRememberedValue(rememberObserver17)
        }
        val function02 = rememberObserver17 as Function0<*>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
        // Semantics lambda for this region, keyed on measurer2.
        val changedInstance2 = composer.changedInstance(measurer2)
        var rememberObserver18 = composer.rememberedValue()
        if (changedInstance2 || rememberObserver18 == Composer.Empty) {
            rememberObserver18 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$9`(
                    measurer2
                )
            composer.updateRememberedValue(rememberObserver18)
        }
        sourceInformationMarkerEnd(composer)
        // The score region receives the review flag, totalScore, both answer colours, the question
        // list, the view model and three mutable holders. currentQuestionIndex, score and
        // circleColors are the same instances given to the bottom bar, so both regions read and
        // change one shared copy of each.
        MultiMeasureLayout(
            modifierConstrainAs.semantics(
                false,
                rememberObserver18 as Function1<SemanticsPropertyReceiver, Unit>
            ), rememberComposableLambda(
                1200550679,
                true,
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$10`(
                    mutableState4,
                    scope2,
                    function02,
                    isLargeScreen,
                    isReviewMode,
                    totalScore,
                    mDefaultColor,
                    shuffledQuestions,
                    quizViewModel,
                    correctColor,
                    incorrectColor,
                    circleColors,
                    currentQuestionIndex,
                    score
                ),
                composer,
                54
            ), multiMeasurePolicy2, composer, 48, 0
        )
        // Closes the score region's nested layout group.
        composer.endReplaceGroup()

        // Question with audio playback
        composer.startReplaceGroup(-1633490746)
        // The question region's constraints depend on orientation as well as on reference two.
        // Rotating between portrait and landscape therefore rebuilds this block. isLandscape is
        // not passed to any other region.
        val changed4 = composer.changed(
            isLandscape
        ) or composer.changed(
            component2
        )
        var rememberObserver19 = composer.rememberedValue()
        if (changed4 || rememberObserver19 == Composer.Empty) {
            rememberObserver19 = `QuizQuestionScreenKt$QuizQuestionScreen$9$1$5$1`(
                isLandscape, component2
            )
            composer.updateRememberedValue(rememberObserver19)
        }
        composer.endReplaceGroup()
        // Constrains reference three with a plain Modifier, so no padding or background is added
        // at this level.
        val modifierConstrainAs2 = this.scope.constrainAs(
            Modifier,
            component3,
            rememberObserver19 as Function1<ConstrainScope, Unit>
        )
        // Third nested layout, with its own set of remembered layout objects.
        composer.startReplaceGroup(-1003410150)
        sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
        composer.startReplaceGroup(212064437)
        sourceInformation(
            composer,
            "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
        )
        composer.endReplaceGroup()
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        val currentValue3 = composer.consume<Density>(LocalDensity)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver21 = composer.rememberedValue()
        if (rememberObserver21 == Composer.Empty) {
            // measurer3 is built once from the density read at first composition.
            rememberObserver21 = Measurer(currentValue3)
            composer.updateRememberedValue(rememberObserver21)
        }
        val measurer3 = rememberObserver21 as Measurer
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver22 = composer.rememberedValue()
        if (rememberObserver22 == Composer.Empty) {
            rememberObserver22 = ConstraintLayoutScope()
            composer.updateRememberedValue(rememberObserver22)
        }
        val scope3 = rememberObserver22 as ConstraintLayoutScope
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver23 = composer.rememberedValue()
        if (rememberObserver23 == Composer.Empty) {
            // mutableState6 starts false and links measure policy three with function03.
            rememberObserver23 = mutableStateOf(false)
            composer.updateRememberedValue(rememberObserver23)
        }
        val mutableState6 = rememberObserver23 as MutableState<Boolean>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver24 = composer.rememberedValue()
        if (rememberObserver24 == Composer.Empty) {
            rememberObserver24 = ConstraintSetForInlineDsl(scope3)
            composer.updateRememberedValue(rememberObserver24)
        }
        val constraintSetForInlineDsl4 = rememberObserver24 as ConstraintSetForInlineDsl
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver25 = composer.rememberedValue()
        if (rememberObserver25 == Composer.Empty) {
            // mutableState7 is this region's never-equal tracker.
            rememberObserver25 = mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(rememberObserver25)
        }
        val mutableState7 = rememberObserver25 as MutableState<Unit>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
        // The rebuild check is the same as in the other regions: Measurer identity or the stored
        // 257.
        val changed5 = composer.changedInstance(
            measurer3
        ) or composer.changed(257)
        var rememberObserver26 = composer.rememberedValue()
        if (changed5 || rememberObserver26 == Composer.Empty) {
            rememberObserver26 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$12`(
                    mutableState7,
                    measurer3,
                    constraintSetForInlineDsl4,
                    257,
                    mutableState6
                )
            composer.updateRememberedValue(rememberObserver26)
        }
        val multiMeasurePolicy3 = rememberObserver26 as MeasurePolicy
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
        // function03 is stored once with no key.
        var rememberObserver27 = composer.rememberedValue()
        if (rememberObserver27 == Composer.Empty) {
            rememberObserver27 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$13`(
                    mutableState6,
                    constraintSetForInlineDsl4
                )
            composer.updateRememberedValue(rememberObserver27)
        }
        val function03 = rememberObserver27 as Function0<*>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
        // Semantics lambda keyed on measurer3.
        val changedInstance3 = composer.changedInstance(measurer3)
        var rememberObserver28 = composer.rememberedValue()
        if (changedInstance3 || rememberObserver28 == Composer.Empty) {
            rememberObserver28 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$14`(
                    measurer3
                )
            composer.updateRememberedValue(rememberObserver28)
        }
        sourceInformationMarkerEnd(composer)
        // Only this region receives shouldPlay, audioFilePath, audioFilePathOptions and context.
        // isPlaying, audioQueue, currentIndex, mediaPlayer and audioHandler are also given to the
        // bottom bar. currentIndex and audioHandler are plain Ref boxes rather than snapshot
        // state, so writing them does not by itself trigger recomposition.
        MultiMeasureLayout(
            modifierConstrainAs2.semantics(
                false,
                rememberObserver28 as Function1<SemanticsPropertyReceiver, Unit>
            ), rememberComposableLambda(
                1200550679,
                true,
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$15`(
                    mutableState7,
                    scope3,
                    function03,
                    isLargeScreen,
                    isReviewMode,
                    mDefaultColor,
                    currentQuestion,
                    isPlaying,
                    shouldPlay,
                    audioQueue,
                    audioFilePath,
                    audioFilePathOptions,
                    currentIndex,
                    context,
                    mediaPlayer,
                    audioHandler
                ),
                composer,
                54
            ), multiMeasurePolicy3, composer, 48, 0
        )
        // Closes the question region's nested layout group.
        composer.endReplaceGroup()

        // The fourth region's constraint block takes isLargeScreen and reference three. A change
        // in screen class or in the question's reference rebuilds it.
        composer.startReplaceGroup(-1633490746)
        val changed6 =
            composer.changed(isLargeScreen) or composer.changed(component3)
        var rememberObserver29 = composer.rememberedValue()
        if (changed6 || rememberObserver29 == Composer.Empty) {
            rememberObserver29 = `QuizQuestionScreenKt$QuizQuestionScreen$9$1$7$1`(
                isLargeScreen,
                component3
            )
            composer.updateRememberedValue(rememberObserver29)
        }
        composer.endReplaceGroup()
        // Places reference four relative to the question region using the remembered block.
        val modifierConstrainAs3 = this.scope.constrainAs(
            Modifier,
            component4,
            rememberObserver29 as Function1<ConstrainScope, Unit>
        )
        // Padding is applied after constrainAs, so it insets the content inside the constrained
        // box. For example, 20dp on each side on a large screen leaves 40dp less width for content
        // than the box; on a small screen the inset is 10dp.
        val modifierPadding = modifierConstrainAs3.padding(
            (if (isLargeScreen) Dp(20.0f) else Dp(10.0f))
        )
        // Fourth nested layout, with its own remembered Measurer, scope and states.
        composer.startReplaceGroup(-1003410150)
        sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
        composer.startReplaceGroup(212064437)
        sourceInformation(
            composer,
            "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
        )
        composer.endReplaceGroup()
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        val currentValue4 = composer.consume<Density>(LocalDensity)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver31 = composer.rememberedValue()
        if (rememberObserver31 == Composer.Empty) {
            // measurer4 is remembered without a key, like the others.
            rememberObserver31 = Measurer(currentValue4)
            composer.updateRememberedValue(rememberObserver31)
        }
        val measurer4 = rememberObserver31 as Measurer
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver32 = composer.rememberedValue()
        if (rememberObserver32 == Composer.Empty) {
            rememberObserver32 = ConstraintLayoutScope()
            composer.updateRememberedValue(rememberObserver32)
        }
        val scope4 = rememberObserver32 as ConstraintLayoutScope
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver33 = composer.rememberedValue()
        if (rememberObserver33 == Composer.Empty) {
            // mutableState8 starts false and links policy four with function04.
            rememberObserver33 = mutableStateOf(false)
            composer.updateRememberedValue(rememberObserver33)
        }
        val mutableState8 = rememberObserver33 as MutableState<Boolean>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver34 = composer.rememberedValue()
        if (rememberObserver34 == Composer.Empty) {
            rememberObserver34 = ConstraintSetForInlineDsl(scope4)
            composer.updateRememberedValue(rememberObserver34)
        }
        val constraintSetForInlineDsl6 = rememberObserver34 as ConstraintSetForInlineDsl
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver35 = composer.rememberedValue()
        if (rememberObserver35 == Composer.Empty) {
            // mutableState9 is the never-equal tracker for this region.
            rememberObserver35 = mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(rememberObserver35)
        }
        val mutableState9 = rememberObserver35 as MutableState<Unit>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
        // Same rebuild check as in the other regions.
        val changed7 = composer.changedInstance(
            measurer4
        ) or composer.changed(257)
        var rememberObserver36 = composer.rememberedValue()
        if (changed7 || rememberObserver36 == Composer.Empty) {
            rememberObserver36 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$17`(
                    mutableState9,
                    measurer4,
                    constraintSetForInlineDsl6,
                    257,
                    mutableState8
                )
            composer.updateRememberedValue(rememberObserver36)
        }
        val multiMeasurePolicy4 = rememberObserver36 as MeasurePolicy
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
        // function04 is stored once with no key.
        var rememberObserver37 = composer.rememberedValue()
        if (rememberObserver37 == Composer.Empty) {
            rememberObserver37 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$18`(
                    mutableState8, constraintSetForInlineDsl6
                )
            composer.updateRememberedValue(rememberObserver37)
        }
        val function04 = rememberObserver37 as Function0<*>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
        // Semantics lambda keyed on measurer4.
        val changedInstance4 = composer.changedInstance(measurer4)
        var rememberObserver38 = composer.rememberedValue()
        if (changedInstance4 || rememberObserver38 == Composer.Empty) {
            rememberObserver38 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$19`(
                    measurer4
                )
            composer.updateRememberedValue(rememberObserver38)
        }
        sourceInformationMarkerEnd(composer)
        // This region's content receives only isLargeScreen besides its layout plumbing. It is the
        // only region whose modifier carries padding.
        MultiMeasureLayout(
            modifierPadding.semantics(
                false,
                rememberObserver38 as Function1<SemanticsPropertyReceiver, Unit>
            ), rememberComposableLambda(
                1200550679, true,
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$20`(
                    mutableState9,
                    scope4,
                    function04,
                    isLargeScreen
                ),
                composer, 54
            ), multiMeasurePolicy4, composer, 48, 0
        )
        // Closes the fourth region's nested layout group.
        composer.endReplaceGroup()

        // Answer choices
        composer.startReplaceGroup(-1633490746)
        // The answer choices are constrained against reference four and the bottom bar's reference
        // six. This works because createRefs made all six references before any constrainAs call.
        // The block is rebuilt if either reference changes.
        val changed8 =
            composer.changed(component4) or composer.changed(component6)
        var rememberObserver39 = composer.rememberedValue()
        if (changed8 || rememberObserver39 == Composer.Empty) {
            rememberObserver39 = `QuizQuestionScreenKt$QuizQuestionScreen$9$1$9$1`(
                component4,
                component6
            )
            composer.updateRememberedValue(rememberObserver39)
        }
        composer.endReplaceGroup()
        // Plain Modifier: the answer region's extent comes from the constraints to its neighbours
        // and from its content.
        val modifierConstrainAs4 = this.scope.constrainAs(
            Modifier,
            component5,
            rememberObserver39 as Function1<ConstrainScope, Unit>
        )
        // Fifth nested layout, with its own remembered layout objects.
        composer.startReplaceGroup(-1003410150)
        sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
        composer.startReplaceGroup(212064437)
        sourceInformation(
            composer,
            "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
        )
        composer.endReplaceGroup()
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        val currentValue5 = composer.consume<Density>(LocalDensity)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver41 = composer.rememberedValue()
        if (rememberObserver41 == Composer.Empty) {
            // measurer5 comes from the density at first composition.
            rememberObserver41 = Measurer(currentValue5)
            composer.updateRememberedValue(rememberObserver41)
        }
        val measurer5 = rememberObserver41 as Measurer
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver42 = composer.rememberedValue()
        if (rememberObserver42 == Composer.Empty) {
            rememberObserver42 = ConstraintLayoutScope()
            composer.updateRememberedValue(rememberObserver42)
        }
        val scope5 = rememberObserver42 as ConstraintLayoutScope
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver43 = composer.rememberedValue()
        if (rememberObserver43 == Composer.Empty) {
            // mutableState11 starts false and links policy five with function05.
            rememberObserver43 = mutableStateOf(false)
            composer.updateRememberedValue(rememberObserver43)
        }
        val mutableState11 = rememberObserver43 as MutableState<Boolean>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver44 = composer.rememberedValue()
        if (rememberObserver44 == Composer.Empty) {
            rememberObserver44 = ConstraintSetForInlineDsl(scope5)
            composer.updateRememberedValue(rememberObserver44)
        }
        val constraintSetForInlineDsl7 = rememberObserver44 as ConstraintSetForInlineDsl
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver45 = composer.rememberedValue()
        if (rememberObserver45 == Composer.Empty) {
            // mutableState12 is the never-equal tracker for this region.
            rememberObserver45 = mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(rememberObserver45)
        }
        val mutableState12 = rememberObserver45 as MutableState<Unit>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
        // Same rebuild check: Measurer identity or the stored 257.
        val changed9 = composer.changedInstance(
            measurer5
        ) or composer.changed(257)
        var rememberObserver46 = composer.rememberedValue()
        if (changed9 || rememberObserver46 == Composer.Empty) {
            rememberObserver46 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$22`(
                    mutableState12,
                    measurer5,
                    constraintSetForInlineDsl7,
                    257,
                    mutableState11
                )
            composer.updateRememberedValue(rememberObserver46)
        }
        val multiMeasurePolicy5 = rememberObserver46 as MeasurePolicy
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
        // function05 is stored once with no key.
        var rememberObserver47 = composer.rememberedValue()
        if (rememberObserver47 == Composer.Empty) {
            rememberObserver47 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$23`(
                    mutableState11, constraintSetForInlineDsl7
                )
            composer.updateRememberedValue(rememberObserver47)
        }
        val function05 = rememberObserver47 as Function0<*>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
        // Semantics lambda keyed on measurer5.
        val changedInstance5 = composer.changedInstance(measurer5)
        var rememberObserver48 = composer.rememberedValue()
        if (changedInstance5 || rememberObserver48 == Composer.Empty) {
            rememberObserver48 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$24`(
                    measurer5
                )
            composer.updateRememberedValue(rememberObserver48)
        }
        sourceInformationMarkerEnd(composer)
        // Only the answer region receives shuffledChoices. selectedCardIndex is the same holder
        // given to the bottom bar, and currentQuestion, isReviewMode and quizViewModel are also
        // passed to other regions.
        MultiMeasureLayout(
            modifierConstrainAs4.semantics(
                false,
                rememberObserver48 as Function1<SemanticsPropertyReceiver, Unit>
            ), rememberComposableLambda(
                1200550679,
                true,
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$25`(
                    mutableState12,
                    scope5,
                    function05,
                    isLargeScreen,
                    shuffledChoices,
                    currentQuestion,
                    isReviewMode,
                    quizViewModel,
                    selectedCardIndex
                ),
                composer,
                54
            ), multiMeasurePolicy5, composer, 48, 0
        )
        // Closes the answer region's nested layout group.
        composer.endReplaceGroup()

        // Bottom bar
        val modifierHeight = Modifier.height(
            (if (isLargeScreen) Dp(70.0f) else Dp(50.0f))
        )
        // The bottom bar uses the same height rule as the top bar: 70dp when isLargeScreen is
        // true, 50dp otherwise. Its constraint block is keyed on reference five, so it is placed
        // relative to the answer choices.
        composer.startReplaceGroup(5004770)
        val changed10 = composer.changed(
            component5
        )
        var rememberObserver49 = composer.rememberedValue()
        if (changed10 || rememberObserver49 == Composer.Empty) {
            rememberObserver49 = `QuizQuestionScreenKt$QuizQuestionScreen$9$1$11$1`(
                component5
            )
            composer.updateRememberedValue(rememberObserver49)
        }
        composer.endReplaceGroup()
        // Height is applied first, then the constraints, then the background, as in the top bar.
        // The fill therefore spans the whole 70dp or 50dp bar.
        val modifierConstrainAs5 = this.scope.constrainAs(
            modifierHeight,
            component6,
            rememberObserver49 as Function1<ConstrainScope, Unit>
        ).background(mDefaultColor)
        // Sixth and last nested layout, with its own remembered layout objects.
        composer.startReplaceGroup(-1003410150)
        sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
        composer.startReplaceGroup(212064437)
        sourceInformation(
            composer,
            "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
        )
        composer.endReplaceGroup()
        sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
        val currentValue6 = composer.consume<Density>(LocalDensity)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver51 = composer.rememberedValue()
        if (rememberObserver51 == Composer.Empty) {
            // measurer6 is remembered without a key and keeps the density from first composition.
            rememberObserver51 = Measurer(currentValue6)
            composer.updateRememberedValue(rememberObserver51)
        }
        val measurer6 = rememberObserver51 as Measurer
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver52 = composer.rememberedValue()
        if (rememberObserver52 == Composer.Empty) {
            rememberObserver52 = ConstraintLayoutScope()
            composer.updateRememberedValue(rememberObserver52)
        }
        val scope6 = rememberObserver52 as ConstraintLayoutScope
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver53 = composer.rememberedValue()
        if (rememberObserver53 == Composer.Empty) {
            // mutableState13 starts false and links policy six with function06.
            rememberObserver53 = mutableStateOf(false)
            composer.updateRememberedValue(rememberObserver53)
        }
        val mutableState13 = rememberObserver53 as MutableState<Boolean>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver54 = composer.rememberedValue()
        if (rememberObserver54 == Composer.Empty) {
            rememberObserver54 = ConstraintSetForInlineDsl(scope6)
            composer.updateRememberedValue(rememberObserver54)
        }
        val constraintSetForInlineDsl8 = rememberObserver54 as ConstraintSetForInlineDsl
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
        var rememberObserver55 = composer.rememberedValue()
        if (rememberObserver55 == Composer.Empty) {
            // mutableState14 is the never-equal tracker for the bottom bar.
            rememberObserver55 = mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(rememberObserver55)
        }
        val mutableState14 = rememberObserver55 as MutableState<Unit>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
        // Same rebuild check as in the other regions.
        val changed11 = composer.changedInstance(
            measurer6
        ) or composer.changed(257)
        var rememberObserver56 = composer.rememberedValue()
        if (changed11 || rememberObserver56 == Composer.Empty) {
            rememberObserver56 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$27`(
                    mutableState14,
                    measurer6,
                    constraintSetForInlineDsl8,
                    257,
                    mutableState13
                )
            composer.updateRememberedValue(rememberObserver56)
        }
        val multiMeasurePolicy6 = rememberObserver56 as MeasurePolicy
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
        // function06 is stored once with no key.
        var rememberObserver57 = composer.rememberedValue()
        if (rememberObserver57 == Composer.Empty) {
            rememberObserver57 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$28`(
                    mutableState13, constraintSetForInlineDsl8
                )
            composer.updateRememberedValue(rememberObserver57)
        }
        val function06 = rememberObserver57 as Function0<*>
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
        // Semantics lambda keyed on measurer6.
        val changedInstance6 = composer.changedInstance(measurer6)
        var rememberObserver58 = composer.rememberedValue()
        if (changedInstance6 || rememberObserver58 == Composer.Empty) {
            rememberObserver58 =
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$29`(
                    measurer6
                )
            composer.updateRememberedValue(rememberObserver58)
        }
        sourceInformationMarkerEnd(composer)
        // The bottom bar receives the largest set of values. It is the only region given mSize,
        // selectedCardNumber, isFirstQuestion, navController and showDialog. It also shares the
        // score holders with the score region, selectedCardIndex with the answer region, and the
        // playback holders with the question region.
        MultiMeasureLayout(
            modifierConstrainAs5.semantics(
                false,
                rememberObserver58 as Function1<SemanticsPropertyReceiver, Unit>
            ), rememberComposableLambda(
                1200550679,
                true,
                `QuizQuestionScreenKt$QuizQuestionScreen_HY8N3ZM$lambda$87$lambda$86$$inlined$ConstraintLayout$30`(
                    mutableState14,
                    scope6,
                    function06,
                    mSize,
                    selectedCardNumber,
                    quiz,
                    quizViewModel,
                    isReviewMode,
                    mDefaultColor,
                    isFirstQuestion,
                    isLargeScreen,
                    currentQuestionIndex,
                    navController,
                    totalScore,
                    shuffledQuestions,
                    selectedCardIndex,
                    currentQuestion,
                    circleColors,
                    correctColor,
                    incorrectColor,
                    isPlaying,
                    audioQueue,
                    currentIndex,
                    audioHandler,
                    mediaPlayer,
                    score,
                    showDialog
                ),
                composer,
                54
            ), multiMeasurePolicy6, composer, 48, 0
        )
        // Closes the bottom bar's nested layout group.
        composer.endReplaceGroup()
        // Closes the group opened before createRefs, which encloses all six regions.
        composer.endReplaceGroup()
        // Helpers were added or removed during this composition: notify the layout
        if (this.scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs onHelpersChanged only after this composition has been applied, and
            // only on runs where the hash read after all six constrainAs calls differs from the
            // one captured before reset.
            SideEffect(onHelpersChanged, composer, 6)
        }
        // Ends the trace section started at the top of this method, on the same tracing condition.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
