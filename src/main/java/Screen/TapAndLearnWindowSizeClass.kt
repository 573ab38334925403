/*
 * Three window size classes, listed from smallest to largest window.
 */
package Screen

enum class TapAndLearnWindowSizeClass {
    Compact, Medium, Expanded
}
