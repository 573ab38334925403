/*
 * Classification result pairing a window's measured height and width with size classes.
 */
package BelreMex

sealed interface BelreMexClassifier {
	data class FullyOpened(
		val height: TriviaFunDimension,
		val width: TriviaFunDimension,
	) : BelreMexClassifier
}
