/*
 * Composes the content of a ConstraintLayout for one quiz screen: a full-size button with a click
 * action and content built from the quiz state, and a label showing the question number out of a
 * total. Each pass writes the content tracker, sets the composition source if it is still unknown,
 * resets the constraint scope and then creates two fresh references, one for each child. The click
 * action, the constraint blocks and the closing side effect are cached in the composer's
 * remembered slots and rebuilt only when their keys change. The whole body is skipped when the
 * changed flags and the composer allow it.
 */
package com.meltalio.findtheobjects

import Model.FindTheObjectsQuizMaster
import Util.FindTheObjectsViewModel
import android.content.Context
import android.media.MediaPlayer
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
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutBlock16(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintScope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val quizMaster: FindTheObjectsQuizMaster,
    private val viewModel: FindTheObjectsViewModel,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val navController: NavController,
    private val isSelectionLocked: MutableState<Boolean>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val defaultColor: Color,
    private val isLargeScreen: Boolean,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The body runs unless the low two bits of changed equal 0b10 and the composer is
        // skipping; for example, changed = 0b0110 on a skipping composer jumps to the group end
        // instead.
        if (changed and 0b0011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // Writes the content tracker on every pass; the measure policies in this package read
            // a tracker of this type before they measure.
            contentTracker.value = Unit
            // Only an Unknown source is replaced, so a source that is already recorded is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // The reset has to come before createRefs so that reference creation starts over for
            // this pass.
            constraintScope.reset()
            val scope = constraintScope
            composer.startReplaceGroup(-1900707543)
            val (component1, component2) = scope.createRefs()
            // This is the total shown in the label: with mSize it is the smaller of
            // selectedCardNumber and the question count, otherwise it is at most 5; for example,
            // mSize true, 8 selected and 6 questions gives 6, and an empty list gives 0.
            val tokensCount = if (mSize) minOf(
                selectedCardNumber,
                quizMaster.questions.questionList.size
            ) else minOf(
                5,
                quizMaster.questions.questionList.size
            )
            // True on the final counted question, for example index 4 when tokensCount is 5; with
            // no questions the index is compared against -1.
            val isLastQuestion = viewModel.questionIndex == tokensCount - 1

            composer.startReplaceGroup(-1224400529)
            // The bitwise or evaluates every changed call, so each key's slot is updated; if any
            // listed input differs from the last pass, the click action is rebuilt.
            val invalid =
                composer.changed(isCorrectCardSelected) or
                        composer.changed(isLastQuestion) or
                        composer.changedInstance(navController) or
                        composer.changedInstance(viewModel) or
                        composer.changed(isSelectionLocked) or
                        composer.changed(hasPlayedAudio) or composer.changedInstance(
                    context
                )
            var rememberedValue = composer.rememberedValue()
            // Empty means no value has been stored yet, which happens on the first composition.
            if (invalid || rememberedValue === Composer.Companion.Empty) {
                rememberedValue = QuestionCardClickAction(
                    isCorrectCardSelected,
                    isLastQuestion,
                    navController,
                    viewModel,
                    isSelectionLocked,
                    hasPlayedAudio,
                    context,
                    mediaPlayerDelegate
                )
                composer.updateRememberedValue(rememberedValue)
            }
            val value = rememberedValue as Function0<Unit>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var buttonConstraint = composer.rememberedValue()
            // Stored once with no keys, so later passes reuse the same constraint block for the
            // button.
            if (buttonConstraint === Composer.Companion.Empty) {
                buttonConstraint = QuestionCardLockAction
                composer.updateRememberedValue(buttonConstraint)
            }
            composer.endReplaceGroup()
            // The button fills the available size and is then positioned by its constraint block.
            val constrain = with(scope) { Modifier.fillMaxSize().constrainAs(component1, buttonConstraint as ConstrainScope.() -> Unit) }

            // The background is defaultColor; the content is built from isLastQuestion and
            // isLargeScreen and wrapped so the lambda instance is kept across passes.
            Button(
                onClick = value, modifier = constrain,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = defaultColor
                ),
                content = rememberComposableLambda(
                    -1038388948,
                    true,
                    QuestionCardContent(isLastQuestion, isLargeScreen)
                ) as @Composable RowScope.() -> Unit

            )

            composer.startReplaceGroup(1849434622)
            var labelConstraint = composer.rememberedValue()
            if (labelConstraint === Composer.Companion.Empty) {
                labelConstraint = QuestionLabelConstraint
                composer.updateRememberedValue(labelConstraint)
            }
            composer.endReplaceGroup()
            // The padding comes after constrainAs, and only the label's end side gets space: 25.dp
            // on large screens, 16.dp otherwise.
            val labelModifier = with(scope) { Modifier.constrainAs(component2, labelConstraint as ConstrainScope.() -> Unit) }.padding(start = 0.dp, top = 0.dp, end = if (isLargeScreen) 25.dp else 16.dp, bottom = 0.dp)
            // Each branch opens its own replace group, which is closed after the copy; large
            // screens use h5 at 26.sp and others use h6 at 16.sp.
            val style = (if (isLargeScreen) {
                composer.startReplaceGroup(631512050)
                MaterialTheme.typography.h5
            } else {
                composer.startReplaceGroup(631513842)
                MaterialTheme.typography.h6
            }).copy(fontSize = (if (isLargeScreen)
                26
            else
                16).sp)
            composer.endReplaceGroup()

            // Shows a one-based position; for example, questionIndex 2 with tokensCount 5 reads "3
            // of 5".
            Text(
                text = "${viewModel.questionIndex + 1} of $tokensCount",
                modifier = labelModifier,
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = style
            )
            // Closes the group that was opened before the references were created.
            composer.endReplaceGroup()
            sourceInformationMarkerStart(
                composer,
                -1730039667,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Only constraintScope and channel are keys; start and end are passed as state
            // holders.
            val invalid3 = composer.changedInstance(constraintScope)
                .or(composer.changedInstance(channel))
            val constraintScope3 = constraintScope
            val channel3 = channel
            val start3 = start
            val end3 = end
            var rememberedValue3 = composer.rememberedValue()
            if (invalid3 || rememberedValue3 === Composer.Companion.Empty) {
                rememberedValue3 = ConstraintLayoutSideEffect(constraintScope3, start3, end3, channel3)
                composer.updateRememberedValue(rememberedValue3)
            }
            sourceInformationMarkerEnd(composer)
            // SideEffect runs the remembered block after each successful composition.
            SideEffect(rememberedValue3 as () -> Unit)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.skipToGroupEnd()
    }
}
