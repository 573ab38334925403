/*
 * Holds a window's height and width, each stored as a Dimension.
 */
package Screen

sealed interface ScreenClassifier {
    data class FullyOpened(
        val height: Dimension,
        val width: Dimension
    ) : ScreenClassifier
}
