/*
 * Builds the quiz header inside a ConstraintLayout scope: an icon button and a centered one-line
 * title whose constraints depend on how long the title is. Each composition resets the scope,
 * creates fresh refs and places both children with constrainAs. It writes contentTracker, which
 * ConstraintLayoutMeasurePolicy reads while measuring. It also compares the scope's helpers hash
 * from before the reset with the hash after the children are added, so onHelpersChanged runs only
 * when the helper constraints changed.
 */
package com.meltalio.triviafuncore

import CyveRo.TriviaFunQuizMaster
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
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
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onTriviaFunComplete: OnTriviaFunComplete,
    private val quizMaster: TriviaFunQuizMaster,
    private val isLargeScreen: Boolean,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Captured before reset() so that the comparison at the end can detect changed helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (iconRef, titleRef) = scope.createRefs()

        IconButton(
            onClick = remember(onTriviaFunComplete) { OnTriviaFunComplete.IconClickAction(onTriviaFunComplete) },
            modifier = with(scope) { Modifier.constrainAs(iconRef, ConstrainIconBlock) },
            content = { IconContent(isLargeScreen) })
        // A joined title longer than 30 characters counts as long, so 31 gives true and 30 gives
        // false; this check uses TitleTextTransform, not the transform used for the displayed
        // text.
        val hasLongTitle = quizMaster.questions.title.text.joinToString(separator = " ",
            transform = TitleTextTransform).length > 30

        val titleBlock = remember(hasLongTitle, iconRef) { ConstrainTitleBlock(hasLongTitle, iconRef) }
        Box(
            modifier = with(scope) { Modifier.constrainAs(titleRef, titleBlock) },
            contentAlignment = Alignment.Center) {
            Text(
                text =  quizMaster.questions.title.text.joinToString(
                    separator = " ", transform = TitleDisplayTransform
                ),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = if (isLargeScreen) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }


        // SideEffect defers onHelpersChanged until this composition has been applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
