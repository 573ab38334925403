/*
 * Builds the content of a constraint layout: a button that fills the layout and a label such as "3
 * of 5" placed over it. Each pass marks the content tracker as written, resets the layout scope,
 * creates two references and stores the click handler and both constraint lambdas in the
 * composer's slots. It then emits the Button and the Text. After composition a SideEffect takes
 * the scope's container as a RawConstraintSet. The first time, that set fills start and end; later
 * sets are sent on channel.
 */
package com.meltalio.spellitoutscore

import ZenvoVia.SpellItOutQuestion
import Util.SpellItOutViewModel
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
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Holds every value the content lambda captures, so one instance can be invoked as a (Composer,
 * Int) -> Unit. The MutableState fields belong to the caller. Here they are only passed to change
 * checks, the click action or the side effect.
 */
class ConstraintLayoutContent(val contentTracker: MutableState<Unit>,
                              val compositionSource: Ref<CompositionSource>,
                              val scope: ConstraintLayoutScope,
                              val channel: Channel<RawConstraintSet>,
                              val start: MutableState<RawConstraintSet?>,
                              val end: MutableState<RawConstraintSet?>,
                              val hasSelectedCount: Boolean,
                              val selectedCardNumber: Int,
                              val questions: List<SpellItOutQuestion>,
                              val questionViewModel: SpellItOutViewModel,
                              val underscoresState: MutableState<Any>,
                              val context: Context,
                              val navController: NavController,
                              val hasPlayedAudioState: MutableState<Boolean>,
                              val currentIndexState: MutableState<Int>,
                              val currentQuestion: SpellItOutQuestion,
                              val defaultColor: Color,
                              val isLargeScreen: Boolean,
                              val mediaPlayerState: MutableState<Any>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // Low bits equal to 0b10 mean the caller reports no changed inputs. If the composer is
        // also skipping, the whole group is skipped and the previous UI stays.
        if ((changed and 0b0011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing is paired: it starts here and ends after the SideEffect, and only while a
            // trace is active.
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // The measure policies read contentTracker, so this write makes them measure again
            // after a new content pass.
            contentTracker.value = Unit
            // Only an Unknown source is switched to Content; any other value is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears the scope's state from the previous pass before the new references are
            // created.
            scope.reset()
            composer.startReplaceGroup(774618484)
            val (button, label) = scope.createRefs()

            // With hasSelectedCount true, selectedCardNumber 8 and 6 questions, the count is 6.
            // Without a selection it is capped at 5, so 3 questions give 3. An empty list gives 0.
            val questionCount = if (hasSelectedCount) minOf(selectedCardNumber, questions.size) else minOf(5, questions.size)
            // The view model index is zero-based, so with a count of 5 only index 4 is last. With
            // a count of 0 the index is compared against -1.
            val isLastQuestion = questionViewModel.getQuestionIndex() == questionCount - 1
            composer.startReplaceGroup(-1224400529)
            // The click handler is rebuilt whenever any of its captured values changes
            val onClick = composer.changed(
                underscoresState
            ) or composer.changedInstance(
                context
            ) or composer.changed(isLastQuestion) or composer.changedInstance(
                navController
            ) or composer.changedInstance(
                questionViewModel
            ) or composer.changed(
                hasPlayedAudioState
            ) or composer.changed(
                currentIndexState
            ) or composer.changedInstance(
                currentQuestion
            )
            // Keeping the handler in a slot means a recomposition with unchanged inputs reuses the
            // same instance. Composer.Empty means nothing has been stored yet. mediaPlayerState is
            // not in the change check, so a new state object alone does not rebuild the handler.
            var rememberedOnClick = composer.rememberedValue()
            if (onClick || rememberedOnClick == Composer.Empty) {
                rememberedOnClick = ButtonClickAction(
                    context, isLastQuestion, navController, questionViewModel,
                    hasPlayedAudioState,
                    currentQuestion,
                    mediaPlayerState,
                    underscoresState,
                    currentIndexState
                )
                composer.updateRememberedValue(rememberedOnClick)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            // The button's constraint lambda never changes, so it is stored on the first pass and
            // reused after that.
            var buttonConstraints = composer.rememberedValue()
            if (buttonConstraints == Composer.Empty) {
                buttonConstraints = ButtonConstraints
                composer.updateRememberedValue(buttonConstraints)
            }
            composer.endReplaceGroup()
            // The button content depends only on isLastQuestion and isLargeScreen, which are
            // captured by ButtonContent.
            Button(
                onClick = rememberedOnClick as () -> Unit,
                modifier = with(scope) {
                    // fillMaxSize makes the button cover the whole layout, and constrainAs binds
                    // it to the first reference.
                    Modifier.fillMaxSize().constrainAs(button, buttonConstraints as ConstrainScope.() -> Unit)
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = defaultColor
                ),
                content = rememberComposableLambda(
                    -200691546, true, ButtonContent(isLastQuestion, isLargeScreen)
                ) as @Composable RowScope.() -> Unit
            )
            // The index is zero-based, so index 2 with a count of 5 shows "3 of 5".
            val questionNumber = "${(questionViewModel.getQuestionIndex() + 1)} of $questionCount"
            composer.startReplaceGroup(1849434622)
            var labelConstraints = composer.rememberedValue()
            if (labelConstraints == Composer.Empty) {
                // Like the button's lambda, the label's constraints are stored once and reused.
                labelConstraints = QuestionNumberConstraints
                composer.updateRememberedValue(labelConstraints)
            }
            composer.endReplaceGroup()
            Text(
                text = questionNumber,
                modifier = with(scope) {
                    // The padding follows constrainAs, so the inset applies inside the label's
                    // constrained bounds: 25 dp on large screens and 16 dp otherwise.
                    Modifier.constrainAs(label, labelConstraints as ConstrainScope.() -> Unit)
                }
                    .padding(end = (if (isLargeScreen) 25 else 16).dp),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = (if (isLargeScreen) {
                    // Each branch opens its own replace group so the two styles keep separate
                    // slots. The shared also block closes whichever group was opened. Large
                    // screens get h5 at 26 sp; other screens get h6 at 16 sp.
                    composer.startReplaceGroup(-2053139860)
                    MaterialTheme.typography.h5.copy(fontSize = 26.sp)
                } else {
                    composer.startReplaceGroup(-2053138068)
                    MaterialTheme.typography.h6.copy(fontSize = 16.sp)
                }).also { composer.endReplaceGroup() }
            )
            // Closes the group opened before createRefs, so everything from the references to the
            // label is replaced as one unit.
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The effect is rebuilt only when scope or channel changes identity. start, end and
            // the container are read when it runs, not when it is built.
            val invalidateSideEffect = composer.changedInstance(scope) or composer.changedInstance(channel)
            var rememberedSideEffect = composer.rememberedValue()
            if (invalidateSideEffect || rememberedSideEffect == Composer.Empty) {
                // Publishes the constraint set of the composed content, or seeds start and end on the first pass
                rememberedSideEffect = fun() {
                    // Runs after the Button and Text above have registered their constraints, so
                    // the clone reflects this pass.
                    val constraintSet = RawConstraintSet(scope.containerObject.clone())
                    // Once start and end both hold a set, each new set goes to the channel.
                    // trySend does not suspend and its result is not checked, so a set that cannot
                    // be sent is dropped.
                    if (start.value != null && end.value != null) {
                        channel.trySend(constraintSet)
                    } else {
                        // On the first pass start and end receive the same set, so both endpoints
                        // begin equal.
                        start.value = constraintSet
                        end.value = start.value
                    }
                }
                composer.updateRememberedValue(rememberedSideEffect)
            }
            sourceInformationMarkerEnd(composer)
            // SideEffect runs only after this composition is applied, which is why the constraint
            // snapshot is taken here and not inline.
            SideEffect(rememberedSideEffect as () -> Unit)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
