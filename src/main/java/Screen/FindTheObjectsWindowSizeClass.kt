/*
 * Size classes FindTheObjectsScreenInfo assigns to each dimension by dp thresholds.
 */
package Screen

enum class FindTheObjectsWindowSizeClass {Compact, Medium, Expanded}
