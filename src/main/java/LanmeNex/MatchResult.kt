/*
 * Declares four result values: FIRST, MATCH, MISMATCH and IGNORED.
 */
package LanmeNex

enum class MatchResult {
    FIRST, MATCH, MISMATCH, IGNORED
}
