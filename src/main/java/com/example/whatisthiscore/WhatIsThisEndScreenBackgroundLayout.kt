/*
 * Nests caller content in two constraint layouts. The outer layout animates changes with the given
 * spec, and the inner one draws the background.
 */
package com.example.whatisthiscore

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.whatisthisscore.R

// Animated outer layout whose content is a full-size layout on the screen background colour.
@Composable
fun Content(
    animateChangesSpec: AnimationSpec<Float>,
    content: @Composable ConstraintLayoutScope.() -> Unit
) {
    ConstraintLayout(animateChangesSpec = animateChangesSpec) {

        val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))

        // content runs in the inner layout's scope, so its references and guidelines resolve
        // against this full-size area and not against the animated outer layout.
        ConstraintLayout(modifier = modifier) {
            content()
        }
    }
}
