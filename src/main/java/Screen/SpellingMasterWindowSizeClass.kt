/*
 * Three window size classes, listed from smallest to largest window.
 */
package Screen

enum class SpellingMasterWindowSizeClass {
    Compact, Medium, Expanded
}
