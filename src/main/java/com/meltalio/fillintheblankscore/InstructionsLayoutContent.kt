/*
 * Composes the quiz instructions as plain text inside a ConstraintLayout scope, pinned to the
 * parent's bottom, start and end edges. Each call writes the content tracker, resets the scope and
 * creates a fresh reference. It then renders the instructions, with sizes and padding set by
 * isLargeScreen. It compares the scope's helpers hash from before the reset with the hash
 * afterwards. When they differ, onHelpersChanged is scheduled as a side effect, so it runs after
 * the composition is applied.
 */
package com.meltalio.fillintheblankscore

import MivaVan.FillInTheBlanksQuizMaster
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.core.text.HtmlCompat

internal class InstructionsLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val fillInTheBlanks : FillInTheBlanksQuizMaster)
    {
        @Composable
        operator fun invoke() {
            contentTracker.value = Unit
            // The hash is read before reset, so the check at the end compares the helpers from
            // before this composition with the ones it produced.
            val previousHelpersCount = scope.helpersHashCode
            scope.reset()
            var (rootRef) = scope.createRefs()
            // Compact mode parses the HTML markup, and toString drops the styling spans, so the
            // Text gets only the characters.
            var htmlContent = HtmlCompat.fromHtml(fillInTheBlanks.questions.instructions, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()

            Box(modifier = with(scope) {
                Modifier.constrainAs(rootRef){
                    bottom.linkTo(parent.bottom, 8.dp)
                    start.linkTo(parent.start, 8.dp)
                    end.linkTo(parent.end, 4.dp)
                }
            }.
            padding(start = if (isLargeScreen ) 16.dp else 8.dp),
                contentAlignment = Alignment.Center
            ){
                Text(
                    text = htmlContent,
                    modifier = Modifier.padding(horizontal = if (isLargeScreen) 12.dp else 6.dp),
                    color = Color.White,
                    fontSize = if (isLargeScreen) 25.sp else 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    // Allow up to 3 lines
                    maxLines = 3,
                )

            }
            if (scope.helpersHashCode != previousHelpersCount) {
                SideEffect { onHelpersChanged() }
            }

        }
    }
