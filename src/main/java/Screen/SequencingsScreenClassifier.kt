/*
 * Holds a window's height and width, each stored as a SequencingsDimension.
 */
package Screen

sealed interface SequencingsScreenClassifier {
    data class FullyOpened(
        val height: SequencingsDimension,
        val width: SequencingsDimension
    ) : SequencingsScreenClassifier
}
