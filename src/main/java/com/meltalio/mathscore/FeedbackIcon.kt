/*
 * Draws the feedback drawable tinted white, at 43 dp on large screens and 33 dp on others, and
 * leaves it unlabelled.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class FeedbackIcon(private val isLargeScreen: Boolean) {
    @Composable
    operator fun invoke(){
        // The invoke operator lets callers render it as FeedbackIcon(flag)() from within a
        // composable.
        Icon(painter = painterResource(id = R.drawable.feedback),
            contentDescription = null,
            modifier = Modifier.size(if (isLargeScreen) 43.dp else 33.dp),
            tint = Color.White
        )
    }
}
