/*
 * Builds the header of a ConstraintLayout: a back button and a centred title, each tied to its own
 * reference and placed by its own constraint block. The scope is reset before the references are
 * declared. The helper hash is compared before and after that declaration, and onHelpersChanged is
 * scheduled only when the hash differs. The isLargeScreen flag picks the icon and the title size.
 */
package com.meltalio.counttheobjectscore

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

    //header
    @Composable
    fun ConstraintLayoutHeaderContent(
        contentTracker: MutableState<Unit>,
        scope: ConstraintLayoutScope,
        onHelpersChanged: () -> Unit,
        onCountTheObjectsComplete: OnCountTheObjectsComplete,
        mediaPlayerState: MutableState<Any?>,
        isLargeScreen: Boolean
    ) {
        // Tracking updates to the content
        contentTracker.value = Unit
        // Read before reset so the check at the end compares the helpers declared in this pass
        // against the value the scope held beforehand.
        val skippedHelpers = scope.helpersHashCode
        // Reset comes before createRefs so this pass declares its references afresh.
        scope.reset()


        with(scope) {

            //defs
            val (BackButton, Title) = createRefs()
            // Keyed only on onCountTheObjectsComplete, so a new mediaPlayerState instance alone
            // does not rebuild the action, and the first state object passed stays in use.
            val onBackAction = remember(onCountTheObjectsComplete) {
                countTheObjectsBackAction(onCountTheObjectsComplete, mediaPlayerState)
            }

            // The icon content comes from backButtonIcon, chosen by the screen-size flag.
            IconButton(
                modifier = Modifier.constrainAs(BackButton) {
                    BackButtonConstrain()
                },
                content = backButtonIcon(isLargeScreen),
                onClick = onBackAction,
            )


            // The Box fills the Title reference's bounds and centres the text inside them.
            Box(
                modifier = Modifier.constrainAs(Title) {
                    TitleConstrain()
                }, contentAlignment = Alignment.Center
            ) {
                // The title text is 30.sp on large screens and 20.sp otherwise.
                Text(
                    text = stringResource(R.string.CountTheObjects),
                    color = Color.White,
                    fontSize = if (isLargeScreen) 30.sp else 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.align(Alignment.Center),
                    textAlign = TextAlign.Center
                )
            }
        }
        // Notify the measurer that the content has changed
        if (skippedHelpers != scope.helpersHashCode) {
            // SideEffect runs after composition commits, so the measurer hears of the change only
            // once this pass succeeds.
            SideEffect(onHelpersChanged)
        }
    }
