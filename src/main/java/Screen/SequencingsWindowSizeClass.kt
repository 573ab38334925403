/*
 * Three window size classes, listed from smallest to largest window.
 */
package Screen

enum class SequencingsWindowSizeClass {
    Compact, Medium, Expanded
}
