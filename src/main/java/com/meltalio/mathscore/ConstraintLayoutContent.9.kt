/*
 * Builds the children of a ConstraintLayout as a callable composable body. On each run it clears
 * the scope's references, creates three new ones, and emits icon buttons and a title box that
 * depend on a visibility flag and on review mode. Click handlers and constraint blocks are wrapped
 * in composer.cache, keyed on the values they capture, so each is rebuilt only when one of those
 * inputs changes. After the children are emitted, it compares the scope's helper hash with the
 * value taken before the reset. If the hash differs, it schedules onHelpersChanged as a side
 * effect.
 */
package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import VelleLor.Question
import MathUtil.MathViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.cache
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onMathComplete: OnMathComplete,
    private val quizMaster: MathQuizMaster,
    private val isReviewMode: Boolean,
    private val isVisibleDelegate: MutableState<Boolean>,
    private val currentQuestion: Question,
    private val navController: NavController,
    private val triviaFunViewModel: MathViewModel,
    private val reset: ConstrainedLayoutReference,
    private val exit: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // The low two bits of changed equal 0b10 when the caller reports no changed inputs. The
        // body is skipped through skipToGroupEnd only in that case and only while the composer is
        // skipping.
        if (changed and 0b11 != 0b10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // The tracker state is written on every run of the body, so any reader of this state
            // sees that the content was composed again.
            contentTracker.value = Unit
            // The hash is read before reset so that the check at the end can tell whether the
            // helpers made in this run differ from those of the previous run.
            val previousHelpers = scope.helpersHashCode
            // The scope is cleared before createRefs, so the three references come from a fresh
            // scope on each run.
            scope.reset()
            val (help, contentArea, closeRef) = scope.createRefs()
            // When the flag is true, this emits the help button, the title box, and either the
            // close button or the back button. All of these share the help, contentArea and
            // closeRef references.
            if (isVisibleDelegate.value) {
                IconButton(
                    onClick = composer.cache(composer.changedInstance(onMathComplete)) { MathCompleteAction(onMathComplete) },
                    modifier = with(scope) { Modifier.constrainAs(ref = help, constrainBlock = ConstrainStartBlock) },
                    content = rememberComposableLambda(-2027527169, true, HelpIconContent(isLargeScreen), composer, 54)
                )
                val titleContent: String = quizMaster.questions.title.text.content
                // Titles longer than 30 characters count as long: a 31-character title gives true,
                // a 30-character title gives false. The flag is also a cache key, so crossing that
                // length rebuilds the end constraint block.
                val isLongText = titleContent.length > 30
                Box(
                    modifier = with(scope) {
                        // The end block's cache is keyed on isLongText and both neighbouring
                        // references, because the block captures all three.
                        Modifier.constrainAs(
                            ref = contentArea,
                            constrainBlock = composer.cache(
                                composer.changed(isLongText) or composer.changed(help) or composer.changed(closeRef)
                            ) { ConstrainEndBlock(isLongText, help, closeRef) }
                        )
                    },
                    contentAlignment = Alignment.Center
                ) {
                    // The title is kept to one line and cut with an ellipsis. Its size is 30sp on
                    // large screens and 20sp otherwise.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = quizMaster.questions.title.text.content,
                        fontSize = (if (isLargeScreen) 30 else 20).sp,
                        fontWeight = FontWeight.Bold, // Makes the text bold
                        textAlign = TextAlign.Center,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // Outside review mode, the button on closeRef toggles the visibility flag. In
                // review mode, a back button takes its place and captures the current question and
                // the nav controller.
                if (!isReviewMode) {
                    IconButton(
                        onClick = composer.cache(composer.changed(isVisibleDelegate)) { ToggleVisibilityAction(isVisibleDelegate) },
                        modifier = with(scope) { Modifier.constrainAs(ref = closeRef, constrainBlock = ConstrainCloseBlock) },
                        content = rememberComposableLambda(-387368444, true, CloseIconContent(isLargeScreen), composer, 54)
                    )
                } else {
                    IconButton(
                        onClick = composer.cache(
                            composer.changedInstance(currentQuestion) or composer.changedInstance(navController)
                        ) { NavigateBackAction(currentQuestion, navController) },
                        modifier = with(scope) { Modifier.constrainAs(ref = closeRef, constrainBlock = ConstrainBackBlock) },
                        content = rememberComposableLambda(1361674203, true, BackIconContent(isLargeScreen), composer, 54)
                    )
                }
            }
            // When the flag is false, a no-op button takes the help reference. The refresh and
            // exit buttons use the reset and exit references passed in from outside rather than
            // the ones created above.
            if (!isVisibleDelegate.value)
            {
                IconButton(
                    onClick = NoOpAction,
                    modifier = with(scope) { Modifier.constrainAs(ref = help, constrainBlock = ConstrainNoOpBlock) },
                    content = rememberComposableLambda(292799400, true, ResetIconContent(isLargeScreen), composer, 54)
                )
                // The refresh handler captures both the view model and the visibility flag, so a
                // change to either one rebuilds it.
                IconButton(
                    onClick = composer.cache(
                        composer.changed(isVisibleDelegate) or composer.changedInstance(triviaFunViewModel)
                    ) { RefreshAction(triviaFunViewModel, isVisibleDelegate) },
                    modifier = with(scope) { Modifier.constrainAs(ref = reset, constrainBlock = ConstrainResetBlock) },
                    content = rememberComposableLambda(669059857, true, RefreshIconContent(isLargeScreen), composer, 54)
                )
                IconButton(
                    onClick = composer.cache(composer.changedInstance(triviaFunViewModel)) { ExitAction(triviaFunViewModel) },
                    modifier = with(scope) {
                        // The exit constraint block captures the reset reference and is rebuilt
                        // only when that reference changes.
                        Modifier.constrainAs(
                            ref = exit,
                            constrainBlock = composer.cache(composer.changed(reset)) { ConstrainExitBlock(reset) }
                        )
                    },
                    content = rememberComposableLambda(1960530480, true, ExitIconContent(isLargeScreen), composer, 54)
                )
            }
            // onHelpersChanged is scheduled only when the helper hash changed during this run.
            // SideEffect runs it after the composition is applied.
            if (scope.helpersHashCode != previousHelpers) {
                SideEffect(onHelpersChanged, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
