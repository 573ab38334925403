/*
 * Size buckets for one window axis, listed from smallest to largest.
 */
package Screen

enum class GuessWhatsWindowSizeClass {
    Compact,
    Medium,
    Expanded
}
