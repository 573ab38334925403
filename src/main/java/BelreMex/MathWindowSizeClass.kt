/*
 * Three size buckets for one window axis, ordered from smallest to largest.
 */
package BelreMex

enum class MathWindowSizeClass {
	Compact,
	Medium,
	Expanded
}
