/*
 * Renders one lazy-list item that shows a question's HTML-formatted text in a classic Android
 * TextView embedded in Compose. A ConstraintLayout pins a Box to its parent's top start. Inside
 * the Box, a Row pads the view more on large screens. The interop factory builds the TextView, and
 * the update block refreshes its text and then hands the view and question to
 * updateBackgroundColor.
 */
package com.meltalio.mathscore

import VelleLor.Question

import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.core.text.parseAsHtml

@Composable
internal fun LazyItemScope.MathQuestionItemContent(
    isReviewMode: Boolean,
    isLargeScreen: Boolean,
    fontSize: Int,
    currentQuestion: Question
) {
    // Only one reference is created, so the Box is the layout's sole constrained child.
    androidx.constraintlayout.compose.ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Create references for the composables to constrain
        val (questionNumberRef) = createRefs()

        Box(
            modifier = Modifier
                .constrainAs(questionNumberRef) {
                    // Anchor to the parent's top start
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)

                },
            contentAlignment = Alignment.TopStart
        ) {
            // Row holding the question text
            Row(
                modifier = Modifier.padding(if (isLargeScreen) 4.dp else 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The factory runs when the view is first created, and update runs after it and
                // again on recomposition. Each update parses the question text in compact HTML
                // mode before calling updateBackgroundColor.
                AndroidView(
                    modifier = Modifier.fillMaxWidth(),
                    factory = { context ->
                        TextView(context).apply {
                            // This float setter takes scaled pixels, so a fontSize of 16 gives
                            // 16sp text.
                            textSize = fontSize.toFloat()
                            setPadding(
                                8,
                                8,
                                8,
                                8
                            ) // Padding in pixels
                            gravity = Gravity.START
                            setBackgroundColor(Color.TRANSPARENT)
                        }
                    },
                    update = { textView ->
                        textView.text = currentQuestion.text
                            .parseAsHtml(HtmlCompat.FROM_HTML_MODE_COMPACT)

                        updateBackgroundColor(textView = textView, currentQuestion)
                    }
                )

            }
        }



    }
}
