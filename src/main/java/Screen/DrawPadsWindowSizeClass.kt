/*
 * Three ordered size bands that DrawPadsScreenInfo picks from its dp thresholds.
 */
package Screen

enum class DrawPadsWindowSizeClass {
    Compact,
    Medium,
    Expanded
}
