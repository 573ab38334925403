/*
 * Orders leaderboard items by ascending rank, casting both arguments to ValuesItem whatever T is.
 */
package fragments.JetPackCompose

import java.util.Comparator

import kotlin.comparisons.compareValues

import gardevan.skc.com.backend.body.leaderboard.ValuesItem

class RankComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as ValuesItem).rank, (b as ValuesItem).rank
        )
    }
}
