/*
 * Result of classifying a window; FullyOpened holds per-axis dimensions.
 */
package Screen

sealed interface FunWithWordsScreenClassifier {
    data class FullyOpened(
        val height: FunWithWordsDimension,
        val width: FunWithWordsDimension
    ) : FunWithWordsScreenClassifier
}
