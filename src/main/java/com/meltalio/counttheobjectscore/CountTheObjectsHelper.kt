package com.meltalio.counttheobjectscore

import AlvaFen.Question

/**
 * Builds the number buttons of a question: the texts of its own choices (the right one among
 * them), topped up from the other questions' choices, at most [count] distinct, shuffled.
 */
class CountTheObjectsHelper {
    fun captcha(count: Int, questions: List<Question>, question: Question): List<String> {
        val own = question.choices.map { it.text }.distinct().take(count)
        val others = questions.flatMap { q -> q.choices.map { it.text } }.distinct() - own.toSet()
        return (own + others.shuffled().take(count - own.size)).shuffled()
    }
}
