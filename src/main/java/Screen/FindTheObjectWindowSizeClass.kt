/*
 * Three size classes, assigned per dimension by ascending dp thresholds.
 */
package Screen

enum class FindTheObjectWindowSizeClass {Compact, Medium, Expanded}
