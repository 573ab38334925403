/*
 * Sealed classification result for FindTheDifferences; FullyOpened is currently its only case.
 */
package Screen

sealed interface FindTheDifferencesScreenClassifier {
    data class FullyOpened(
        val height: FindTheDifferencesDimension,
        val width: FindTheDifferencesDimension,
    ) : FindTheDifferencesScreenClassifier
}
