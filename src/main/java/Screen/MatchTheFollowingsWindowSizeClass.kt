/*
 * Three size buckets, ordered smallest to largest, for one window axis.
 */
package Screen

enum class MatchTheFollowingsWindowSizeClass{
    Compact,
    Medium,
    Expanded
}
