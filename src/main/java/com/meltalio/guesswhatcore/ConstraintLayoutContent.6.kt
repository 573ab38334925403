/*
 * Draws the current question's text inside a ConstraintLayout scope and reports when the scope's
 * helpers change. Each call writes the shared tracker state, clears the scope, and creates one
 * reference that is pinned to all four parent edges. A Box placed by that reference holds a Text
 * built from the question's text entries whose order is 2. The scope's helpers hash is compared
 * before and after this pass, and onHelpersChanged is handed to SideEffect when it differs.
 */
package com.meltalio.guesswhatcore

import BelsaVik.Question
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
import androidx.constraintlayout.compose.Dimension
import androidx.core.text.HtmlCompat

private class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val currentQuestion: Question,
    private val isLargeScreen: Boolean
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset so it can be compared with the hash produced by the constraints
        // declared in this pass.
        val helpersHashCode = scope.helpersHashCode
        // Clears the refs and constraints from the previous pass so that createRefs starts again
        // from an empty scope.
        scope.reset()
        val (mainContent) = scope.createRefs()
        Box(
            scope.run {
                Modifier
                    .constrainAs(mainContent) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
            }
                .padding(
                    start = if (isLargeScreen) 16.dp else 8.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Only entries with order 2 are used, joined with newlines and passed through
            // HtmlCompat so markup is turned into plain text; with no matching entry the text is
            // empty, and longer text is cut to three lines with an ellipsis.
            Text(
                text = "${
                    currentQuestion.qst.textList
                        .filter { it.order == 2 }
                        .joinToString("\n") { it.value }
                        .let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString() }
                }",
                modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
                color = Color.White,
                fontSize = if (isLargeScreen) 28.sp else 17.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }


        // SideEffect runs the callback after this composition is applied, not while composing.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
