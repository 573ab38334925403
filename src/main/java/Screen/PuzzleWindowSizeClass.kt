/*
 * Size buckets, smallest to largest, assigned separately to each window axis.
 */
package Screen

enum class PuzzleWindowSizeClass{
    Compact,
    Medium,
    Expanded
}
