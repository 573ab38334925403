package com.meltalio.fillintheblankscore

import MivaVan.Option
import androidx.compose.runtime.MutableState

/**
 * Judges the tapped [option] against [question], the word that fills the blank. A right word goes
 * in bold into the blank and scores ([onIncreasePoint]); a wrong one takes a point back
 * ([onDecreasePoint]), frees the choices again ([onButtonOne]) and tells why no point came
 * ([nullPointReason]). Returns the message for the answer.
 */
fun fillInTheBlanksUpdateText(
    option: Option,
    modifiedTextParts: MutableState<List<String>>,
    question: String,
    onIncreasePoint: () -> Unit,
    onDecreasePoint: () -> Unit,
    onButtonOne: () -> Unit,
    nullPointReason: (String) -> Unit
): String {
    if (option.text == question) {
        modifiedTextParts.value = modifiedTextParts.value.map { if (it == " _________ ") "<b>${option.text}</b>" else it }
        onIncreasePoint()
        return "Correct answer!"
    }
    val message = "Try again for correct answer"
    onDecreasePoint()
    onButtonOne()
    nullPointReason(message)
    return message
}
