/*
 * Draws an activity header inside a ConstraintLayout scope: a close icon button and a bold white
 * title, each tied to its own constraint reference. Each composition resets the scope, creates two
 * refs and attaches the close and title constraint builders. It then compares the scope's helper
 * hash from before and after, so onHelpersChanged fires only when the helper set changed. The
 * close handler is remembered against the completion callback, and the title text comes from the
 * two activity-mode flags.
 */
package com.meltalio.findtheobjects

import android.media.MediaPlayer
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

/**
 * Activity bar constraint content that represents the top activity title and close icon
 */
class ActivityHeaderContent
    (private val contentTracker: MutableState<Unit>,
     private val scope: ConstraintLayoutScope,
     private val onHelpersChanged: () -> Unit,
     private val onFindTheObjectsComplete: OnFindTheObjectsComplete,
     private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
     private val isLargeScreen : Boolean,
     private val mIdentifyTheCorrectWord : Boolean,
     private val mKnowYourWords: Boolean) {
    @Composable
    operator fun invoke() {
        // Writing the shared tracker state on every run marks this content as recomposed for
        // anything that reads that state.
        val contentTracker_ = contentTracker
        contentTracker_.value = Unit
        val scope_ = scope
        val onHelpersChanged_ = onHelpersChanged
        // The hash is taken before the reset so it can be compared with the one taken after the
        // refs and constraints are rebuilt.
        val helpersHashCode = scope_.getHelpersHashCode()
        // Resetting the scope makes the two refs below start fresh on each composition.
        scope_.reset()
        val refs = scope_.createRefs()
        val closeIconRef = refs.component1()
        val activityTitleRef = refs.component2()

        //onClose Click Handler
        val onFindTheObjectsComplete_ = onFindTheObjectsComplete
        val mediaPlayerReference = mediaPlayerDelegate
        // The handler is rebuilt only when the completion callback changes; otherwise it keeps the
        // player state holder it captured when it was created.
        val handleOnCloseIcon = remember(onFindTheObjectsComplete_) {
            CloseClickHandler(onFindTheObjectsComplete_, mediaPlayerReference)
        }
        //Close Button Constraint builder
        IconButton(
            onClick = handleOnCloseIcon,
            modifier = with(scope_) { Modifier.constrainAs(closeIconRef, CloseConstraintBuilder) },
            content = CloseIconContent(isLargeScreen)
        )

        //Activity Title Constraint Builder
        val mIdentifyTheCorrectWord_ = mIdentifyTheCorrectWord
        val mKnowYourWords_ = mKnowYourWords
        val title = getActivityTitle(mIdentifyTheCorrectWord_, mKnowYourWords_)
        Box(
            modifier = with(scope_) { Modifier.constrainAs(activityTitleRef, TitleConstraintBuilder) },
            contentAlignment = Alignment.Center
        ) {
            // The size is 30sp on large screens and 20sp otherwise.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = if(isLargeScreen) 30.sp else 20.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
        }

        val helpersHashCode_1 = scope_.getHelpersHashCode()
        // SideEffect defers the callback until this composition is applied, and it runs only when
        // the helper hash differs.
        if (helpersHashCode_1 != helpersHashCode) {
            SideEffect(onHelpersChanged_)
        }
    }
}
