/*
 * Sealed result type that wraps the classified height and width as FullyOpened.
 */
package Screen

sealed interface DrawPadsScreenClassifier {
    data class FullyOpened(
        val height: DrawPadsDimension,
        val width: DrawPadsDimension
    ): DrawPadsScreenClassifier
}
