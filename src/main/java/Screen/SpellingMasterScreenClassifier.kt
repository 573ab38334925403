/*
 * The classification result, in which FullyOpened carries the height and the width, each with its
 * own size class.
 */
package Screen

sealed interface SpellingMasterScreenClassifier {
    data class FullyOpened(
        val height: SpellingMasterDimension,
        val width: SpellingMasterDimension
    ) : SpellingMasterScreenClassifier
}
