/*
 * Shows the quiz instructions as the only child of a constraint layout scope: one box pinned to
 * the top of the parent, holding white text of at most three lines that ends in an ellipsis. Each
 * composition marks the shared tracker, rebuilds the scope's refs from scratch, and compares the
 * scope's helper hash before and after. Only when that hash differs is onHelpersChanged scheduled.
 */
package com.meltalio.funwithwordscore

import WelsaRen.FunWithWordsQuizMaster
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.core.text.HtmlCompat

@Composable
fun ConstraintLayoutContent10(contentTracker : MutableState<Unit?>,  scope: ConstraintLayoutScope, onHelpersChanged : ()->Unit, funWithWords: FunWithWordsQuizMaster, isLargeScreen: Boolean) {
    contentTracker.value = Unit
    // Read before reset, so the check at the end can tell whether this pass changed what the scope
    // registered.
    val helpersHashCode = scope.helpersHashCode
    // Clears the previous pass's refs and constraints, so the card ref and its constraints below
    // are built fresh on every composition.
    scope.reset()

    val (card) = scope.createRefs()
    val instructions = funWithWords.questions.instructions.value
    // Captures nothing, so it is remembered once
    val constrainBlock: ConstrainScope.() -> Unit = remember {
        {
            top.linkTo(parent.top, margin = 0.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end, margin = 0.dp)
        }
    }
    Box(modifier = with(scope) { Modifier.constrainAs(card, constrainBlock) }
        .padding(start = if (isLargeScreen) 16.dp else 8.dp),
        contentAlignment = Alignment.TopStart) {

        // The HTML is parsed in compact mode, and toString drops the styling spans, so
        // "<b>Pick</b> one" shows as "Pick one" with neither tags nor bold.
        val textToShow = HtmlCompat.fromHtml(instructions, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        Text(
            text = textToShow,
            modifier = Modifier.padding(all = if (isLargeScreen) 12.dp else 6.dp),
            color = Color.White,
            fontSize = if (isLargeScreen) 28.sp else 17.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
    }

    // The callback is scheduled only when this pass changed the helpers, and SideEffect runs it
    // after the composition is applied, not during it.
    if (scope.helpersHashCode != helpersHashCode) {
        SideEffect(onHelpersChanged)
    }
}
