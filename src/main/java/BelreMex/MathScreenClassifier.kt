/*
 * Classification result pairing window height and width MathDimension values.
 */
package BelreMex

sealed interface MathScreenClassifier {
	data class FullyOpened(val height: MathDimension, val width: MathDimension) : MathScreenClassifier
}
