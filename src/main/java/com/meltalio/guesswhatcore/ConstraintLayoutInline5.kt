/*
 * Builds the body of an outer ConstraintLayout. It resets the outer scope, creates four references
 * and lays out four children. Each child is a complete inline ConstraintLayout with its own
 * Measurer, scope, constraint set and state, and each is measured through MultiMeasureLayout.
 * Every child block stores its remembered slots in the same fixed order, so the cached objects
 * survive recomposition, and its measure policy and semantics lambda are rebuilt only when that
 * child's Measurer instance changes. Values held in the class fields flow one way into the four
 * content lambdas, and the third and fourth children receive the same MutableState, map and set
 * objects. After all four children are built, a change in the outer scope's helper hash schedules
 * onHelpersChanged as a side effect.
 */
package com.meltalio.guesswhatcore

import BelsaVik.GuessWhatsQuizMaster
import BelsaVik.Question
import Util.GuessWhatViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

/**
 * Holds every value the four child content lambdas need and is invoked as a composable function of
 * a Composer and its changed flags. Only invoke itself uses contentTracker, scope and
 * onHelpersChanged. Only the first child receives onGuessWhatComplete, and only the third receives
 * isLandscape and screenWidthDp. Only the fourth receives navController, guessWhatViewModel,
 * hintClickCount, hideCards, currentIndex and hasPlayedAudio. The third and fourth children get
 * the same instances of underscores, remainingTries, clickedPositions and the color maps.
 */
class ConstraintLayoutInline5(
   val contentTracker: MutableState<Unit>,
   val scope: ConstraintLayoutScope,
   val onHelpersChanged: () -> Unit,
   val isLargeScreen: Boolean,
   val mDefaultColor: Color,
   val isPlaying: MutableState<Boolean>,
   val onGuessWhatComplete: OnGuessWhatComplete,
   val mediaPlayer: MutableState<MediaPlayer?>,
   val currentQuestion: Question,
   val isLandscape: Boolean,
   val screenWidthDp: Int,
   val alphabetChoices: MutableList<Pair<Char, Int>>,
   val underscores: MutableState<List<Pair<Char?, Int>>>,
   val remainingTries: MutableState<Int>,
   val backgroundColors: MutableState<MutableMap<Int, Long>>,
   val correctColor: Color,
   val clickedPositions: MutableSet<Int>,
   val soundResources: List<Int>,
   val context: Context,
   val incorrectClicks: MutableSet<String>,
   val wrongResources: List<Int>,
   val wrongColor: Color,
   val clickedStates: MutableState<MutableMap<String, Boolean>>,
   val isRevealed: MutableState<Boolean>,
   val borderColors: MutableState<MutableMap<Int, Long>>,
   val textColors: MutableState<MutableMap<Int, Long>>,
   val mSize: Boolean,
   val selectedCardNumber: Int,
   val guessWhat: GuessWhatsQuizMaster?,
   val guessWhatViewModel: GuessWhatViewModel,
   val isLastHintClick: Boolean,
   val hintClickCount: MutableState<Int>,
   val hideCards: MutableState<Boolean>,
   val currentIndex: MutableState<Int>,
   val hasPlayedAudio: MutableState<Boolean>,
   val navController: NavController,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
   // Remember slots and replace groups below are matched by position. The order of calls must
   // therefore stay the same on every pass. If a call were moved or made conditional, a slot
   // holding a Measurer could be read back where a scope or state is expected, and the cast would
   // fail.
   @OptIn(InternalComposeApi::class)
   override operator fun invoke(composer: Composer, changed: Int) {
      // The whole body is skipped only when the low two bits of changed equal 2 and the composer
      // reports that it may skip. With any other value in those bits, the full body runs even if
      // no input changed.
      if ((changed and 3) == 2 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         // The trace start here is paired with traceEventEnd at the end of this branch, and both
         // are guarded by the same isTraceInProgress check.
         if (isTraceInProgress()) {
            traceEventStart(
               1200550679,
               changed,
               -1,
               "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
            )
         }
         // Writes Unit into the shared tracker on every run of the body. Because the value never
         // differs, this write matters only to readers whose state policy treats every write as a
         // change, as the neverEqualPolicy states created below do.
         contentTracker.value = Unit
         // The helper hash must be read before reset. Comparing it after all four children are
         // constrained is how the code detects that helpers changed during this pass.
         val helpersHashCode = scope.helpersHashCode
         // Resets the outer scope before the references are created again. Constraints are then
         // declared afresh on each pass.
         scope.reset()
         // This local shadows the property of the same name, so every constrainAs call below goes
         // through this one outer scope object.
         val scope = scope
         // Outer replace group that wraps all four children. It is closed by the second of the two
         // endReplaceGroup calls after the fourth child.
         composer.startReplaceGroup(1020632635)
         // Four children, each one an inlined ConstraintLayout of its own.
         val (constrainedLayoutReference, constrainedLayoutReference1, constrainedLayoutReference2,
            constrainedLayoutReference3) = scope.createRefs()

         // The first child is 70dp tall on large screens and 50dp otherwise. The fourth child uses
         // the same rule.
         val modifier = Modifier.height(Dp(if (isLargeScreen) 70f else 50f))
         // The first child's constraint block captures nothing. A single shared instance is
         // therefore stored once and never replaced.
         composer.startReplaceGroup(1849434622)
         var rememberedValue = composer.rememberedValue()
         if (rememberedValue == Composer.Companion.Empty) {
            rememberedValue = ConstraintLayoutInlineLambda5_1_1_1
            composer.updateRememberedValue(rememberedValue)
         }
         val function1 = rememberedValue as ConstrainScope.() -> Unit
         composer.endReplaceGroup()
         val modifier1 = with(scope) {
            modifier.constrainAs(constrainedLayoutReference, function1)
         }.background(mDefaultColor)
         // Opens the group for the first inline ConstraintLayout. The group right after it is
         // started and ended with nothing inside, and the block's own group closes after
         // MultiMeasureLayout.
         composer.startReplaceGroup(-1003410150)
         composer.startReplaceGroup(212064437)
         composer.endReplaceGroup()
         // The Measurer is built from the density read here only on the first pass. This slot
         // checks only for Empty, so a later density change does not replace the remembered
         // Measurer.
         val density = composer.consume(LocalDensity)
         var rememberedValue1 = composer.rememberedValue()
         if (rememberedValue1 == Composer.Companion.Empty) {
            rememberedValue1 = Measurer(density)
            composer.updateRememberedValue(rememberedValue1)
         }
         val measurer = rememberedValue1 as Measurer
         var rememberedValue2 = composer.rememberedValue()
         if (rememberedValue2 == Composer.Companion.Empty) {
            // A private scope for this child. Its references are separate from the four outer
            // references created above.
            rememberedValue2 = ConstraintLayoutScope()
            composer.updateRememberedValue(rememberedValue2)
         }
         val scope1 = rememberedValue2 as ConstraintLayoutScope
         var rememberedValue3 = composer.rememberedValue()
         if (rememberedValue3 == Composer.Companion.Empty) {
            // Boolean state handed as the same instance to both the measure policy and the lambda
            // built below, so the two share it.
            rememberedValue3 = mutableStateOf(false)
            composer.updateRememberedValue(rememberedValue3)
         }
         val mutableState = rememberedValue3 as MutableState<Boolean>
         var rememberedValue4 = composer.rememberedValue()
         if (rememberedValue4 == Composer.Companion.Empty) {
            // The inline constraint set is built from scope1, the same scope that is handed to the
            // content lambda below.
            rememberedValue4 = ConstraintSetForInlineDsl(scope1)
            composer.updateRememberedValue(rememberedValue4)
         }
         val constraintSetForInlineDsl = rememberedValue4 as ConstraintSetForInlineDsl
         var rememberedValue5 = composer.rememberedValue()
         if (rememberedValue5 == Composer.Companion.Empty) {
            // neverEqualPolicy makes every write of Unit count as a change, so readers are
            // invalidated even though the value never differs. The measure policy and the content
            // lambda both receive this state.
            rememberedValue5 = mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(rememberedValue5)
         }
         val mutableState2 = rememberedValue5 as MutableState<Unit>
         // The constant argument never varies, so only a first pass or a new Measurer instance
         // (compared by identity) creates a new measure policy.
         val changedInstance3 = composer.changedInstance(measurer) or composer.changed(257)
         var rememberedValue6 = composer.rememberedValue()
         if (changedInstance3 || rememberedValue6 == Composer.Companion.Empty) {
            rememberedValue6 = ConstraintLayoutInline5_2(
               mutableState2,
               measurer,
               constraintSetForInlineDsl,
               257,
               mutableState
            )
            composer.updateRememberedValue(rememberedValue6)
         }
         val function2 = rememberedValue6 as MeasurePolicy
         var rememberedValue7 = composer.rememberedValue()
         // Remembered once with no change check, because both of its inputs are themselves
         // remembered and keep their identity.
         if (rememberedValue7 == Composer.Companion.Empty) {
            rememberedValue7 = ConstraintLayoutInline5_3(mutableState, constraintSetForInlineDsl)
            composer.updateRememberedValue(rememberedValue7)
         }
         val function3 = rememberedValue7 as () -> Unit
         // The semantics lambda depends only on the Measurer, so it is rebuilt only when the
         // Measurer instance changes.
         val changedInstance4 = composer.changedInstance(measurer)
         var rememberedValue8 = composer.rememberedValue()
         if (changedInstance4 || rememberedValue8 == Composer.Companion.Empty) {
            rememberedValue8 = ConstraintLayoutInline5_4(measurer)
            composer.updateRememberedValue(rememberedValue8)
         }
         val function4 = rememberedValue8 as SemanticsPropertyReceiver.() -> Unit
         // MultiMeasureLayout lets the policy measure children more than once. Semantics are
         // attached with mergeDescendants set to false. Besides its own state, scope and lambda,
         // the content receives the playback values isPlaying and mediaPlayer, the completion
         // callback and the screen-size flag.
         LayoutKt.MultiMeasureLayout(
            modifier1.semantics(false, function4),
            ComposableLambdaKt.rememberComposableLambda(
               1200550679,
               true,
               ConstraintLayoutInline5_5(
                  mutableState2,
                  scope1,
                  function3,
                  isPlaying,
                  onGuessWhatComplete,
                  mediaPlayer,
                  isLargeScreen
               ),
               composer,
               54
            ) as Function2<Composer, Int, Unit>,
            function2,
            composer,
            48,
            0
         )
         // Closes the first child's group. Each block must close exactly the groups it opened, or
         // the groups of later children would shift.
         composer.endReplaceGroup()

         // The second child has no fixed height, unlike the first and fourth children.
         val modifier2 = Modifier
         composer.startReplaceGroup(5004770)
         // The second child's constraint block captures the first reference, so the block is
         // rebuilt whenever that reference differs from the last pass.
         val function5 = composer.changed(constrainedLayoutReference)
         var rememberedValue9 = composer.rememberedValue()
         if (function5 || rememberedValue9 == Composer.Companion.Empty) {
            rememberedValue9 =
               ConstraintLayoutInlineLambda5_1_3_1(constrainedLayoutReference)
            composer.updateRememberedValue(rememberedValue9)
         }
         val function6 = rememberedValue9 as ConstrainScope.() -> Unit
         composer.endReplaceGroup()
         val modifier3 = with(scope) {
            modifier2.constrainAs(constrainedLayoutReference1, function6)
         }.background(mDefaultColor)
         composer.startReplaceGroup(-1003410150)
         composer.startReplaceGroup(212064437)
         composer.endReplaceGroup()
         // The second child repeats the first child's slot sequence: Measurer, scope, Boolean
         // state, constraint set and Unit state, in that order.
         val density2 = composer.consume(LocalDensity)
         var rememberedValue10 = composer.rememberedValue()
         if (rememberedValue10 == Composer.Companion.Empty) {
            rememberedValue10 = Measurer(density2)
            composer.updateRememberedValue(rememberedValue10)
         }
         val measurer2 = rememberedValue10 as Measurer
         var rememberedValue11 = composer.rememberedValue()
         if (rememberedValue11 == Composer.Companion.Empty) {
            rememberedValue11 = ConstraintLayoutScope()
            composer.updateRememberedValue(rememberedValue11)
         }
         val scope2 = rememberedValue11 as ConstraintLayoutScope
         var rememberedValue12 = composer.rememberedValue()
         if (rememberedValue12 == Composer.Companion.Empty) {
            rememberedValue12 = mutableStateOf(false)
            composer.updateRememberedValue(rememberedValue12)
         }
         val state2 = rememberedValue12 as MutableState<Boolean>
         var rememberedValue13 = composer.rememberedValue()
         if (rememberedValue13 == Composer.Companion.Empty) {
            rememberedValue13 = ConstraintSetForInlineDsl(scope2)
            composer.updateRememberedValue(rememberedValue13)
         }
         val constraintSetForInlineDsl2 = rememberedValue13 as ConstraintSetForInlineDsl
         var rememberedValue14 = composer.rememberedValue()
         if (rememberedValue14 == Composer.Companion.Empty) {
            rememberedValue14 = mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(rememberedValue14)
         }
         val mutableState4 = rememberedValue14 as MutableState<Unit>
         // As in the first child, a new measure policy is built only on the first pass or when
         // measurer2 is a new instance.
         val changedInstance7 = composer.changedInstance(measurer2) or composer.changed(257)
         var rememberedValue15 = composer.rememberedValue()
         if (changedInstance7 || rememberedValue15 == Composer.Companion.Empty) {
            rememberedValue15 = ConstraintLayoutInline5_7(
               mutableState4,
               measurer2,
               constraintSetForInlineDsl2,
               257,
               state2
            )
            composer.updateRememberedValue(rememberedValue15)
         }
         val function7 = rememberedValue15 as MeasurePolicy
         var rememberedValue16 = composer.rememberedValue()
         // The lambda built from state2 and the second constraint set is kept for the life of the
         // composition.
         if (rememberedValue16 == Composer.Companion.Empty) {
            rememberedValue16 = ConstraintLayoutInline5_8(
               state2,
               constraintSetForInlineDsl2
            )
            composer.updateRememberedValue(rememberedValue16)
         }
         val function8 = rememberedValue16 as () -> Unit
         val changedInstance8 = composer.changedInstance(measurer2)
         var rememberedValue17 = composer.rememberedValue()
         if (changedInstance8 || rememberedValue17 == Composer.Companion.Empty) {
            rememberedValue17 = ConstraintLayoutInline5_9(measurer2)
            composer.updateRememberedValue(rememberedValue17)
         }
         val function9 = rememberedValue17 as SemanticsPropertyReceiver.() -> Unit
         // Same layout path as the first child. Beyond its own scope and states, the content
         // receives only the current question and the screen-size flag.
         LayoutKt.MultiMeasureLayout(
            modifier3.semantics(false, function9),
            ComposableLambdaKt.rememberComposableLambda(
               1200550679,
               true,
               ConstraintLayoutInline5_10(
                  mutableState4,
                  scope2,
                  function8,
                  currentQuestion,
                  isLargeScreen
               ),
               composer,
               54
            ) as Function2<Composer, Int, Unit>,
            function7,
            composer,
            48,
            0
         )
         composer.endReplaceGroup()

         val modifier4: Modifier = Modifier
         composer.startReplaceGroup(-1633490746)
         // The third child's constraint block captures both the second and fourth references and
         // is rebuilt if either one changes. The fourth child's block in turn captures this third
         // reference, so the two blocks refer to each other.
         val function10 = composer.changed(constrainedLayoutReference1) or
            composer.changed(constrainedLayoutReference3)
         var rememberedValue18 = composer.rememberedValue()
         if (function10 || rememberedValue18 == Composer.Companion.Empty) {
            rememberedValue18 = ConstraintLayoutInlineLambda5_1_5_1(
               constrainedLayoutReference1,
               constrainedLayoutReference3
            )
            composer.updateRememberedValue(rememberedValue18)
         }
         val function11 = rememberedValue18 as ConstrainScope.() -> Unit
         composer.endReplaceGroup()
         // Padding is applied after constrainAs: 8dp on large screens and 4dp otherwise. This
         // child has no fixed height.
         val modifier5 = with(scope) {
            modifier4.constrainAs(constrainedLayoutReference2, function11)
         }.padding(Dp(if (isLargeScreen) 8f else 4f))
         composer.startReplaceGroup(-1003410150)
         composer.startReplaceGroup(212064437)
         composer.endReplaceGroup()
         // The third child uses its own Measurer, scope and states in the same slot order as the
         // other children.
         val density3 = composer.consume(LocalDensity)
         var rememberedValue19 = composer.rememberedValue()
         if (rememberedValue19 == Composer.Companion.Empty) {
            rememberedValue19 = Measurer(density3)
            composer.updateRememberedValue(rememberedValue19)
         }
         val measurer3 = rememberedValue19 as Measurer
         var rememberedValue20 = composer.rememberedValue()
         if (rememberedValue20 == Composer.Companion.Empty) {
            rememberedValue20 = ConstraintLayoutScope()
            composer.updateRememberedValue(rememberedValue20)
         }
         val scope3 = rememberedValue20 as ConstraintLayoutScope
         var rememberedValue21 = composer.rememberedValue()
         if (rememberedValue21 == Composer.Companion.Empty) {
            rememberedValue21 = mutableStateOf(false)
            composer.updateRememberedValue(rememberedValue21)
         }
         val mutableState5 = rememberedValue21 as MutableState<Boolean>
         var rememberedValue22 = composer.rememberedValue()
         if (rememberedValue22 == Composer.Companion.Empty) {
            rememberedValue22 = ConstraintSetForInlineDsl(scope3)
            composer.updateRememberedValue(rememberedValue22)
         }
         val constraintSetForInlineDsl3 = rememberedValue22 as ConstraintSetForInlineDsl
         var rememberedValue23 = composer.rememberedValue()
         if (rememberedValue23 == Composer.Companion.Empty) {
            rememberedValue23 = mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(rememberedValue23)
         }
         val mutableState6 = rememberedValue23 as MutableState<Unit>
         // Same rebuild rule as the other children: a new policy is built only on the first pass
         // or when measurer3 is a new instance.
         val changedInstance11 = composer.changedInstance(measurer3) or composer.changed(257)
         var rememberedValue24 = composer.rememberedValue()
         if (changedInstance11 || rememberedValue24 == Composer.Companion.Empty) {
            rememberedValue24 = ConstraintLayoutInline5_12(
               mutableState6,
               measurer3,
               constraintSetForInlineDsl3,
               257,
               mutableState5
            )
            composer.updateRememberedValue(rememberedValue24)
         }
         val function12 = rememberedValue24 as MeasurePolicy
         var rememberedValue25 = composer.rememberedValue()
         if (rememberedValue25 == Composer.Companion.Empty) {
            rememberedValue25 = ConstraintLayoutInline5_13(mutableState5, constraintSetForInlineDsl3)
            composer.updateRememberedValue(rememberedValue25)
         }
         val function13 = rememberedValue25 as () -> Unit
         val changedInstance12 = composer.changedInstance(measurer3)
         var rememberedValue26 = composer.rememberedValue()
         if (changedInstance12 || rememberedValue26 == Composer.Companion.Empty) {
            rememberedValue26 = ConstraintLayoutInline5_14(measurer3)
            composer.updateRememberedValue(rememberedValue26)
         }
         val function14 = rememberedValue26 as SemanticsPropertyReceiver.() -> Unit
         // The third child receives the letter choices, underscores, remaining tries, color maps,
         // click sets and sound resources. These are the same instances the fourth child receives.
         // It is also the only child that gets isLandscape and screenWidthDp.
         LayoutKt.MultiMeasureLayout(
            modifier5.semantics(false, function14),
            ComposableLambdaKt.rememberComposableLambda(
               1200550679,
               true,
               ConstraintLayoutInline5_15(
                  mutableState6,
                  scope3,
                  function13,
                  isLargeScreen,
                  mDefaultColor,
                  isLandscape,
                  screenWidthDp,
                  alphabetChoices,
                  underscores,
                  remainingTries,
                  currentQuestion,
                  isPlaying,
                  backgroundColors,
                  correctColor,
                  clickedPositions,
                  soundResources,
                  context,
                  incorrectClicks,
                  wrongResources,
                  wrongColor,
                  clickedStates,
                  isRevealed,
                  borderColors,
                  textColors,
                  mediaPlayer
               ),
               composer,
               54
            ) as Function2<Composer, Int, Unit>,
            function12,
            composer,
            48,
            0
         )
         // Closes the third child's group before the fourth child opens its own.
         composer.endReplaceGroup()

         // Same height rule as the first child: 70dp on large screens and 50dp otherwise.
         val modifier6 = Modifier.height(Dp(if (isLargeScreen) 70f else 50f))
         composer.startReplaceGroup(5004770)
         // The fourth child's constraint block captures the third reference and is rebuilt when
         // that reference changes.
         val function15 = composer.changed(constrainedLayoutReference2)
         var rememberedValue27 = composer.rememberedValue()
         if (function15 || rememberedValue27 == Composer.Companion.Empty) {
            rememberedValue27 =
               ConstraintLayoutInlineLambda5_1_7_1(constrainedLayoutReference2)
            composer.updateRememberedValue(rememberedValue27)
         }
         val function16 = rememberedValue27 as ConstrainScope.() -> Unit
         composer.endReplaceGroup()
         val modifier7 = with(scope) {
            modifier6.constrainAs(constrainedLayoutReference3, function16)
         }.background(mDefaultColor)
         composer.startReplaceGroup(-1003410150)
         composer.startReplaceGroup(212064437)
         composer.endReplaceGroup()
         // The fourth child follows the same slot order as the others, so its cached objects stay
         // aligned across passes.
         val density4 = composer.consume(LocalDensity)
         var rememberedValue28 = composer.rememberedValue()
         if (rememberedValue28 == Composer.Companion.Empty) {
            rememberedValue28 = Measurer(density4)
            composer.updateRememberedValue(rememberedValue28)
         }
         val measurer4 = rememberedValue28 as Measurer
         var rememberedValue29 = composer.rememberedValue()
         if (rememberedValue29 == Composer.Companion.Empty) {
            rememberedValue29 = ConstraintLayoutScope()
            composer.updateRememberedValue(rememberedValue29)
         }
         val scope4 = rememberedValue29 as ConstraintLayoutScope
         var rememberedValue30 = composer.rememberedValue()
         if (rememberedValue30 == Composer.Companion.Empty) {
            rememberedValue30 = mutableStateOf(false)
            composer.updateRememberedValue(rememberedValue30)
         }
         val mutableState8 = rememberedValue30 as MutableState<Boolean>
         var rememberedValue31 = composer.rememberedValue()
         if (rememberedValue31 == Composer.Companion.Empty) {
            rememberedValue31 = ConstraintSetForInlineDsl(scope4)
            composer.updateRememberedValue(rememberedValue31)
         }
         val constraintSetForInlineDsl4 = rememberedValue31 as ConstraintSetForInlineDsl
         var rememberedValue32 = composer.rememberedValue()
         if (rememberedValue32 == Composer.Companion.Empty) {
            rememberedValue32 = mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(rememberedValue32)
         }
         val mutableState9 = rememberedValue32 as MutableState<Unit>
         // A new policy is built for the fourth child only on the first pass or when measurer4 is
         // a new instance.
         val changedInstance18 = composer.changedInstance(measurer4) or composer.changed(257)
         var rememberedValue33 = composer.rememberedValue()
         if (changedInstance18 || rememberedValue33 == Composer.Companion.Empty) {
            rememberedValue33 = ConstraintLayoutInline5_17(
               mutableState9,
               measurer4,
               constraintSetForInlineDsl4,
               257,
               mutableState8
            )
            composer.updateRememberedValue(rememberedValue33)
         }
         val function17 = rememberedValue33 as MeasurePolicy
         var rememberedValue34 = composer.rememberedValue()
         if (rememberedValue34 == Composer.Companion.Empty) {
            rememberedValue34 = ConstraintLayoutInline5_18(
               mutableState8,
               constraintSetForInlineDsl4
            )
            composer.updateRememberedValue(rememberedValue34)
         }
         val function18 = rememberedValue34 as () -> Unit
         val changedInstance19 = composer.changedInstance(measurer4)
         var rememberedValue35 = composer.rememberedValue()
         if (changedInstance19 || rememberedValue35 == Composer.Companion.Empty) {
            rememberedValue35 = ConstraintLayoutInline5_19(measurer4)
            composer.updateRememberedValue(rememberedValue35)
         }
         val function19 = rememberedValue35 as SemanticsPropertyReceiver.() -> Unit
         // The fourth child receives the widest set of values, including navigation, the view
         // model and the hint counters. hideCards, currentIndex and hasPlayedAudio are passed as
         // MutableState objects. isLastHintClick, selectedCardNumber and mSize are plain values
         // fixed for this pass.
         LayoutKt.MultiMeasureLayout(
            modifier7.semantics(false, function19),
            ComposableLambdaKt.rememberComposableLambda(
               1200550679,
               true,
               ConstraintLayoutInline5_20(
                  mutableState9,
                  scope4,
                  function18,
                  mSize,
                  selectedCardNumber,
                  guessWhat,
                  guessWhatViewModel,
                  isLastHintClick,
                  mDefaultColor,
                  isLargeScreen,
                  isPlaying,
                  hintClickCount,
                  remainingTries,
                  underscores,
                  currentQuestion,
                  hideCards,
                  backgroundColors,
                  alphabetChoices,
                  correctColor,
                  clickedStates,
                  clickedPositions,
                  soundResources,
                  context,
                  incorrectClicks,
                  wrongResources,
                  wrongColor,
                  currentIndex,
                  hasPlayedAudio,
                  navController,
                  borderColors,
                  textColors,
                  mediaPlayer,
                  isRevealed
               ),
               composer,
               54
            ) as Function2<Composer, Int, Unit>,
            function17,
            composer,
            48,
            0
         )
         // Closes the fourth child's group. The next call closes the outer group opened before
         // createRefs.
         composer.endReplaceGroup()
         composer.endReplaceGroup()

         // Helpers added or removed during this pass need a new constraint set.
         if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers onHelpersChanged until this composition is applied, so the
            // callback never runs during composition itself. When the hash is unchanged, no effect
            // is registered.
            EffectsKt.SideEffect(
               onHelpersChanged,
               composer,
               6
            )
         }
         // Ends the trace section started at the top of this branch, under the same
         // isTraceInProgress guard.
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }
}
