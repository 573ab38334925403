/*
 * Builds an identifier for the card at a position in an interleaved list, made from the question
 * id, the card's original index and its column letter.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.Question

private class ShuffledCardIdFormatter (
    private val shuffledChoicePathWithIndex: List<Pair<Int, String>>,
    private val shuffledImagePathWithIndex: List<Pair<Int, String>>,
    private val currentQuestion: Question
): (Int) -> String{

    override fun invoke(idx: Int): String {
        // Even positions are left-column cards, odd positions right-column cards
        val i = idx /2
        val isLeft = idx % 2 == 0

        // Index 5 reads the third image entry; an index past the end of either list throws.
        val (origIdx, _) = if (isLeft) shuffledChoicePathWithIndex[i] else shuffledImagePathWithIndex[i]

        return "${currentQuestion.id}-$origIdx-${if (isLeft) "L" else "R"}"
    }
}
