/*
 * Sealed result type that wraps the classified height and width as FullyOpened.
 */
package Screen

sealed interface CountTheObjectsScreenClassifier {
    data class FullyOpened(
        val height: CountTheObjectsDimension,
        val width: CountTheObjectsDimension
    ): CountTheObjectsScreenClassifier
}
