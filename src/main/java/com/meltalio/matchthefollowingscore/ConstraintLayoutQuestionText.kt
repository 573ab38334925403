/*
 * Composes one question's text inside a constraint layout, placed by TitleConstraintBlock with a
 * start padding of 16dp on large screens or 8dp otherwise. The HTML content is reduced to plain
 * text and shown in white, at most three lines, ending with an ellipsis when cut. The helpers hash
 * code is read before the scope is reset and again after the content, and a change schedules
 * onHelpersChanged as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.matchthefollowingscore

import LorvaLin.Question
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

class ConstraintLayoutQuestionText(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val currentQuestion: Question,
    private val isLargeScreen: Boolean,
    private val isSmallHeight: Boolean
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Taken before reset so that the later comparison reflects only what this pass added or
        // removed.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Only the first reference is used.
        val titleRef = scope.createRefs().component1()
        // For font size, a small height gives 14sp whatever the screen width; otherwise it is 28sp
        // on large screens and 17sp elsewhere, so a large screen with a small height still gets
        // 14sp.
        Box(modifier = with(scope) {
            Modifier.constrainAs(
                ref = titleRef, constrainBlock = TitleConstraintBlock
            )
        }.padding(
            start = if(isLargeScreen) 16.dp else 8.dp
        ), contentAlignment = Alignment.TopStart, content = {

            Text(
                text = HtmlCompat.fromHtml(currentQuestion.questionContent.text.content, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                modifier = Modifier.padding(if(isLargeScreen) 12.dp else 6.dp),
                color = Color.White,
                fontSize = if(isSmallHeight) 14.sp else if(isLargeScreen) 28.sp else 17.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
        }
        )

        // Helpers were added or removed during this pass, so the layout has to be told
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
