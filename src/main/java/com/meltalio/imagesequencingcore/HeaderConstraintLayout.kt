/*
 * Builds a header row inside a caller-supplied ConstraintLayoutScope: a back icon button pinned to
 * the top-start corner and a bold white title filling the rest of the row. The scope is reset and
 * its refs recreated on every composition. The helpers hash code is compared before and after that
 * work to decide whether onHelpersChanged must run. The back click goes through a BackClickAction
 * built from the completion callback and the shared media player state.
 */
package com.meltalio.imagesequencingcore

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.meltalio.sequencingscore.R

@Composable
fun HeaderConstraintLayout(
    contentTracker: MutableState<Any>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    onImageSequencingComplete: OnImageSequencingComplete,
    mediaPlayerDelegate: MutableState<MediaPlayer?>,
    isLargeScreen: Boolean
) {
    // Writing to this shared state on every pass lets whoever reads it observe that the content
    // was recomposed.
    contentTracker.value = Unit
    // Captured before reset so that a change to helper constraints made during this pass can be
    // detected at the end.
    val helperState = scope.helpersHashCode
    scope.reset()
    val (backButton, titleText) = scope.createRefs()
    // Keyed only on the completion callback, so the same action instance is reused across
    // recompositions while that callback stays equal.
    val onClick = remember(onImageSequencingComplete) {
        com.meltalio.imagesequencingcore.BackClickAction(onImageSequencingComplete, mediaPlayerDelegate)
    }
    IconButton(
        onClick = onClick,
        modifier = scope.constrainAs(
            Modifier,
            backButton
        ) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    ) {
        com.meltalio.imagesequencingcore.IconContent(isLargeScreen)
    }
    Box(
        modifier = scope.constrainAs(Modifier, titleText) {
            top.linkTo(backButton.top)
            start.linkTo(backButton.end)
            end.linkTo(parent.end)
            // The title spans from the back button's end to the parent's end, and
            // fillToConstraints makes its width exactly that gap, so the text is centered in the
            // remaining space rather than across the whole row.
            width = Dimension.fillToConstraints
        },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.ImageSequencing),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = if (isLargeScreen) 30.sp else 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
    // Runs the callback after the composition is applied, and only when the helpers hash code
    // moved during this pass.
    if (scope.helpersHashCode != helperState) SideEffect(onHelpersChanged)
}
