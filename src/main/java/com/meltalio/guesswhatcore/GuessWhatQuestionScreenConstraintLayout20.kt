/*
 * Draws the children of a constraint layout for a question screen: a full-size button, a hint card
 * while cards are not hidden, and a reveal card once tries run out or the last hint click is used.
 * invoke reads the MutableState holders passed to the constructor to pick texts, sizes and
 * visibility. It builds click handlers (ButtonClickHandler, HintCardClick, RevealClick) that
 * receive those same holders, so their writes drive the next recomposition. Constraint blocks and
 * card handlers are kept in the composer's remembered slots and rebuilt only when their checked
 * inputs change. Each pass resets the scope's refs first and ends by comparing the helpers hash.
 */
package com.meltalio.guesswhatcore

import BelsaVik.GuessWhatsQuizMaster
import BelsaVik.Question
import Util.GuessWhatViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.meltalio.guesswhatscore.R
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Works as a two-argument composable body taking the composer and change flags. The caller owns
 * every state holder in the constructor, and the click handlers built here share those holders
 * rather than copies of their values.
 */
class GuessWhatQuestionScreenConstraintLayout20(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val useSelectedCardCount: Boolean,
    private val selectedCardNumber: Int,
    private val guessWhat: GuessWhatsQuizMaster,
    private val viewModel: GuessWhatViewModel,
    private val isLastHintClick: Boolean,
    private val defaultColor: Color,
    private val isLargeScreen: Boolean,
    private val isPlayingState: MutableState<Boolean>,
    private val hintClickCountState: MutableState<Int>,
    private val remainingTriesState: MutableState<Int>,
    private val underscoresState: MutableState<List<String>>,
    private val currentQuestion: Question,
    private val hideCardsState: MutableState<Boolean>,
    private val backgroundColors: MutableState<List<Long>>,
    private val alphabetChoices: List<String>,
    private val correctColor: Color,
    private val clickedStates: MutableState<List<Boolean>>,
    private val clickedPositions: Set<Int>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val incorrectClicks: Set<Int>,
    private val wrongResources: List<Int>,
    private val wrongColor: Color,
    private val currentIndexState: MutableState<Int>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val navController: NavController,
    private val borderColors: MutableState<List<Long>>,
    private val textColors: MutableState<List<Long>>,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val isRevealedState: MutableState<Boolean>
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        if ((changed and 3) != 2 || !composer.skipping) {
            if(isTraceInProgress())
            {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // The tracker is written on every pass, so anything observing this state sees each
            // recomposition of the content.
            contentTracker.value = Unit
            val helpersHashCode = scope.helpersHashCode
            // Clearing the previous pass's references lets createRefs hand out a fresh set in a
            // stable order.
            scope.reset()
            composer.startReplaceGroup(-99464686)
            // Order matters: the first ref places the button, the second the hint card and the
            // third the reveal card.
            val (button, cardView, cardView2) = scope.createRefs()
            // The count is the selected number, or 5 by default, capped at the number of
            // questions. For example, selecting 8 with 6 questions gives 6, and the default with 3
            // questions gives 3.
            val cardCount = if (useSelectedCardCount) {
                selectedCardNumber.coerceAtMost(guessWhat.questions.questionList.size)
            } else {
                5.coerceAtMost(guessWhat.questions.questionList.size)
            }
            // With 5 cards, index 4 is the last question. This flag goes to both the button's
            // click handler and its content.
            val isLastQuestion = viewModel.questionIndex == cardCount - 1
                val buttonText = if (remainingTriesState.value == 0 || hintClickCountState.value == 3) {
                    // Each branch gets its own replace group, so the two stringResource calls
                    // never share slots when the condition flips.
                    composer.startReplaceGroup(-695942174)
                    val revealText = stringResource(R.string.REVEAL)
                    composer.endReplaceGroup()
                    revealText
                } else {
                    composer.startReplaceGroup(-695940096)
                    val hintText = stringResource(R.string.HINT)
                    composer.endReplaceGroup()
                    hintText
                }
                // Held by reference so the button click handler shares the same flag
                val isRevealButtonEnabled = Ref.BooleanRef()
                isRevealButtonEnabled.element = (remainingTriesState.value == 0 || isLastHintClick) && !hideCardsState.value
            val sizeModifier = Modifier.fillMaxSize()
                composer.startReplaceGroup(1849434622)
                // The button's constraint block takes no inputs, so it is stored once and reused
                // on every later pass.
                var buttonConstraints = composer.rememberedValue()
                if (buttonConstraints == Composer.Empty) {
                    buttonConstraints = ButtonConstrainBlock
                    composer.updateRememberedValue(buttonConstraints)
                }
                composer.endReplaceGroup()
                // fillMaxSize comes before constrainAs, so the button asks for the full space its
                // constraints allow.
                val scale5 = with(scope) { sizeModifier.constrainAs(button, buttonConstraints as Function1<ConstrainScope, Unit>) }
            val buttonColors = ButtonDefaults.buttonColors(backgroundColor = defaultColor)
            val buttonShape = RoundedCornerShape(8.dp)
                // This handler is not remembered. It is recreated on each pass and so carries the
                // current isLastQuestion and this pass's Ref flag.
                val onClick = ButtonClickHandler(
                    context = context,
                    isLastQuestion = isLastQuestion,
                    navController = navController,
                    viewModel = viewModel,
                    hasPlayedAudio = hasPlayedAudio,
                    clickedStates = clickedStates,
                    alphabetChoices = alphabetChoices,
                    clickedPositions = clickedPositions,
                    currentQuestion = currentQuestion,
                    isRevealButtonEnabled = isRevealButtonEnabled,
                    backgroundColors = backgroundColors,
                    borderColors = borderColors,
                    textColors = textColors,
                    mediaPlayerState = mediaPlayerState,
                    isPlayingState = isPlayingState,
                    underscoresState = underscoresState,
                    currentIndexState = currentIndexState,
                    remainingTriesState = remainingTriesState,
                    hintClickCountState = hintClickCountState,
                    hideCardsState = hideCardsState,
                    isRevealedState = isRevealedState,
                    defaultColor = defaultColor
                )
            // The label shown inside the button depends on whether this is the last question and
            // on the screen size.
            val buttonContent = rememberComposableLambda(
                -602649618,
                true,
                ButtonContent(isLastQuestion = isLastQuestion, isLargeScreen = isLargeScreen)
            )
            Button(
                onClick = onClick,
                modifier = scale5,
                shape = buttonShape,
                colors = buttonColors,
                content = buttonContent as Function3<RowScope, Composer, Int, Unit>
            )
                composer.startReplaceGroup(-695849714)
            if (!hideCardsState.value) {
                    // Card height is 140 dp on large screens and 90 dp otherwise.
                    val cardHeight = if (isLargeScreen) 140 else 90
                    composer.startReplaceGroup(5004770)
                    val invalid3 = composer.changed(isLargeScreen)
                    var hintConstraints = composer.rememberedValue()
                    // The constraint block depends only on screen size, so it is rebuilt only when
                    // isLargeScreen changes or nothing is stored yet.
                    if (invalid3 || hintConstraints == Composer.Empty) {
                        hintConstraints = ConstrainHintBlock(isLargeScreen)
                        composer.updateRememberedValue(hintConstraints)
                    }
                    composer.endReplaceGroup()
                    val scale7 = with(scope) { Modifier.constrainAs(cardView, hintConstraints as Function1<ConstrainScope, Unit>) }.height(cardHeight.dp)
                // The width is 120 or 80 dp while hints are still available. It drops to 88 dp
                // under the same test that makes the title REVEAL, so on a large screen the card
                // narrows from 120 to 88.
                val width = if (remainingTriesState.value != 0 && hintClickCountState.value != 3) {
                    if (isLargeScreen) 120 else 80
                } else {
                    88
                }
                val scale8 = scale7.width(width.dp)
                    .padding((if (isLargeScreen) 10 else 5).dp)
                val border = scale8.border(
                    (if (isLargeScreen) 4 else 2).dp,
                    Color.White,
                    RoundedCornerShape((if (isLargeScreen) 18 else 10).dp)
                )
                    val source = MutableInteractionSource()
                    // The hint card stops taking clicks once the answer is revealed.
                    val enabled2 = !isRevealedState.value

                composer.startReplaceGroup(-1224400529)
                // The remembered handler is replaced only when one of these checks reports a
                // change. An input that is added to HintCardClick without a matching check here
                // keeps its old value in the stored handler.
                val invalid5 = composer.changed(isPlayingState) or
                    composer.changed(hintClickCountState) or
                    composer.changed(remainingTriesState) or
                    composer.changed(underscoresState) or
                    composer.changedInstance(currentQuestion) or
                    composer.changed(hideCardsState) or
                    composer.changed(backgroundColors) or
                    composer.changedInstance(alphabetChoices) or
                    composer.changed(correctColor) or
                    composer.changed(defaultColor) or
                    composer.changed(clickedStates) or
                    composer.changedInstance(clickedPositions) or
                    composer.changed(soundResources) or
                    composer.changedInstance(context) or
                    composer.changedInstance(incorrectClicks) or
                    composer.changed(wrongResources) or
                    composer.changed(wrongColor)
                var rememberedValue5 = composer.rememberedValue()
                if (invalid5 || rememberedValue5 == Composer.Empty) {
                    rememberedValue5 = HintCardClick(
                        currentQuestion = currentQuestion,
                        backgroundColors = backgroundColors,
                        borderColors = borderColors,
                        textColors = textColors,
                        clickedStates = clickedStates,
                        alphabetChoices = alphabetChoices,
                        mediaPlayerState = mediaPlayerState,
                        isPlayingState = isPlayingState,
                        hintClickCountState = hintClickCountState,
                        remainingTriesState = remainingTriesState,
                        underscoresState = underscoresState,
                        isRevealedState = isRevealedState,
                        hideCardsState = hideCardsState,
                        correctColor = correctColor,
                        defaultColor = defaultColor,
                        clickedPositions = clickedPositions,
                        incorrectClicks = incorrectClicks,
                        soundResources = soundResources,
                        context = context,
                        wrongResources = wrongResources,
                        wrongColor = wrongColor
                    )
                    composer.updateRememberedValue(rememberedValue5)
                }
                composer.endReplaceGroup()
                // With indication set to null, a click shows no visual press feedback.
                val cardModifier3 = border.clickable(
                    interactionSource = source,
                    indication = null,
                    enabled = enabled2,
                    onClick = rememberedValue5 as Function0<Unit>
                )
                val title = buttonText
                val cardShape3 = RoundedCornerShape((if (isLargeScreen) 18 else 10).dp)

                val cardContent = rememberComposableLambda(986456444, true, HintCardContent(title, isLargeScreen))
                Card(
                    modifier = cardModifier3,
                    shape = cardShape3,
                    backgroundColor = defaultColor,
                    content = cardContent
                )
            }
            composer.endReplaceGroup()

                composer.startReplaceGroup(-695645305)
            if (isRevealButtonEnabled.element) {
                    // The reveal card is 140 by 180 dp on large screens and 90 by 120 dp
                    // otherwise. It is larger than the hint card in both sizes.
                    val width3 = if (isLargeScreen) 140 else 90
                    val width4 = if (isLargeScreen) 180 else 120

                    // Like the hint card, the reveal constraints are rebuilt only when the screen
                    // size changes.
                    composer.startReplaceGroup(5004770)
                    val invalid6 = composer.changed(isLargeScreen)
                    var rememberedValue8 = composer.rememberedValue()
                    if (invalid6 || rememberedValue8 == Composer.Empty) {
                        rememberedValue8 = RevealConstrainBlock(isLargeScreen)
                        composer.updateRememberedValue(rememberedValue8)
                    }
                    composer.endReplaceGroup()
                    val constrainedModifier = with(scope) { Modifier.constrainAs(cardView2, rememberedValue8 as Function1<ConstrainScope, Unit>) }
                    val height3 = width3
                    val width5 = width4
                    val padding3 = (if (isLargeScreen) 12 else 7).dp
                val padding = constrainedModifier.height(height3.dp)
                    .width(width5.dp)
                    .padding(padding3)
                val border2 = padding.border(
                    (if (isLargeScreen) 4 else 2).dp,
                    Color.White,
                    RoundedCornerShape((if (isLargeScreen) 18 else 10).dp)
                )
                    val source2 = MutableInteractionSource()

                composer.startReplaceGroup(-1224400529)
                val invalid8 = composer.changed(isPlayingState) or
                    composer.changed(remainingTriesState) or
                    composer.changed(hintClickCountState) or
                    composer.changed(underscoresState) or
                    composer.changedInstance(currentQuestion) or
                    composer.changedInstance(clickedPositions) or
                    composer.changed(backgroundColors) or
                    composer.changedInstance(alphabetChoices) or
                    composer.changed(defaultColor) or
                    composer.changed(currentIndexState) or
                    composer.changed(hasPlayedAudio) or
                    composer.changed(hideCardsState)
                var rememberedValue11 = composer.rememberedValue()
                if (invalid8 || rememberedValue11 == Composer.Empty) {
                    rememberedValue11 = RevealClick(
                        currentQuestion = currentQuestion,
                        clickedPositions = clickedPositions,
                        backgroundColors = backgroundColors,
                        alphabetChoices = alphabetChoices,
                        borderColors = borderColors,
                        textColors = textColors,
                        hasPlayedAudio = hasPlayedAudio,
                        mediaPlayerState = mediaPlayerState,
                        isPlayingState = isPlayingState,
                        removetriesStates = remainingTriesState,
                        hintclicks = hintClickCountState,
                        underscoresState = underscoresState,
                        defaultColor = defaultColor,
                        currentIndexState = currentIndexState,
                        isRevealedState = isRevealedState,
                        hideCardsState = hideCardsState
                    )
                    composer.updateRememberedValue(rememberedValue11)
                }
                composer.endReplaceGroup()
                // No enabled flag is passed, so the reveal card accepts clicks for as long as it
                // is drawn.
                val cardModifier = border2.clickable(
                    interactionSource = source2,
                    indication = null,
                    onClick = rememberedValue11 as Function0<Unit>
                )
                val cardShape = RoundedCornerShape((if (isLargeScreen) 18 else 10).dp)

                val cardContent2 = rememberComposableLambda(-1298953677, true, RevealCardContent(isLargeScreen))
                Card(
                    modifier = cardModifier,
                    shape = cardShape,
                    backgroundColor = defaultColor,
                    content = cardContent2
                )
            }

            composer.endReplaceGroup()
            composer.endReplaceGroup()
            // If the helpers hash changed during this pass, onHelpersChanged runs as a side effect
            // after the composition is applied, not during it.
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
            if(isTraceInProgress())
            {
                traceEventEnd()
            }
        }
        else {
            // The body is skipped, so the previous output is kept without reading any state.
            composer.skipToGroupEnd()
        }
    }
}
