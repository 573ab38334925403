/*
 * Builds a lazy-grid key: even positions are left cards and odd positions are right cards, both
 * taken from row index/2; position 5 gives right row 2 and the key "<question id>-<original
 * index>-R".
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.Question
import kotlin.Pair

internal class GridItemKey(
    val shuffledChoicePathWithIndex: List<Pair<Int, String>>,
    val shuffledImagePathWithIndex: List<Pair<Int, String>>,
    val currentQuestion: Question
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        val isLeftColumn = index % 2 == 0
        val originalIndex =
            if (isLeftColumn) shuffledChoicePathWithIndex[index / 2].first else shuffledImagePathWithIndex[index / 2].first
        return "${currentQuestion.id}-$originalIndex-${if (isLeftColumn) "L" else "R"}"
    }
}
