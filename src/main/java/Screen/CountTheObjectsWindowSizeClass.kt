/*
 * Three ordered size bands that CountTheObjectsScreenInfo picks from its dp thresholds.
 */
package Screen

enum class CountTheObjectsWindowSizeClass {
    Compact,
    Medium,
    Expanded
}
