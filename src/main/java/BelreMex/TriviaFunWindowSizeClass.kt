/*
 * Three size buckets for one window axis, from smallest to largest.
 */
package BelreMex

enum class TriviaFunWindowSizeClass {
	Compact,
	Medium,
	Expanded
}
