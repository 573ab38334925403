/*
 * Sealed classification result whose FullyOpened case carries height and width dimensions.
 */
package Screen

sealed interface GuessWhatsScreenClassifier {
    data class FullyOpened(
        val height: GuessWhatsDimension,
        val width: GuessWhatsDimension
    ) : GuessWhatsScreenClassifier
}
