/*
 * Lays out one trivia question screen inside a ConstraintLayout scope: a question counter, a
 * submit button, a score box and, in review mode only, a next button and a correct/incorrect
 * banner. All state and callbacks come in through the constructor, so `invoke` only reads that
 * state and hands it on to `nextClick`, `submitClick` and the constraint builders. Each
 * composition pass writes the tracker, resets the scope, creates the refs and emits the children.
 * It then registers the remembered block from `sideEffectBlock` to run after the pass.
 */
package com.meltalio.triviafuncore

import GarleRo.TriviaFunViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Holds no state of its own. Every `MutableState` and `Ref` is shared with the caller, so writes
 * made by the click handlers show up on the next composition.
 */
class TriviaFunQuestionConstraintLayout6(private val contentTracker: MutableState<Unit>,private val compositionSource: Ref<CompositionSource>,private val scope: ConstraintLayoutScope,private val channel: Channel<Unit>,private val start:MutableState<Any?>,private val end:MutableState<Any?>,private val shuffledQuestions:List<Any?>,private val triviaFunViewModel: TriviaFunViewModel,private val isFirstQuestion:Boolean,private val isLargeScreen:Boolean,private val currentQuestionIndex: MutableState<Int>,private val selectedCardIndex:MutableState<Int>,private val isCardSelected:MutableState<Boolean>,private val isCorrectAnswerSelected: MutableState<Boolean>, private val mDefaultColor:Long,private val navController: NavController, private val totalScore:Int,private val selectedCard:String,private val isPlayingState: MutableState<Boolean>, private val audioQueue:List<Any?>, private val currentIndex: kotlin.jvm.internal.Ref.IntRef, private val audioHandler: kotlin.jvm.internal.Ref.ObjectRef<Any?>,private val mediaPlayerState:MutableState<Any?>,private val showDialogState:MutableState<Boolean>,private val scoreState:MutableState<Int>){
    /**
     * Must be called from composition inside the layout that owns `scope`. It emits its children
     * directly into that scope.
     */
    @Composable
    operator fun invoke(){
        // Assigns the tracker on every pass, before any child is emitted.
        contentTracker.value = Unit
            // Moves the source from Unknown to Content only once; any other value is left as it
            // is.
            if(compositionSource.value == CompositionSource.Unknown){
                compositionSource.value = CompositionSource.Content
            }
            // Clears the refs made on the previous pass, so `createRefs` hands back the same five
            // refs in the same order each time.
            scope.reset()
            // Destructuring takes the first five refs. Next and correctIncorrect are only attached
            // in review mode.
            val (nextButton,questionBox,submitButton,scoreBox,correctIncorrectBox) = scope.createRefs()

            // An empty list gives -1 here, so `last` is true only if the view model's index is
            // also -1.
            val size = shuffledQuestions.size
            // Uses the view model's index, not `currentQuestionIndex`. With 10 questions, `last`
            // is true only when `questionIndex` is 9.
            val last = triviaFunViewModel.questionIndex == size-1

            // Collected once and read in four places: the next button, the submit handler, the
            // score text and the result banner.
            val value = triviaFunViewModel.isReviewMode.collectAsState()
            // The next button exists only in review mode.
            if(value.value){
                // Disabled on the first question, since `enabled` is `!isFirstQuestion`.
                IconButton(
                    onClick = nextClick(isFirstQuestion,currentQuestionIndex,triviaFunViewModel,selectedCardIndex,isCardSelected,isCorrectAnswerSelected), modifier = with(scope){ Modifier.constrainAs(ref = nextButton, constrainBlock =nextButtonConstraint(questionBox,isLargeScreen)) }, enabled = !isFirstQuestion,
                    content = {
                        nextIcon(isFirstQuestion,isLargeScreen)
                    }
                )
            }

            // Question Counter Box
            Box(
                modifier = with(scope){ Modifier.constrainAs(ref = questionBox, constrainBlock =constraintBlock4()) }.padding(if(isLargeScreen) 8.dp else 4.dp)
                    .width(if(isLargeScreen) 140.dp else 80.dp)
                    .background(
                        color = mDefaultColor.toULong().let { Color(it.toULong()) },
                        shape = RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.TopStart // ✅ Ensures top-left alignment
            ) {
                // Shows a 1-based position, so index 0 of a 10-item list reads "1 of 10".
                Text(
                    text = "${currentQuestionIndex.value + 1} of ${shuffledQuestions.size}",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.h6.copy(
                        fontSize = if (isLargeScreen) 30.sp else 20.sp
                    )
                )
            }

            // Submit Button
            IconButton(onClick = submitClick(isCardSelected,value,last,isCorrectAnswerSelected,currentQuestionIndex,triviaFunViewModel,selectedCardIndex,navController,totalScore,shuffledQuestions,selectedCard,isPlayingState,audioQueue,currentIndex,audioHandler,mediaPlayerState,showDialogState,scoreState), modifier = with(scope){ Modifier.constrainAs(ref = submitButton, constrainBlock =submitButtonConstraint(questionBox,isLargeScreen)) }, enabled = true ,content = {
                submitIcon(isLargeScreen)

            })

            // Score Box
            Box(
                modifier = with(scope){ Modifier.constrainAs(ref = scoreBox, constrainBlock =constraintBlock9()) }.width(if(isLargeScreen) 90.dp else 70.dp).background(Color.DarkGray.copy(alpha = 0.3f),),
                contentAlignment = Alignment.Center,
                content = {
                    Text(
                        text = "Score: ${if(value.value) totalScore else scoreState.value}",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h6.copy(fontSize = if(isLargeScreen) 20.sp else 14.sp)
                    )
                }
            )

            //Correct/Incorrect Display Box
            if(value.value){
                // Read once, so the label and the background colour always agree within a pass.
                val value1 = isCorrectAnswerSelected.value
                // Must run during composition, which is why it sits outside the Box lambda with
                // the result captured.
                val text = stringResource(if (value1) R.string.correct else R.string.incorrect)
                // Green or red is chosen by `value1`. The score box beside it shows `totalScore`,
                // because review mode is on here.
                Box(
                    modifier = with(scope){ Modifier.constrainAs(ref = correctIncorrectBox, constrainBlock =constraintBlock11()) }
                        .width(if(isLargeScreen) 90.dp else 70.dp)
                        .background(
                            if (value1) colorResource(id = R.color.TriviaFun_option_correct_color) else colorResource(
                                id = R.color.TriviaFun_option_incorrect_color
                            )
                        ),
                    contentAlignment = Alignment.Center,
                    content = {
                        Text(
                            text = text,
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.h6.copy(fontSize = if(isLargeScreen) 20.sp else 14.sp)
                        )
                    }
                )
            }

        // The `remember` is keyed only on `scope` and `channel`, so swapping the `start` or `end`
        // state objects does not rebuild the block. `SideEffect` runs the remembered block after
        // every pass that composes successfully.
        SideEffect(remember(scope,channel){
            // Receives the same `start` and `end` states the caller shares, plus the channel.
            sideEffectBlock(scope,start,end,channel)
        })
    }
}
