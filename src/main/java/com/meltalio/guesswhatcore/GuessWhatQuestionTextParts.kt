package com.meltalio.guesswhatcore

import BelsaVik.Text
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

// Written from GuessWhatQuestionScreenConstraintLayout6 (the question-text box), which names these
// two and holds neither; they do what the box's other version (ConstraintLayoutContent.6.kt) does
// in place.

/** The question-text box fills its ConstraintLayout. */
internal val ConstrainQuestionLayout: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
    height = Dimension.fillToConstraints
}

/** A text of the question, as the box joins them: its content. */
internal val QuestionTextTransform: (Text) -> CharSequence = { it.content }
