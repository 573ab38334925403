/*
 * Lays out the current question's text at the top-left of a ConstraintLayout scope and reports
 * when the scope's helpers have changed. Content touches the shared contentTracker state and
 * records the helpers hash before resetting the scope. It then builds one constrained Box with the
 * plain-text question. If the hash differs after this pass, onHelpersChanged runs as a SideEffect
 * once the composition is applied.
 */
package com.meltalio.counttheobjectscore

import AlvaFen.Question
import android.annotation.SuppressLint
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

/** Question text of a ConstraintLayout; reports changed helpers once composed. */
internal class CountTheObjectsHelperContent(

    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val currentQuestion: Question,
    private val isLargeScreen: Boolean

) {
    @Composable
    @SuppressLint("SuspiciousIndentation")
    fun Content() {
        contentTracker.value = Unit
        // Taken before reset so it can be compared with the hash after this pass rebuilds the
        // scope.
        val initialHelperIds = scope.helpersHashCode
        scope.reset()
        val (qst) = scope.createRefs()
        // Padding is applied after constrainAs, so it insets the text inside the constrained area.
        Box(modifier = with(scope) {
            Modifier.constrainAs(qst) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
        }
            .padding(start = if (isLargeScreen) 16.dp else 8.dp),
                contentAlignment = Alignment.TopStart
        ){
                // HTML markup is parsed and then turned back into plain text, so "<b>5</b> apples"
                // shows as "5 apples". Long questions stop at three lines with an ellipsis.
                Text(
                    text = HtmlCompat.fromHtml(currentQuestion.qst.text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    fontSize = if (isLargeScreen) 28.sp else 17.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    modifier = Modifier
                        .padding(horizontal = if (isLargeScreen) 12.dp else 6.dp)
                )

        }
        // The callback is scheduled only when the helpers actually changed, so unchanged passes
        // trigger nothing.
        if (scope.helpersHashCode != initialHelperIds) {
            SideEffect { // not called during composition but called when node is updated successfully
                onHelpersChanged()
            }
        }
    }

}
