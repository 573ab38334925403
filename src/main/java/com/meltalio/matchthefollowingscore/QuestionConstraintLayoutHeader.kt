/*
 * Draws the top of a ConstraintLayout: an icon button that runs the completion callback, and a
 * centred title built from the question type's HTML content. It goes through the same steps as the
 * lower block. It writes the tracker, saves the helper hash, resets the scope and creates two
 * references. It then constrains both children and, if the hash changed, schedules
 * onHelpersChanged. isLargeScreen selects the icon content and a title size of 30 or 20 sp.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.MatchTheFollowingsQuizMaster
import android.text.Html
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

// ConstraintLayout header: back/complete button and question type
class QuestionConstraintLayoutHeader(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onMatchTheFollowingComplete: OnMatchTheFollowingComplete,
    private val isLargeScreen: Boolean,
    private val matchTheFollowing: MatchTheFollowingsQuizMaster,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit

        // Saved before reset so the final comparison sees only changes made by the constraints
        // below.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        val (icon,headerText) = scope.createRefs()
        // Header references and definitions
        val onMatchTheFollowingCompleteAction = remember(onMatchTheFollowingComplete) {
            // Wrapped once per callback instance; a new wrapper is made only when
            // onMatchTheFollowingComplete changes.
            MatchTheFollowingsCompleteClick(onMatchTheFollowingComplete)
        }

        // Matchthefollowings complete and back button constraintset
        IconButton(
            onClick = onMatchTheFollowingCompleteAction,
            modifier = with(scope) {
                // Remembered with no key, so this constraint object lives for as long as this
                // composition does.
                Modifier
                    .constrainAs(icon, remember { MatchTheFollowingsIconConstrain })
            },
            content = MatchTheFollowingsIconContent(isLargeScreen)
        )

        //Question type
        Box(
            modifier = with(scope) {
                Modifier
                    .constrainAs(headerText, remember { MatchTheFollowingsTextConstrain })
            },
            contentAlignment = Alignment.Center
        ) {
            // Compact mode parses the markup, and toString drops the styling, so the title shows
            // plain characters without tags.
            Text(
                text = Html.fromHtml(
                    matchTheFollowing.questions.questionType.text.content,
                    Html.FROM_HTML_MODE_COMPACT
                ).toString(),
                modifier = Modifier
                    .align(Alignment.Center),
                color = Color.White,
                fontSize = if (isLargeScreen) 30.sp else 20.sp, // Responsive font size
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // A different hash means the helper set changed during this pass, and the owner is told
        // after composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
