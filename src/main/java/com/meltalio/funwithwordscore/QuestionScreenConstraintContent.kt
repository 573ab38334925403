/*
 * Supplies the composable content of a ConstraintLayout for the question screen: a button filling
 * the layout's height and a question counter label pinned to its end. Each composition first
 * writes contentTracker so measure code reading that state runs again, then resets the scope and
 * takes two references. It then derives the last-question flag and the selection counts that key
 * the remembered click handler. After composition a SideEffect turns the scope into a
 * ConstraintSetForInlineDsl, seeding start and end once and sending later sets through channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.funwithwordscore

import WelsaRen.FunWithWordsQuizMaster
import WelsaRen.Option
import WelsaRen.Question
import Util.FunWithWordsViewModel
import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

class QuestionScreenConstraintContent(
    @JvmField val contentTracker: MutableState<Unit>,
    @JvmField val compositionSource: Ref<CompositionSource>,
    @JvmField val scope: ConstraintLayoutScope,
    @JvmField val channel: Channel<ConstraintSet>,
    @JvmField val start: MutableState<ConstraintSet?>,
    @JvmField val end: MutableState<ConstraintSet?>,
    @JvmField val mSize: Boolean,
    @JvmField val selectedCardNumber: Int,
    @JvmField val funWithWords: FunWithWordsQuizMaster,
    @JvmField val questionViewModel: FunWithWordsViewModel,
    @JvmField val currentQuestion: Question,
    @JvmField val isAudioPlayingDelegate: MutableState<*>,
    @JvmField val navController: NavController,
    @JvmField val context: Context,
    @JvmField val defaultColor: Long,
    @JvmField val shuffledQuestions: List<*>,
    @JvmField val isLargeScreen: Boolean,
    @JvmField val selectedStates: List<*>,
    @JvmField val mediaPlayerDelegate: MutableState<*>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Signals the measure policy that the content was recomposed
        this.contentTracker.value = Unit

        // Only an Unknown source is replaced; a source already recorded is kept.
        if (this.compositionSource.value == CompositionSource.Unknown) {
            this.compositionSource.value = CompositionSource.Content
        }

        // Reset before createRefs so the references created below start from a fresh count on
        // every recomposition.
        this.scope.reset()

        val references = this.scope.createRefs()

        // component1 anchors the button and component2 the counter label.
        val component1: ConstrainedLayoutReference = references.component1()
        val component2: ConstrainedLayoutReference = references.component2()

        // The count is capped by how many questions exist: mSize true, selectedCardNumber 10 and 7
        // questions give 7; mSize false with 12 questions gives 5.
        val totalQuestionsToShow: Int = if (this.mSize) {
            minOf(this.selectedCardNumber, this.funWithWords.questions.question.size)
        } else {
            minOf(5, this.funWithWords.questions.question.size)
        }

        // With 5 questions to show, index 4 is the last one.
        val isLastQuestion: Boolean = this.questionViewModel.questionIndex == totalQuestionsToShow - 1

        // Options whose id is 1 are counted here; the click handler receives this total along with
        // the selected count.
        val correctAnswersCount: Int = this.currentQuestion.choices.option.count { it.id == 1 }

        // An option is selected only when the entry at its index is exactly true, and a shorter
        // selectedStates list leaves the rest unselected. For example, options with ids [1, 0, 1]
        // and states [true, true] select two options, giving correctSelectedCount 1 against
        // correctAnswersCount 2.
        val selectedChoices: List<Option> = this.currentQuestion.choices.option.filterIndexed { index, _ ->
            this.selectedStates.getOrNull(index) == true
        }
        val correctSelectedCount: Int = selectedChoices.count { it.id == 1 }

        // Click handler declared with the question screen
        val buttonOnClick: () -> Unit = remember(
            isAudioPlayingDelegate, correctSelectedCount, correctAnswersCount, isLastQuestion, navController, questionViewModel, context
        ) {
            // Rebuilt only when one of the remember keys changes, so the counts and last-question
            // flag it captures follow the current selection; the media player and audio states are
            // handed to it as well.
            `FunWithWordsQuestionScreenKt$FunWithWordsQuestionScreen$5$1$9$1$1`(
                correctSelectedCount,
                correctAnswersCount,
                isLastQuestion,
                navController,
                questionViewModel,
                context,
                mediaPlayerDelegate,
                isAudioPlayingDelegate
            ) as () -> Unit
        }

        // Tied to the parent's top and bottom while filling the layout, so the button spans its
        // full height.
        val buttonConstrainModifier: Modifier = with(this.scope) {
            Modifier.fillMaxSize().constrainAs(component1) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        }

        // defaultColor is read as a packed Compose Color value, not as an ARGB integer.
        val buttonColors: androidx.compose.material.ButtonColors = ButtonDefaults.buttonColors(
            backgroundColor = Color(this.defaultColor.toULong())
        )

        Button(
            onClick = buttonOnClick,
            modifier = buttonConstrainModifier,
            colors = buttonColors,
            content = rememberComposableLambda(
                -1984749439,
                true,
                `FunWithWordsQuestionScreenKt$FunWithWordsQuestionScreen$5$1$9$3`(isLastQuestion, isLargeScreen)
            ) as @Composable RowScope.() -> Unit
        )

        // The counter is one-based and uses the size of shuffledQuestions: index 2 with 5 shuffled
        // questions reads "3 of 5".
        val statusText: String = "${this.questionViewModel.questionIndex + 1} of ${this.shuffledQuestions.size}"
        // Linked to parent top, bottom and end, so the label sits vertically centred at the end
        // edge.
        val labelModifier: Modifier = with(this.scope) {
            Modifier.constrainAs(component2) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            }
        }
        // Large screens get 25 dp end padding and an h5 base at 26 sp; otherwise 16 dp and h6 at
        // 16 sp, the explicit size overriding the typography's own.
        val rightPadding = if (this.isLargeScreen) 25.dp else 16.dp
        val baseStyle: TextStyle =
            if (this.isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6
        val labelFontSize = if (this.isLargeScreen) 26.sp else 16.sp
        Text(
            text = statusText,
            modifier = labelModifier.padding(end = rightPadding),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = baseStyle.copy(fontSize = labelFontSize)
        )

        // Remembered per scope and channel, so one block instance runs after each successful
        // composition.
        val sideEffectBlock: () -> Unit = remember(this.scope, this.channel) {
            {
                val newConstraintSet = ConstraintSetForInlineDsl(scope)
                // Until both states hold a set they are seeded with the same one, giving the first
                // layout matching start and end sets.
                if (start.value == null || end.value == null) {
                    start.value = newConstraintSet
                    end.value = newConstraintSet
                } else {
                    // Later sets go through the channel; trySend does not suspend, which suits the
                    // non-suspending side effect.
                    channel.trySend(newConstraintSet)
                }
            }
        }
        SideEffect(sideEffectBlock)
    }
}
